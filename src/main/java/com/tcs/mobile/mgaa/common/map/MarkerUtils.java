/*
 * Moves a marker in a straight line over three seconds and turns it to the compass bearing between
 * two points. animateMarkerToGB reads the marker's position once, then sets a blended position on
 * every animator frame. rotateMarker is called on its own, so the caller decides whether to turn
 * the marker before or after a move.
 */
package com.tcs.mobile.mgaa.common.map;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Moves and turns a map marker smoothly.
 */
public final class MarkerUtils {

    private static final long MOVE_DURATION = 3000;

    private MarkerUtils() {
    }

    /**
     * Slides the marker in a straight line from where it is to the final position.
     */
    public static void animateMarkerToGB(final Marker marker, final LatLng finalPosition,
                                         MarkerAnimations.AnimationListener listener) {
        // The start point is read once; a second move started before this one ends runs alongside
        // it, and both set the position.
        final LatLng startPosition = marker.getPosition();
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(MOVE_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            float t = a.getAnimatedFraction();
            // A linear blend in degrees: at t = 0.5, moving from latitude 10 to 12 gives 11.
            marker.setPosition(new LatLng(
                    (finalPosition.latitude - startPosition.latitude) * t + startPosition.latitude,
                    (finalPosition.longitude - startPosition.longitude) * t + startPosition.longitude));
        });
        animator.addListener(listener);
        animator.start();
    }

    /**
     * Turns the marker to the bearing from the previous position to the new one.
     */
    public static void rotateMarker(Marker marker, LatLng from, LatLng to) {
        // Two identical points have no bearing, so the current rotation is kept.
        if (from.latitude == to.latitude && from.longitude == to.longitude) {
            return;
        }
        marker.setRotation((float) bearing(from, to));
    }

    private static double bearing(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        // atan2 gives -180..180, and adding 360 then taking % 360 maps that to 0..360 with 0 as
        // north. For example, -90 (west) becomes 270.
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
