package com.tcs.mobile.mgaa.common.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

/**
 * Pictures of views, saved to the gallery.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * What the view shows, or null when it has not been laid out.
     */
    public static Bitmap createBitmapFromView(View view) {
        // Before layout the size is 0 and createBitmap would throw, hence the null.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Adds the picture to the media store's images; returns its URI as text, or null.
     */
    public static String insertImage(ContentResolver resolver, Bitmap bitmap, String title, String description) {
        // The media store reports a failure to store the image as null, not as an exception.
        return MediaStore.Images.Media.insertImage(resolver, bitmap, title, description);
    }
}
