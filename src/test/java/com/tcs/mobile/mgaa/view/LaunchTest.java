/*
 * Walks the app from its launcher entry through the language choice, sign-in, registration, the
 * drawer and a notification intent. Each test runs against a StubServer whose URL is set as Koin's
 * base_url property. Screens are started from the intents their predecessors launched, using
 * start, which builds the activity named in the intent, checks that the root/emulator gate did not
 * turn it away and that it did not close, and prints its visible text. nextAfter and the polling
 * loops read started intents from Robolectric's shadow, skipping those with no component.
 */
package com.tcs.mobile.mgaa.view;

import static com.tcs.mobile.mgaa.jobs.AppDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.stub.StubServer;
import com.tcs.mobile.mgaa.view.activity.MainActivity;
import com.tcs.mobile.mgaa.view.chooseLanguage.ChooseLanguageActivity;
import com.tcs.mobile.mgaa.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The app from its launcher: first run, language, sign-in against the stand-in backend, and the
 * drawer. Each screen reached is printed with its visible text.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Started in setUp and stopped in tearDown, so each test has its own accounts.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // The build values of a retail phone, so the root/emulator gate sees a real device.
        com.tcs.mobile.mgaa.jobs.AppDriver.devicePassesGate();
        server = StubServer.start();
        // Must follow the server start, since the base_url value comes from the running server.
        GlobalContext.get().getKoin().setProperty("base_url", server.baseUrl());
    }

    @After
    public void tearDown() {
        // Koin is global, so it is stopped after each test, before the server.
        GlobalContextKt.stopKoin();
        server.stop();
    }

    @Test
    public void firstRunOpensTheLanguageChoice() {
        // An ACTION_MAIN intent like the launcher's; on a first run the splash leads to the
        // language chooser after 1500 ms of idling.
        Activity splash = start(new Intent(Intent.ACTION_MAIN).setClassName("com.tcs.mobile.mgaa", SplashActivity.class.getName()));
        Intent next = nextAfter(splash, 1500);
        assertEquals(ChooseLanguageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void choosingALanguageReachesLogin() {
        Activity chooser = start(new Intent().setClassName("com.tcs.mobile.mgaa", ChooseLanguageActivity.class.getName()));
        // Choosing English starts the splash without any wait, hence nextAfter with 0, and that
        // splash then leads to login.
        chooser.findViewById(R.id.viewLangEnglish).performClick();
        Activity splash = start(nextAfter(chooser, 0));
        Intent next = nextAfter(splash, 1500);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        start(next);
    }

    @Test
    public void signingInReachesMainWithItsHomeScreen() {
        MainActivity main = signIn();
        assertNotNull(shownFragment(main));
    }

    @Test
    public void everyDrawerItemOpensItsScreen() {
        MainActivity main = signIn();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Each of these eight entries is selected directly through onNavigationItemSelected, given
        // 300 ms, and must leave a visible fragment with a view in fragment_container.
        int[] items = {R.id.nav_request_assistance, R.id.nav_notification, R.id.nav_history, R.id.nav_service,
                R.id.nav_carappointments, R.id.nav_workshop, R.id.nav_account_info, R.id.nav_verify_infomation};
        for (int id : items) {
            MenuItem item = nav.getMenu().findItem(id);
            main.onNavigationItemSelected(item);
            idle(300);
            Fragment shown = shownFragment(main);
            assertNotNull(item.getTitle() + " opens nothing", shown);
            assertTrue(item.getTitle() + " has no view", shown.getView() != null);
            print(main.getResources().getResourceEntryName(id) + " -> " + shown.getClass().getSimpleName(), shown.getView());
        }
    }

    @Test
    public void registeringFromLoginCreatesTheAccount() {
        Activity login = start(new Intent().setClassName("com.tcs.mobile.mgaa", LoginActivity.class.getName()));
        login.findViewById(R.id.btnRegister).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(login).getNextStartedActivity();
        assertNotNull("login opens no register screen", next);
        FragmentActivity register = (FragmentActivity) start(next);
        String[][] fields = {{"edt_regis_name", "Nur Hana"}, {"edt_regis_mobile", "0198765432"},
                {"edt_regis_email", "hana@example.com"}, {"edt_regis_pw", "Secret456"}, {"edt_regis_repw", "Secret456"}};
        for (String[] f : fields) {
            ((EditText) register.findViewById(register.getResources().getIdentifier(f[0], "id", "com.tcs.mobile.mgaa"))).setText(f[1]);
        }
        register.findViewById(R.id.btn_register_submit).performClick();
        // Polls for up to 10 seconds of wall time for the message dialog; if it never shows, the
        // loop simply ends and the server check below decides the test.
        long deadline = System.currentTimeMillis() + 10_000;
        while (register.getSupportFragmentManager().findFragmentByTag("message") == null && System.currentTimeMillis() < deadline) {
            idle(50);
        }
        assertNotNull(server.user("hana@example.com"));
    }

    @Test
    public void aTappedCaseNotificationShowsItsDialogOverTheHomeScreen() {
        signIn();
        // A push-style intent with the action showAgenAssign and caseId and nameAgent extras, sent
        // straight into MainActivity after sign-in.
        Intent push = new Intent("showAgenAssign").setClassName("com.tcs.mobile.mgaa", MainActivity.class.getName())
                .putExtra("caseId", "1").putExtra("nameAgent", "Farid");
        // Built directly instead of through start, so the gate and finishing checks and the
        // printing are skipped; the test then expects both the home fragment and a message dialog.
        MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, push).setup().get();
        idle(300);
        assertNotNull(shownFragment(main));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("message"));
    }

    /** Signs in on the login screen with the stand-in's user and opens the screen it starts. */
    private MainActivity signIn() {
        Activity login = start(new Intent().setClassName("com.tcs.mobile.mgaa", LoginActivity.class.getName()));
        ((EditText) login.findViewById(R.id.edt_email)).setText("driver@example.com");
        ((EditText) login.findViewById(R.id.edt_password)).setText("Secret123");
        login.findViewById(R.id.btn_login).performClick();
        // Sign-in is asynchronous, so this polls every 50 ms for up to 10 seconds; a null or
        // component-less intent keeps the loop going.
        Intent next = null;
        long deadline = System.currentTimeMillis() + 10_000;
        while ((next == null || next.getComponent() == null) && System.currentTimeMillis() < deadline) {
            idle(50);
            // The permission requests that login makes at start carry no component.
            next = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull("login starts no screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return (MainActivity) start(next);
    }

    private static Fragment shownFragment(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a visible fragment in fragment_container counts; with none, the result is null,
            // for example before the first screen is placed.
            if (f.isVisible() && f.getId() == R.id.fragment_container) return f;
        }
        return null;
    }

    private static Activity start(Intent intent) {
        ActivityController<? extends Activity> controller;
        try {
            // The intent must name a component; loading the class by name lets any recorded intent
            // be started.
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // setup takes the activity through create, start and resume; the 100 ms idle then lets
        // posted work run before the checks.
        Activity activity = controller.setup().get();
        idle(100);
        // The root/emulator gate of the Java screens shows its message dialog on resume.
        assertTrue(activity.getClass().getSimpleName() + " took the device for rooted or an emulator",
                !(activity instanceof FragmentActivity)
                        || ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("message") == null);
        // Splash and the language chooser may be finishing, because they hand over to the next
        // screen; any other screen must stay open.
        assertTrue(activity.getClass().getSimpleName() + " closed itself", !activity.isFinishing()
                || activity instanceof SplashActivity || activity instanceof ChooseLanguageActivity);
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private static Intent nextAfter(Activity activity, long millis) {
        idle(millis);
        // getNextStartedActivity consumes the intent it returns, so each started intent is read
        // only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(activity.getClass().getSimpleName() + " starts no screen", next);
        return next;
    }

    /** Prints a screen's name and the text of its visible text views. */
    private static void print(String screen, View root) {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("[screen] " + screen + ":" + text);
    }

    private static void collect(View view, StringBuilder text) {
        // An invisible or gone view is skipped with its whole subtree. Text is preferred, and the
        // hint appears in parentheses only when the text is empty.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (t != null && t.length() > 0) text.append(" | ").append(t);
            else if (hint != null && hint.length() > 0) text.append(" | (").append(hint).append(')');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses depth-first, so the texts come out in layout order.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), text);
        }
    }
}
