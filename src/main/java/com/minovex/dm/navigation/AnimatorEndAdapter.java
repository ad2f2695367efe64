package com.minovex.dm.navigation;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener with empty callbacks, so users override onAnimationEnd only.
 */
public class AnimatorEndAdapter extends AnimatorListenerAdapter {
}
