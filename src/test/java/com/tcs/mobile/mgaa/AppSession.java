package com.tcs.mobile.mgaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tcs.mobile.mgaa.common.callback.RestClient;
import com.tcs.mobile.mgaa.stub.StubServer;
import com.tcs.mobile.mgaa.view.activity.MainActivity;
import com.tcs.mobile.mgaa.view.login.LoginActivity;

import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextKt;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.jvm.JvmClassMappingKt;

/**
 * The app on a retail phone against the stand-in backend: signs in on the login screen, starts the
 * screens the app starts, waits while calls run on other threads, and presses dialog buttons.
 */
public final class AppSession {
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    public final StubServer server;

    public AppSession() {
        // The build values of a retail phone, so the root/emulator gate sees a real device.
        com.tcs.mobile.mgaa.jobs.AppDriver.devicePassesGate();
        server = StubServer.start();
        GlobalContext.get().getKoin().setProperty("base_url", server.baseUrl());
    }

    public void stop() {
        controllers.clear();
        // ServiceListActivity pins the callback stack to the base URL of its day; the next test has another.
        RestClient.setBaseUrl(null);
        GlobalContextKt.stopKoin();
        server.stop();
    }

    public static <T> T get(Class<T> type) {
        return GlobalContext.get().getKoin().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    /** Signs in on the login screen with the stand-in's user and opens the MainActivity it starts. */
    public MainActivity signIn() {
        Activity login = start(new Intent().setClassName("com.tcs.mobile.mgaa", LoginActivity.class.getName()));
        ((EditText) login.findViewById(R.id.edt_email)).setText("driver@example.com");
        ((EditText) login.findViewById(R.id.edt_password)).setText("Secret123");
        login.findViewById(R.id.btn_login).performClick();
        Intent next = next(login, MainActivity.class);
        return (MainActivity) start(next);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            idle(100);
            Activity activity = controller.get();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves the screen and comes back to it, as after a look at another app. */
    public static void reopen(Activity activity) {
        controllers.get(activity).pause().resume();
        idle(100);
    }

    /** Waits up to 10 s for the activity to start a screen of the given class (permission requests skipped). */
    public static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent[] next = {null};
        await(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null) next[0] = i;
            return next[0] != null;
        });
        assertNotNull(from.getClass().getSimpleName() + " starts no screen", next[0]);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Runs the main looper until the condition holds or 10 s pass; returns the condition. */
    public static boolean await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) idle(20);
        return condition.getAsBoolean();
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

    /** Waits for the dialog with the tag ("message" or "confirm") and presses its positive or negative button. */
    public static void press(FragmentActivity activity, String tag, boolean positive) {
        Fragment[] shown = {null};
        await(() -> (shown[0] = activity.getSupportFragmentManager().findFragmentByTag(tag)) != null);
        assertNotNull(activity.getClass().getSimpleName() + " shows no " + tag + " dialog", shown[0]);
        Dialog dialog = ((DialogFragment) shown[0]).getDialog();
        dialog.findViewById(positive ? R.id.btnPositive : R.id.btnNegative).performClick();
        idle(100);
    }
}
