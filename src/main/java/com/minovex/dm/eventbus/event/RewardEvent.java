package com.minovex.dm.eventbus.event;

/**
 * Posted when a rewarded ad has unlocked a template.
 */
public class RewardEvent {
}
