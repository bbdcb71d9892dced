/*
 * Produces a blurred, smaller copy of a view or bitmap. blur(View) draws the view into an ARGB
 * bitmap and passes it on to blur(Bitmap). That method shrinks the bitmap by SCALE, averages each
 * pixel with its neighbours within RADIUS, and returns the result at the reduced size.
 */
package com.tcs.mobile.mgaa.common.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Blurs a view or a bitmap: the picture is scaled down, box-blurred and returned at the small size
 * (a background stretches it back).
 */
public final class BlurUtils {

    private static final int SCALE = 4;
    private static final int RADIUS = 4;

    private BlurUtils() {
    }

    public static Bitmap blur(View view) {
        // The view must be laid out, because a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return blur(bitmap);
    }

    public static Bitmap blur(Bitmap source) {
        // Integer division with a floor of 1: 1080x1920 becomes 270x480, and a source 3 pixels
        // wide still gives width 1.
        int w = Math.max(1, source.getWidth() / SCALE);
        int h = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Neighbours past an edge are clamped to the edge, so every pixel averages a full
                // 9x9 window (n = 81) and the borders repeat the edge colour.
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int p = pixels[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        // The unsigned shift keeps alpha in 0..255, and 81 values of at most 255
                        // fit easily in an int.
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                // Each average is at most 255, so the four channels pack back into one int without
                // overlapping.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}
