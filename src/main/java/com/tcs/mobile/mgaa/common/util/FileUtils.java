package com.tcs.mobile.mgaa.common.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files of the photos the user takes.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * A new empty JPEG file in the app's pictures folder, named by the time it is made.
     */
    public static File createImageFile(Context context) throws IOException {
        // The timestamp is in whole seconds, but createTempFile adds a random part, so two calls
        // in the same second still get separate files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // When shared storage is unavailable this can be null, and createTempFile then falls back
        // to the system temp folder.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * A new file for a captured image (type 1) in the shared pictures folder, or null for another
     * type or when the folder cannot be made.
     */
    public static File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MGAA");
        // The folder is made before the type check, so even an unsupported type creates it.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            return null;
        }
        if (type != 1) {
            return null;
        }
        // Unlike createImageFile, the name has no random part, so two calls in the same second
        // return the same file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(mediaStorageDir, "IMG_" + timeStamp + ".jpg");
    }

    public static void deleteFileIfExist(File file) {
        if (file != null && file.exists()) {
            // The result of delete is ignored; a failed delete leaves the file in place.
            file.delete();
        }
    }

    /**
     * The file path of a content or file URI: the media store's DATA column when it has one,
     * otherwise a copy of the content in the app's cache; null when it cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        // A file URI is returned as it is, without checking that the file exists.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // The DATA path is used only when the file really exists there; otherwise the
                // content is copied.
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // Providers without a DATA column are copied below.
        }
        // Each call adds a new cache file named by the current millisecond. The caller owns it,
        // and nothing here deletes it.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // The empty copy file was already created when the output stream opened, and it stays
            // behind.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A JPEG copy of the image at no more than 1024 px on its longer side (quality 80) in the app's
     * cache, for upload; the original path when it cannot be decoded or written.
     */
    public static String resizeAndCompressImageBeforeSend(Context context, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // For example, a 3000 x 4000 photo gives sample 4 and decodes at 750 x 1000.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1024) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // No EXIF rotation is applied here, and Bitmap.compress writes no EXIF data.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            // On this fallback the caller gets the original, full-size file.
            return filePath;
        }
        File out = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getPath();
        } catch (IOException e) {
            return filePath;
        }
    }
}
