package com.tcs.mobile.mgaa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.mobile.history.AccessToken;
import com.tcs.mobile.mgaa.common.model.response.AuthResponse;
import com.tcs.mobile.mgaa.common.widget.dialog.MessageDialog;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;
import com.tcs.mobile.mgaa.stub.StubServer;
import com.tcs.mobile.mgaa.view.activity.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextKt;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import kotlin.jvm.JvmClassMappingKt;

/** A job run: the stand-in started, the app pointed at it and signed in, a drawer screen opened. */
public final class JobRun {

    public final StubServer server = StubServer.start();
    public ActivityController<MainActivity> host;

    public JobRun() {
        // The build values of a retail phone, so MainActivity's root/emulator gate sees a real device.
        ShadowBuild.setFingerprint("google/oriole/oriole:14/UQ1A.240205.004/11269751:user/release-keys");
        ShadowBuild.setTags("release-keys");
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys");
        Koin koin = GlobalContext.get().getKoin();
        koin.setProperty("base_url", server.baseUrl());
        UserSessionRepository session = get(UserSessionRepository.class);
        // What LoginActivity keeps after a successful sign-in: the user and the token.
        AuthResponse login = session.login("driver@example.com", "Secret123").blockingGet();
        session.saveUserToLocal(login.getUser());
        get(AuthTokenStore.class).saveToken(new AccessToken(login.getAccessToken()));
    }

    public static <T> T get(Class<T> type) {
        return GlobalContext.get().getKoin().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    /** Opens MainActivity, as sign-in leaves it, and the drawer item navId; returns its screen. */
    public <F extends Fragment> F open(int navId, Class<F> type) {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = host.get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(navId));
        Fragment[] shown = new Fragment[1];
        until("the drawer opens " + type.getSimpleName(), () -> type.isInstance(shown[0] =
                main.getSupportFragmentManager().findFragmentByTag(String.valueOf(navId))) && shown[0].getView() != null);
        return type.cast(shown[0]);
    }

    /** Back from an activity the screen started: the host stops and starts again. */
    public void backToHost() {
        host.pause().stop().restart().resume();
    }

    public void stop() {
        GlobalContextKt.stopKoin();
        server.stop();
    }

    /** Idles the main looper while the Rx calls run on io threads. */
    public static void until(String what, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(what, done.getAsBoolean());
    }

    /** The text of the last alert the screen showed (BaseView.showAlertDialog), or null. */
    public static String alert(FragmentActivity activity) {
        String text = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageDialog) text = f.requireArguments().getString("MESSAGE_EXTRA");
        }
        return text;
    }

    public static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        until("an activity is started", () -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void clickRow(RecyclerView list, int position) {
        until("row " + position + " is laid out", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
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
}
