package com.tcs.mobile.mgaa.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.tcs.mobile.history.AccessToken;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.callback.RestClient;
import com.tcs.mobile.mgaa.common.model.response.AuthResponse;
import com.tcs.mobile.mgaa.common.widget.dialog.MessageDialog;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;
import com.tcs.mobile.mgaa.stub.StubServer;
import com.tcs.mobile.mgaa.view.activity.MainActivity;
import com.tcs.mobile.mgaa.view.login.LoginActivity;

import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextKt;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import kotlin.jvm.JvmClassMappingKt;

/**
 * The app on a retail phone against the stand-in backend: signs in on the login screen, starts the
 * screens the app starts, waits while calls run on other threads, and presses dialog buttons.
 */
public final class AppDriver {

    /**
     * The seed user the server accepts; signedIn(email) uses the same password for the others.
     */
    public static final String EMAIL = "driver@example.com";
    public static final String PASSWORD = "Secret123";

    /**
     * Static so the static helpers reach the controller of any activity they started; stop()
     * clears it so no activity outlives its test.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    public final StubServer server;
    private MainActivity main;

    public AppDriver() {
        // Before any screen starts, so the gate reads the retail values.
        devicePassesGate();
        // ButterKnife's click debounce is static; a test that ended between a click and its re-enable would block the next.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // Set before any screen asks Koin for the base URL; GlobalContext.get() needs Koin already
        // started.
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
        // Build.TAGS is written as well, so code reading the field directly also sees
        // release-keys.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys");
    }

    /**
     * Order: activities first, then the client's URL, then Koin, and last the server they talk to.
     */
    public void stop() {
        controllers.clear();
        // ServiceListActivity pins the callback stack to the base URL of its day; the next test has another.
        RestClient.setBaseUrl(null);
        // Koin refuses a second start, and the next test's application starts it again.
        GlobalContextKt.stopKoin();
        server.stop();
    }

    /**
     * No qualifier and no parameters: the same instance the app gets by type.
     */
    public static <T> T koin(Class<T> type) {
        return GlobalContext.get().getKoin().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        // setup() runs create, start and resume and makes the window visible; the pause then lets
        // posted work run.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        idle(100);
        return controller.get();
    }

    /** Starts the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A start(Intent intent) {
        try {
            // Only explicit intents: a null component throws.
            return start((Class<A>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Ends the screen as Back out of it does; nothing it posted meanwhile runs before. */
    public static void destroy(Activity activity) {
        controllers.get(activity).pause().stop().destroy();
    }

    /** Leaves the screen and comes back to it, as after a look at another app. */
    public static void reopen(Activity activity) {
        // Pause and resume only, with no stop, as a brief switch away does.
        controllers.get(activity).pause().resume();
        idle(100);
    }

    /** The next screen the activity starts (permission requests, which carry no component, skipped). */
    public static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor("no screen started by " + activity.getClass().getSimpleName(), () -> {
            Intent i;
            // Each started intent is taken off the queue, and skipped ones are gone for later
            // calls.
            while ((i = shadowOf(activity).getNextStartedActivity()) != null) {
                // && binds before ||: an intent with a component is taken whatever its action; one
                // without is taken only if its action is not a permission request.
                if (i.getComponent() != null || i.getAction() != null && !i.getAction().contains("REQUEST_PERMISSIONS")) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** The next screen the activity starts, which must be of the given class. */
    public static Intent next(Activity activity, Class<? extends Activity> expected) {
        Intent next = next(activity);
        assertOpens(expected, next);
        return next;
    }

    public static void assertOpens(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    public static void waitFor(String failure, BooleanSupplier condition) {
        waitFor(() -> failure, condition);
    }

    public static void waitFor(Supplier<String> failure, BooleanSupplier condition) {
        assertTrue(failure.get(), await(condition));
    }

    /**
     * Runs the main looper until the condition holds (asked once a round) or 10 s pass; returns
     * whether it held. What the screen posted meanwhile has run by then.
     */
    public static boolean await(BooleanSupplier condition) {
        // A wall-clock deadline checked only after the condition, so the condition is always asked
        // at least once.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() >= deadline) return false;
            idle(20);
        }
        // The step that met the condition may have posted more; this runs it before the caller
        // goes on.
        ShadowLooper.idleMainLooper();
        return true;
    }

    /**
     * Looper time moves by millis but real time by at most 20 ms: idle(300) runs tasks due within
     * 300 ms and sleeps 20 ms, giving other threads time to post answers, which the last line
     * runs.
     */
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

    public static void clickRow(RecyclerView list, int position) {
        // A row exists only after layout, which may wait for the adapter's data.
        waitFor("row " + position + " is not laid out", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Chooses a spinner item; as on a device, the screen hears of it from the next layout pass. */
    public static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle(100);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Null when the field shows no error.
     */
    public static CharSequence error(View root, int id) {
        return ((EditText) root.findViewById(id)).getError();
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return (V) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The shown DialogFragment under the tag ("message" or "confirm"), once it is there. */
    public static DialogFragment dialog(FragmentActivity activity, String tag) {
        DialogFragment[] found = new DialogFragment[1];
        // The failure message adds the last alert, which can say why the dialog never came.
        waitFor(() -> "no " + tag + " dialog on " + activity.getClass().getSimpleName() + lastAlert(), () -> {
            found[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            // The view must exist too, since press() looks up its buttons.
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
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // ProgressDialog is an AlertDialog with a message view of its own; skipping it keeps a
        // loading text from being read as an alert.
        if (dialog == null || dialog instanceof android.app.ProgressDialog) return null;
        android.widget.TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The text of the last alert the screen showed (BaseView.showAlertDialog), or null. */
    public static String alert(FragmentActivity activity) {
        String text = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments are walked in order, so the last MessageDialog wins.
            if (f instanceof MessageDialog) text = f.requireArguments().getString("MESSAGE_EXTRA");
        }
        return text;
    }

    /** Presses the dialog's positive or negative button. */
    public static void press(FragmentActivity activity, String tag, boolean positive) {
        dialog(activity, tag).getView().findViewById(positive ? R.id.btnPositive : R.id.btnNegative).performClick();
        // Lets the click's handlers and ButterKnife's re-enable run.
        idle(100);
    }

    /** Presses the dialog's positive button. */
    public static void confirm(FragmentActivity activity, String tag) {
        press(activity, tag, true);
    }

    /** Signs in on the login screen and opens the screen it starts. */
    public MainActivity signIn() {
        return signIn(EMAIL, PASSWORD);
    }

    public MainActivity signIn(String email, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.edt_email, email);
        type(login, R.id.edt_password, password);
        // next() waits until sign-in answers and MainActivity is requested; Robolectric starts
        // nothing by itself, so it is started here.
        login.findViewById(R.id.btn_login).performClick();
        return main = start(MainActivity.class, next(login, MainActivity.class));
    }

    /** What LoginActivity keeps after a successful sign-in: the user and the token. */
    public void signedIn() {
        signedIn(EMAIL);
    }

    /** The same for another seed user (same password). */
    public void signedIn(String email) {
        UserSessionRepository session = koin(UserSessionRepository.class);
        // blockingGet waits for the server's answer; a refused sign-in throws here.
        AuthResponse login = session.login(email, PASSWORD).blockingGet();
        session.saveUserToLocal(login.getUser());
        koin(AuthTokenStore.class).saveToken(new AccessToken(login.getAccessToken()));
    }

    /** A new MainActivity, as sign-in leaves it, and its drawer item navId opened; returns its screen. */
    public <F extends Fragment> F open(int navId, Class<F> type) {
        // Not reached through LoginActivity, so signedIn() must have stored the session first.
        main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        return type.cast(openDrawer(main, navId));
    }

    /** Back to MainActivity from an activity one of its screens started: it stops and starts again. */
    public void backToHost() {
        // Works only for a MainActivity opened through start(), whose controller is kept.
        controllers.get(main).pause().stop().restart().resume();
        idle(100);
    }

    /**
     * Waits until the screen's view model has set the LiveData that the getter names this many
     * times, then lets a frame show the last value.
     */
    public static void answered(Object screen, String getter, int times) {
        // getVersion is not public, so it is reached by reflection on the view model's LiveData.
        LiveData<?> data = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callInstanceMethod(screen, "getViewModel"), getter);
        // Version starts at -1 and rises by one per set: after 2 sets it is 1, and 1 + 1 >= 2
        // holds.
        waitFor(getter + " has not answered " + times + " times",
                () -> ReflectionHelpers.<Integer>callInstanceMethod(data, "getVersion") + 1 >= times); // -1 before the first
        idle(100);
    }

    /** Opens a drawer item of MainActivity and returns the fragment it shows, once its view is there. */
    public static Fragment openDrawer(MainActivity main, int itemId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        Fragment[] shown = new Fragment[1];
        // MainActivity tags each drawer screen with the item id as text; the view must exist so
        // callers can look inside it.
        waitFor("the drawer item opens nothing", () -> (shown[0] =
                main.getSupportFragmentManager().findFragmentByTag(String.valueOf(itemId))) != null && shown[0].getView() != null);
        return shown[0];
    }

    /**
     * The first visible fragment in the container, or null.
     */
    public static Fragment shown(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == R.id.fragment_container) return f;
        }
        return null;
    }

    /** A camera app on the device and the permissions to use it and the gallery. */
    public static void installCamera() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Lets a capture intent resolve to an activity, as a check for a camera app needs.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // FileProvider keeps its folders in a static cache; each test has other folders.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Robolectric installs no providers, so the app's FileProvider is created from its
        // manifest entry and content Uris for the capture can be made.
        Robolectric.buildContentProvider(FileProvider.class).create(app.getPackageManager()
                .resolveContentProvider("com.tcs.mobile.mgaa.provider", PackageManager.GET_META_DATA));
    }

    /** The camera app answering the screen's capture: a JPEG written where it asked; returns its size. */
    public static long takePhoto(Activity host) {
        Intent capture = next(host);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The content Uri the screen made for the photo; only its last segment is used below.
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Where the FileProvider path "pictures" points (res/xml/file_paths.xml).
        File file = new File(host.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        try (OutputStream o = new FileOutputStream(file)) {
            o.write(jpeg.toByteArray());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // No data in the result: the photo is already where the screen asked.
        shadowOf(host).receiveResult(capture, Activity.RESULT_OK, null);
        idle(100);
        // The bytes written, which tests compare with the uploaded size.
        return jpeg.size();
    }
}
