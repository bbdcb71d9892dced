package com.tcs.mobile.mgaa.common.map;

import android.animation.AnimatorListenerAdapter;

/**
 * Listeners of the marker animations.
 */
public final class MarkerAnimations {

    /**
     * Holds only the nested listener type and is never instantiated.
     */
    private MarkerAnimations() {
    }

    /**
     * Follows a marker move; the moves need no action at their start or end.
     */
    public static class AnimationListener extends AnimatorListenerAdapter {
    }
}
