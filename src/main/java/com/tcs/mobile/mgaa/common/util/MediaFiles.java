/*
 * Wraps image file work in lazy RxJava Singles and a Completable. The work covers writing camera
 * bytes to a new media file, resolving a gallery pick or a Uri to a file path, optionally resizing
 * through FileUtils, and saving a view snapshot to the gallery. Each failure, including a null
 * path or a missing file, ends the stream with an error instead of a null result.
 */
package com.tcs.mobile.mgaa.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Single;

import java.io.File;
import java.io.FileOutputStream;

public class MediaFiles {


    /**
     * Writes the camera bytes unchanged to a new media file and emits that file; a null target
     * file or any write error becomes an error.
     */
    public static Single<File> getFileFromCamera(Context context, final byte[] data) {

        return Single.create(emitter -> {
            // 1 = image media type
            File mediaFile = FileUtils.getOutputMediaFile(1);

            if (mediaFile == null) {
                emitter.onError(ExceptionFactory.nullPointException());
                return;
            }

            try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
                fos.write(data);
                fos.close();
                emitter.onSuccess(mediaFile);

            } catch (Exception e) {
                emitter.onError(ExceptionFactory.nullPointException());
            }

        });
    }

    /**
     * Like getFileFromCamera, but after writing it passes the path to the resize step and emits
     * the file at the returned path, only if that file exists.
     */
    public static Single<File> getFileFromCameraResize(Context context, final byte[] data) {

        return Single.create(emitter -> {

            // 1 = image media type
            File mediaFile = FileUtils.getOutputMediaFile(1);
            if (mediaFile == null) {
                // A missing target here errors with a plain Exception, while the other failures in
                // this class use ExceptionFactory.nullPointException().
                emitter.onError(new Exception());
                return;
            }

            try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
                fos.write(data);
                fos.close();
                String path = FileUtils.resizeAndCompressImageBeforeSend(context, mediaFile.getPath());
                File file = new File(path);

                if (file.exists()) {
                    emitter.onSuccess(file);
                } else {
                    emitter.onError(ExceptionFactory.nullPointException());
                }
            } catch (Exception e) {
                emitter.onError(ExceptionFactory.nullPointException());
            }

        });
    }

    public static Single<File> getFileFromGallery(Context context, Intent data) {

        return Single.create(emitter -> {

            // Both the intent and its data Uri must be present; otherwise control falls through to
            // the error at the end.
            if ((data != null) && data.getData() != null) {

                String path = FileUtils.getPath(context, data.getData());

                if (path != null) {
                    File file = new File(path);

                    if (file.exists()) {
                        emitter.onSuccess(file);
                    } else {
                        emitter.onError(ExceptionFactory.nullPointException());
                    }

                    // Returns here so the fallback error below fires only when the intent, the Uri
                    // or the resolved path is null.
                    return;
                }

            }

            emitter.onError(ExceptionFactory.nullPointException());
        });
    }

    /**
     * Same checks as getFileFromGallery, but the resolved path is resized first and the emitted
     * file is the one at the new path, not the original pick.
     */
    public static Single<File> getFileFromGalleryResize(Context context, Intent data) {

        return Single.create(emitter -> {

            if ((data != null) && data.getData() != null) {

                String path = FileUtils.getPath(context, data.getData());

                if (path != null) {

                    String newPath = FileUtils.resizeAndCompressImageBeforeSend(context, path);
                    File file = new File(newPath);

                    if (file.exists()) {
                        emitter.onSuccess(file);
                    } else {
                        emitter.onError(ExceptionFactory.nullPointException());
                    }

                    return;
                }

            }

            emitter.onError(ExceptionFactory.nullPointException());
        });
    }


    /**
     * Completes once a bitmap drawn from the view has been inserted into the gallery under name;
     * errors if no bitmap can be made.
     */
    public static Completable saveFileToGallery(final Context context, final View view, String name) {

        return Completable.create(emitter -> saveBitmapToGallery(view, context, name, emitter));

    }

    /**
     * Any exception thrown here, such as one from insertImage, is caught by Completable.create and
     * delivered as onError.
     */
    private static void saveBitmapToGallery(View view, final Context context, String name, CompletableEmitter emitter) throws Exception {

        Bitmap bmp = BitmapUtils.createBitmapFromView(view);

        if (bmp == null) {
            emitter.onError(ExceptionFactory.nullPointException());
            return;
        }

        BitmapUtils.insertImage(context.getContentResolver(), bmp, name, "");
        emitter.onComplete();
    }

    /**
     * Resolves a Uri directly, without an Intent, then resizes it; a null Uri, an unresolvable
     * path or a missing output file each yields an error.
     */
    public static Single<File> resizeFileFromUri(Context context, Uri uri) {
        return Single.create(emitter -> {
            if (uri != null) {
                String realPath = FileUtils.getPath(context, uri);

                if (realPath != null) {
                    String newPath = FileUtils.resizeAndCompressImageBeforeSend(context, realPath);
                    File file = new File(newPath);
                    if (file.exists()) {
                        emitter.onSuccess(file);
                    } else {
                        emitter.onError(ExceptionFactory.nullPointException());
                    }
                    return;
                }
            }

            emitter.onError(ExceptionFactory.nullPointException());

        });
    }
}
