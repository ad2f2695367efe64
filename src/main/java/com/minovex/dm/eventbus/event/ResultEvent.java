package com.minovex.dm.eventbus.event;

/**
 * Asks the main screen to close.
 */
public class ResultEvent {
}
