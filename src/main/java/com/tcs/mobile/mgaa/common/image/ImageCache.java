/*
 * A builder that turns a share of the heap into a memory cache size; this code only computes the
 * size.
 */
package com.tcs.mobile.mgaa.common.image;

import android.content.Context;

/**
 * Settings of the bitmap memory cache.
 */
public final class ImageCache {

    public static class ImageCacheBuilder {
        private final Context context;
        private final String uniqueName;
        /**
         * Kilobytes, set by setMemCacheSizePercent; it stays 0 until that method is called.
         */
        private int memCacheSize;

        public ImageCacheBuilder(Context context, String uniqueName) {
            this.context = context;
            this.uniqueName = uniqueName;
        }

        /**
         * The memory cache takes this share (0.01 to 0.8) of the app's heap.
         */
        public ImageCacheBuilder setMemCacheSizePercent(float percent) {
            if (percent < 0.01f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8");
            }
            // maxMemory is in bytes, so dividing by 1024 gives kilobytes: 0.25 of a 256 MB heap
            // gives 65536.
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
            return this;
        }
    }
}
