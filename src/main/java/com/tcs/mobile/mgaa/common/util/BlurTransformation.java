/*
 * Blurs each image that Glide loads through it by passing the bitmap to BlurUtils. A fixed
 * identity lets Glide cache the blurred result and reuse it.
 */
package com.tcs.mobile.mgaa.common.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.tcs.mobile.mgaa.common.image.BlurUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs the loaded image.
 */
public class BlurTransformation extends BitmapTransformation {

    /**
     * These class-name bytes form the disk cache key, so blurred images are found again under this
     * name.
     */
    private static final byte[] ID_BYTES = "com.tcs.mobile.mgaa.common.util.BlurTransformation".getBytes(StandardCharsets.UTF_8);

    public BlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Ignores the pool and the target size, and returns BlurUtils' result as it is.
        return BlurUtils.blur(toTransform);
    }

    @Override
    public boolean equals(Object o) {
        // Every instance is equal, which matches hashCode and the cache key, so Glide treats all
        // of them as one transformation.
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return BlurTransformation.class.getName().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
