/*
 * Static helpers shared by the screens: map markers and bounding boxes built from Google Maps
 * types, camera and gallery launches with request codes 101 and 102, photo decoding with
 * downsampling and EXIF rotation, text checks and formatting, and device checks for root and
 * emulators. The only shared state is lastClickTime, which isDoubleClick reads and writes for
 * every caller. Keyboard hiding is passed to KeyboardUtils, and network state to NetworkUtils.
 */
package com.tcs.mobile.mgaa.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import android.media.ExifInterface;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.scottyab.rootbeer.RootBeer;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers of the screens.
 */
public class AppUtils {
    /**
     * Length in milliseconds of the window in which a second tap counts as a double click.
     */
    private static final int VALUE_MAX_TIME_CLICK = 1000;
    /**
     * Elapsed-realtime stamp of the last accepted tap, shared by every caller of isDoubleClick. It
     * starts at 0, and elapsed realtime counts from boot, so the first tap is accepted.
     */
    private static long lastClickTime = 0;

    /**
     * Whether a network is active; the context is not needed by NetworkUtils.
     */
    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.Companion.isConnected();
    }

    /**
     * True only for text that parses as a JSON object, so an array such as "[1,2]" or a bare value
     * gives false.
     */
    public static boolean isJson(String str) {
        try {
            new JSONObject(str);
            return true;
        } catch (JSONException ex) {
            return false;
        }
    }

    // Reads the hidden IME window height through reflection.
    public static int getKeyboardHeight(InputMethodManager imm) throws ReflectiveOperationException {
        // Calls a hidden framework method by name. When a platform lacks that method, the
        // reflective exception goes to the caller, so callers need a fallback.
        return (Integer) InputMethodManager.class.getMethod("getInputMethodWindowVisibleHeight")
                .invoke(imm);
    }

    public static BitmapDescriptor bitmapDescriptorFromVector(Context context, @DrawableRes int vectorResId) {
        return bitmapDescriptorFromVector(context, vectorResId, false);
    }

    /**
     * Draws a vector drawable into a transparent bitmap of 30 by 35 dp for a map marker, or 40 by
     * 45 dp for a legend, and wraps it as a BitmapDescriptor. Returns null when the resource gives
     * no drawable.
     */
    public static BitmapDescriptor bitmapDescriptorFromVector(Context context, @DrawableRes int vectorResId,
                                                              boolean isFormLegend) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        Drawable drawable = ContextCompat.getDrawable(context, vectorResId);
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Bitmap modifierBitmap;
        if (!isFormLegend) {
            modifierBitmap = Bitmap.createScaledBitmap(bitmap, toPx(30), toPx(35), false);
            // The bounds stretch the drawable to the bitmap's size instead of its intrinsic size.
            drawable.setBounds(0, 0, toPx(30), toPx(35));
        } else {
            modifierBitmap = Bitmap.createScaledBitmap(bitmap, toPx(40), toPx(45), false);
            drawable.setBounds(0, 0, toPx(40), toPx(45));
        }
        Canvas canvas = new Canvas(modifierBitmap);

        canvas.drawPaint(paint);
        // Clears the canvas to fully transparent, so only the drawable's own pixels show.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(modifierBitmap);
    }

    /**
     * Converts dp to pixels with the system density and truncates the result: 30 dp at density
     * 2.625 is 78.75, which gives 78 px.
     */
    private static int toPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Opens the system details page of this app, where the user can turn on permissions that were
     * denied earlier.
     */
    public static void go2Setting2EnableAppPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Builds a box reaching dist metres north, south, east and west of the location. A degree of
     * longitude shrinks with the cosine of latitude. For dist 1000 at latitude 60, cos is 0.5, so
     * a degree is about 55.29 km, dLng is about 0.01809 and dLat is about 0.00904.
     */
    public static LatLngBounds getBounds(Location location, int dist) {
        // km per degree of longitude at this latitude
        double kmPerLngDegree = Math.cos(Math.toRadians(location.getLatitude())) * 110.572833;
        double p = dist / 1000.0; // dist 단위 m에서 km로 바꾸기
        double dLat = p / 110.574235; // km per degree of latitude
        double dLng = p / kmPerLngDegree;
        double y1 = location.getLatitude() - dLat;
        double x1 = location.getLongitude() - dLng;
        double y2 = location.getLatitude() + dLat;
        double x2 = location.getLongitude() + dLng;
        return new LatLngBounds(
                new LatLng(y1, x1),
                new LatLng(y2, x2)
        );
    }

    /**
     * Picks the colour by substring in a fixed order, so a type that contains both PROMOTION and
     * NEWS gets the promotion colour. Null, empty and unmatched types get it as well.
     */
    public static int getTypeColor(String type) {
        int colorId = R.color.promotion;
        if (type != null && !type.isEmpty()) {
            if (type.contains("PROMOTION")) colorId = R.color.promotion;
            else if (type.contains("NEWS")) colorId = R.color.news;
            else if (type.contains("SERVICE")) colorId = R.color.service;
            else colorId = R.color.promotion;
        }
        return colorId;
    }

    /**
     * Uses the same substring order as getTypeColor, but null, empty and unmatched types fall back
     * to the reminder icon.
     */
    public static int getIconType(String type) {
        // default drawable resource id
        int iconId = R.drawable.ic_type_reminder;

        if (type != null && !type.isEmpty()) {
            if (type.contains("PROMOTION")) iconId = R.drawable.ic_promotion;
            else if (type.contains("NEWS")) iconId = R.drawable.ic_news;
            else if (type.contains("SERVICE")) iconId = R.drawable.ic_service;
            else iconId = R.drawable.ic_type_reminder;
        }
        return iconId;
    }

    public static int getLargeIconNotification() {
        return R.mipmap.ic_launcher;
    }

    public static int getSoftNavigationBarSize(Resources resources) {
        int result = 0;
        // getIdentifier gives 0 when the platform has no such dimension, and the result then stays
        // 0 px.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            result = resources.getDimensionPixelSize(id);
        }
        return result;
    }

    public static boolean isGoogleMapsInstalled(Context context) {
        try {
            // A NameNotFoundException from this lookup means the Google Maps package is not
            // installed.
            context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Geocodes the address text and keeps the first of up to five matches. Returns null when
     * nothing matches or the lookup throws an IOException. The call waits for the geocoder's
     * answer.
     */
    public static LatLng getLocationFromAddress(Context context, String strAddress) {

        Geocoder coder = new Geocoder(context);
        LatLng latLng = null;
        try {
            List<Address> address = coder.getFromLocationName(strAddress, 5);
            if (address == null || address.size() == 0) {
                return null;
            }
            Address location = address.get(0);
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return latLng;
    }

    public static DisplayMetrics getDisplayMetrics(AppCompatActivity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static boolean isMyProfile() {
        return true;
    }

    /**
     * The chosen image's URI comes back in the activity's onActivityResult under request code 102.
     */
    public static void pickPhotoFromGalleryFragment(AppCompatActivity context) {
        context.startActivityForResult(
                new Intent(
                        Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                ), 102
        );
    }

    /**
     * Asks the camera to write the photo into the given file, using request code 101. When no app
     * can take the capture intent, nothing is started and no result arrives.
     */
    public static void goToCameraScreenForResult(AppCompatActivity context, File file) {
        Uri imageUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            context.startActivityForResult(intent, 101);
        }
    }

    /**
     * Returns true for a tap less than VALUE_MAX_TIME_CLICK ms after the last accepted one, and
     * does not move the stamp, so the window counts from the accepted tap. For example, if a tap
     * is accepted at 5000 ms, a tap at 5600 is a double click and one at 6100 is accepted again.
     */
    public static boolean isDoubleClick() {
        if (SystemClock.elapsedRealtime() - lastClickTime < VALUE_MAX_TIME_CLICK) {
            return true;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    public static void startActivitySingleTopAtRoot(Context context, Class<? extends AppCompatActivity> clazz,
                                                    Bundle data) {
        Intent intent = new Intent(context, clazz);
        if (data != null) {
            intent.putExtras(data);
        }
        // With CLEAR_TOP and SINGLE_TOP together, if the activity is already in the task, the
        // activities above it close and it receives the extras through onNewIntent instead of
        // being created again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Reads a text asset as UTF-8. The context must be a BaseActivity: a failed cast is caught
     * like any other failure, such as a missing asset, and gives null.
     */
    public static String openJSONFromAsset(Context context, String fileNamed) {
        StringBuilder json = new StringBuilder();
        try (InputStream is = ((BaseActivity<?>) context).getAssets().open(fileNamed);
             BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            int c;
            while ((c = reader.read()) != -1) {
                json.append((char) c);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return json.toString();
    }

    /**
     * Case-insensitive check in which the domain must end with a dot and a suffix of two to four
     * letters, so a six-letter suffix fails. The email must not be null, because the matcher needs
     * text.
     */
    public static boolean isEmailValid(String email) {
        String expression = "^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Hex MD5 of the text; the stored password is compared in this form.
     */
    public static String md5Encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes the digest a positive number, and %032x pads it back to 32 hex digits
            // when its leading bytes are zero.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A server date "yyyy-MM-dd" (optionally with a time) shown as "dd/MM/yyyy"; other text is shown as it is.
     */
    public static String getSimpleDateDisplay(String date) {
        // Only the first ten characters are parsed, so any time part is dropped. Null, text
        // shorter than ten characters and text that does not parse are returned unchanged.
        if (date == null || date.length() < 10) {
            return date;
        }
        try {
            return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.substring(0, 10)));
        } catch (ParseException e) {
            return date;
        }
    }

    public static void hideSoftInput(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, whether or not that view holds focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        // Does nothing when the activity is null or no view has focus.
        KeyboardUtils.forceHideKeyboard(activity);
    }

    public static boolean isDeviceRooted(Context context) {
        // The result is RootBeer's combined set of root checks.
        return new RootBeer(context).isRooted();
    }

    /**
     * Whether the app runs on an emulator, from the build values emulator images carry.
     */
    public static boolean isEmulator() {
        // One matching build value is enough: the checks run in order and stop at the first hit.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.contains("sdk");
    }

    /**
     * Decodes a photo file at no more than 1024 px on its longer side, turned upright from its EXIF
     * orientation.
     */
    public static Bitmap handleSamplingAndRotationBitmap(Context context, File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size. If the file cannot be read, the size is
        // negative, the loop stops at 1, and the second decode returns null, which becomes an
        // IOException.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // Doubles the sample until the longer side fits. For a 4000 by 3000 photo the longer side
        // is 4000, then 2000, then 1000 at sample 4, so about 1000 by 750 is decoded.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1024) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + file);
        }
        int orientation = new ExifInterface(file.getAbsolutePath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Only the three plain rotations are undone. Mirrored orientations give 0, and the bitmap
        // is returned as decoded.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The matrix rotation swaps width and height for 90 and 270 degrees, and filtering smooths
        // the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The picked image, or null when it cannot be read.
     */
    public static Bitmap uriToBitmap(AppCompatActivity context, Uri uri) {
        // The stream is closed after decoding. The result is null when opening or reading the URI
        // throws an IOException.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
