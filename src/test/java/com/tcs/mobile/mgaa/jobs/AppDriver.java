package com.tcs.mobile.mgaa.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.stub.StubServer;
import com.tcs.mobile.mgaa.view.activity.MainActivity;
import com.tcs.mobile.mgaa.view.login.LoginActivity;

import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextKt;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.jvm.JvmClassMappingKt;

/** Shared steps of the job tests: the stand-in backend, a retail device, sign-in and the drawer. */
public final class AppDriver {

    public static final String EMAIL = "driver@example.com";
    public static final String PASSWORD = "Secret123";

    public final StubServer server;

    public AppDriver() {
        devicePassesGate();
        // ButterKnife's click debounce is static; a test that ended between a click and its re-enable would block the next.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        server = StubServer.start();
        GlobalContext.get().getKoin().setProperty("base_url", server.baseUrl());
    }

    /** The build values of a retail phone, so the root/emulator gate sees a real device. */
    public static void devicePassesGate() {
        ShadowBuild.setFingerprint("google/oriole/oriole:14/UQ1A.240205.004/11269751:user/release-keys");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setBrand("google");
        ShadowBuild.setModel("Pixel 6");
        ShadowBuild.setDevice("oriole");
        ShadowBuild.setProduct("oriole");
        ShadowBuild.setHardware("oriole");
        ShadowBuild.setTags("release-keys");
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys");
    }

    public void stop() {
        GlobalContextKt.stopKoin();
        server.stop();
    }

    public static <T> T koin(Class<T> type) {
        return GlobalContext.get().getKoin().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        return activity;
    }

    /** Starts the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A start(Intent intent) {
        try {
            return start((Class<A>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the activity starts (permission requests, which carry no component, skipped). */
    public static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor("no screen started by " + activity.getClass().getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(activity).getNextStartedActivity()) != null) {
                if (i.getComponent() != null || i.getAction() != null && !i.getAction().contains("REQUEST_PERMISSIONS")) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    public static void assertOpens(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    public static void waitFor(String failure, BooleanSupplier condition) {
        waitFor(() -> failure, condition);
    }

    public static void waitFor(java.util.function.Supplier<String> failure, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue(failure.get(), System.currentTimeMillis() < deadline);
            idle(20);
        }
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(Math.min(millis, 20));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Clicks and lets the main looper run, as ButterKnife re-enables clicks on the next frame. */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(50);
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static CharSequence error(View root, int id) {
        return ((EditText) root.findViewById(id)).getError();
    }

    /** The shown DialogFragment under the tag ("message" or "confirm"), once it is there. */
    public static DialogFragment dialog(FragmentActivity activity, String tag) {
        DialogFragment[] found = new DialogFragment[1];
        waitFor(() -> "no " + tag + " dialog on " + activity.getClass().getSimpleName() + lastAlert(), () -> {
            found[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return found[0] != null && found[0].getView() != null;
        });
        return found[0];
    }

    private static String lastAlert() {
        String alert = alertMessage();
        return alert == null ? "" : "; last alert: " + alert;
    }

    /** The message of the last plain alert (DialogUtils' three-argument form), progress dialogs aside. */
    public static String alertMessage() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || dialog instanceof android.app.ProgressDialog) return null;
        android.widget.TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Presses the dialog's positive button. */
    public static void confirm(FragmentActivity activity, String tag) {
        dialog(activity, tag).getView().findViewById(R.id.btnPositive).performClick();
        idle(100);
    }

    /** Signs in on the login screen and opens the screen it starts. */
    public MainActivity signIn() {
        return signIn(EMAIL, PASSWORD);
    }

    public MainActivity signIn(String email, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.edt_email, email);
        type(login, R.id.edt_password, password);
        login.findViewById(R.id.btn_login).performClick();
        Intent next = next(login);
        assertOpens(MainActivity.class, next);
        return start(MainActivity.class, next);
    }

    /** A camera app on the device and the permissions to use it and the gallery. */
    public static void installCamera() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // FileProvider keeps its folders in a static cache; each test has other folders.
        ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        Robolectric.buildContentProvider(androidx.core.content.FileProvider.class).create(app.getPackageManager()
                .resolveContentProvider("com.tcs.mobile.mgaa.provider", android.content.pm.PackageManager.GET_META_DATA));
    }

    /** The camera app answering the screen's capture: a JPEG written where it asked; returns its size. */
    public static long takePhoto(Activity host) {
        Intent capture = next(host);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        android.net.Uri out = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Where the FileProvider path "pictures" points (res/xml/file_paths.xml).
        java.io.File file = new java.io.File(host.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        try (java.io.OutputStream o = new java.io.FileOutputStream(file)) {
            o.write(jpeg.toByteArray());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(host).receiveResult(capture, Activity.RESULT_OK, null);
        idle(100);
        return jpeg.size();
    }

    /** Opens a drawer item of MainActivity and returns the fragment it shows. */
    public static Fragment openDrawer(MainActivity main, int itemId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        idle(300);
        Fragment shown = shown(main);
        assertNotNull("the drawer item opens nothing", shown);
        return shown;
    }

    public static Fragment shown(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == R.id.fragment_container) return f;
        }
        return null;
    }
}
