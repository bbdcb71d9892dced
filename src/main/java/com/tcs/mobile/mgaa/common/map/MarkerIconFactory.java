/*
 * Draws a marker icon: a filled red circle 32 dp across, with white text centred on it, on a new
 * bitmap. density converts the dp sizes into pixels.
 */
package com.tcs.mobile.mgaa.common.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws round map marker icons labelled with a short text ("E", "D1" ...).
 */
public class MarkerIconFactory {

    private final float density;

    public MarkerIconFactory(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public Bitmap drawTextBitmapMarker(String text) {
        // At density 2 the icon is 64x64 px, and the 14 dp text becomes 28 px.
        int size = (int) (32 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Adding half the text height to the centre lowers the baseline so the glyphs sit around
        // the middle; text wider than the bitmap is cut off at its edges.
        canvas.drawText(text, size / 2f, size / 2f + bounds.height() / 2f, paint);
        return bitmap;
    }
}
