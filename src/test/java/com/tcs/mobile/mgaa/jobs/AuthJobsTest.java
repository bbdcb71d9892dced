/*
 * Drives the app's sign-in flows end to end under Robolectric, through an AppDriver built fresh
 * for each test and stopped after it. App state is read from repositories fetched with koin, and
 * server state from app.server. Each test starts screens, acts on views by id, then checks the
 * next started intent, the dialog text, and the stored tokens and session values. Order inside a
 * test matters: each screen is started from the intent its predecessor launched. waitFor polls
 * conditions that depend on asynchronous work, such as push token registration or a server
 * refusal.
 */
package com.tcs.mobile.mgaa.jobs;

import static com.tcs.mobile.mgaa.jobs.AppDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.tcs.mobile.history.AccessToken;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.util.AppUtils;
import com.tcs.mobile.mgaa.common.util.enums.NotificationType;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;
import com.tcs.mobile.mgaa.view.SplashActivity;
import com.tcs.mobile.mgaa.view.activity.ForgotPasswordActivity;
import com.tcs.mobile.mgaa.view.activity.MainActivity;
import com.tcs.mobile.mgaa.view.activity.RegisterActivity;
import com.tcs.mobile.mgaa.view.activity.ScanningProviderActivity;
import com.tcs.mobile.mgaa.view.chooseLanguage.ChooseLanguageActivity;
import com.tcs.mobile.mgaa.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

/** Issue 6: start, language, sign-in, register, forgot password, sign-out, resume, emergency call, device gate. */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {

    /**
     * Created before each test and stopped after it, so no test sees another test's server or app
     * state.
     */
    private AppDriver app;
    /**
     * Robolectric's application context, used only to build the intents that start screens.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Looked up on every call instead of held in a field, since a new AppDriver is created before
     * each test.
     */
    private static UserSessionRepository session() {
        return koin(UserSessionRepository.class);
    }

    private static AuthTokenStore tokens() {
        return koin(AuthTokenStore.class);
    }

    /**
     * Starts the login screen directly, skipping splash and the language choice.
     */
    private LoginActivity login() {
        return start(LoginActivity.class, new Intent(context, LoginActivity.class));
    }

    @Test
    public void splashSendsASignedInUserToMainWithThePushExtras() {
        // Marks the first-run language choice as done and stores a token, so the splash takes the
        // signed-in branch instead of opening ChooseLanguageActivity as it does in the next test.
        koin(AppRepository.class).setFirstTimeSetLanguage(true);
        tokens().saveToken(new AccessToken("signed-in"));
        // The type and click_action extras stand for a tapped notification; the test checks that
        // they reach Main as the background flag and as the intent action.
        SplashActivity splash = start(SplashActivity.class, new Intent(context, SplashActivity.class)
                .putExtra("type", NotificationType.NEWS.getValue()).putExtra("click_action", "OPEN_NEWS"));
        // Gives the splash 1500 ms of app time before reading the screen it started.
        idle(1500);
        Intent next = next(splash);
        assertOpens(MainActivity.class, next);
        assertTrue(next.getBooleanExtra(SplashActivity.FIREBASE_KEY_SCREEN_BACKGROUND, false));
        assertEquals("OPEN_NEWS", next.getAction());
    }

    @Test
    public void aChosenLanguageIsKeptAndTakenByScreensAndCalls() {
        // With no language chosen yet, this first splash leads to the language chooser.
        SplashActivity first = start(SplashActivity.class, new Intent(context, SplashActivity.class));
        idle(1500);
        ChooseLanguageActivity chooser = start(next(first, ChooseLanguageActivity.class));
        // Only the two languages the screen acts on are offered.
        assertEquals(View.GONE, chooser.findViewById(R.id.viewLangMalaysia).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.viewLangChina).getVisibility());
        // Tapping Vietnamese stores the code vi, which the later login texts and server calls
        // follow.
        click(chooser, R.id.viewLangVietnam);
        assertEquals("vi", koin(AppRepository.class).getCurrentAppLanguage());
        // The chooser goes back through the splash, which now opens login instead of the chooser.
        SplashActivity splash = start(next(chooser, SplashActivity.class));
        idle(1500);
        LoginActivity login = start(next(splash, LoginActivity.class));
        assertEquals("Đăng nhập", text(login, R.id.btn_login));
        assertEquals("Mật khẩu", ((TextView) login.findViewById(R.id.edt_password)).getHint().toString());

        // The case types come from the server, asked with lang=2 for Vietnamese.
        MainActivity main = app.signIn();
        assertShows(main, "Hỏng xe", "Ảnh", "Thông tin tài khoản");

        NavigationView nav = main.findViewById(R.id.nav_view);
        // The header's language entry may get its click listener after Main is shown, so the test
        // waits for it before clicking.
        waitFor("the language entry is not set", () -> nav.getHeaderView(0).findViewById(R.id.frame_language).hasOnClickListeners());
        nav.getHeaderView(0).findViewById(R.id.frame_language).performClick();
        chooser = start(next(main, ChooseLanguageActivity.class));
        // Switching to English and restarting through the splash lands straight on Main, since the
        // session stays signed in, and the same three labels now read in English.
        click(chooser, R.id.viewLangEnglish);
        splash = start(next(chooser, SplashActivity.class));
        idle(1500);
        assertShows(start(next(splash, MainActivity.class)), "Breakdown", "Photos", "Account info");
    }

    /** The home screen's breakdown case type and photos label, and the account screen's title from the drawer. */
    private static void assertShows(MainActivity main, String breakdown, String photos, String accountTitle) {
        // Checks for null first because the home view may not exist yet, and the polled text must
        // equal the expected case type, not merely appear.
        waitFor("no case types on the home screen", () -> main.findViewById(R.id.tv_case_type_break) != null
                && breakdown.equals(text(main, R.id.tv_case_type_break)));
        assertEquals(photos, text(main, R.id.rl_photos_label));
        // Runs after the home-screen checks, because the title is read only once the drawer's
        // account entry has been opened.
        openDrawer(main, R.id.nav_account_info);
        assertEquals(accountTitle, main.getTitle().toString());
    }

    /**
     * Casts without a check, so the id must name a TextView in the activity's current layout; a
     * missing view fails with a NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs with ShadowFirebaseInstanceId, whose instance-id lookup answers with its deviceToken,
     * device-token, the value expected on the server under both fcmToken and nsToken.
     */
    @Test
    @Config(shadows = ShadowFirebaseInstanceId.class)
    public void signInKeepsTheSessionAndRegistersThePushToken() {
        app.signIn();
        UserSessionRepository session = session();
        // Polls because the token is sent after sign-in completes; all three conditions must hold
        // together before the exact values are asserted.
        waitFor("the push token is not registered on both endpoints", () -> {
            com.google.gson.JsonObject user = app.server.user(EMAIL);
            return user.has("fcmToken") && user.has("nsToken") && "device-token".equals(session.getFCMToken());
        });
        assertEquals("device-token", app.server.user(EMAIL).get("fcmToken").getAsString());
        assertEquals("device-token", app.server.user(EMAIL).get("nsToken").getAsString());
        assertEquals(EMAIL, session.getUserLocal().getEmail());
        assertTrue(tokens().isHasLogIn());
        // The session keeps the md5 of the password rather than the plain text, so the expected
        // value is built with the same AppUtils helper.
        assertEquals(AppUtils.md5Encrypt(PASSWORD), session.getCurrentPassword());
        // The signed-in test user must come back activated, verified, and with the car verified.
        assertTrue(session.isUserActivated() && session.isUserVerified() && session.isCarVerified());
    }

    /** Issue 26: the password kept for the change-password check is the one the sign-in sent, without a typed trailing space. */
    @Test
    public void aTrailingSpaceTypedAfterThePasswordIsNotKept() {
        // The kept hash must match PASSWORD alone, so storing the typed space with it would fail
        // this check.
        app.signIn(EMAIL, PASSWORD + " ");
        assertEquals(AppUtils.md5Encrypt(PASSWORD), session().getCurrentPassword());
    }

    @Test
    public void signInChecksBothFieldsAndShowsTheServersRefusal() {
        LoginActivity login = login();
        String required = login.getString(R.string.txt_require_field);
        // Fields are checked in order: an empty form flags the email first, and the password gets
        // the required error only once the email is filled.
        click(login, R.id.btn_login);
        assertEquals(required, String.valueOf(error(login.getWindow().getDecorView(), R.id.edt_email)));
        type(login, R.id.edt_email, EMAIL);
        click(login, R.id.btn_login);
        assertEquals(required, String.valueOf(error(login.getWindow().getDecorView(), R.id.edt_password)));

        // A wrong password does reach the server; its message shows in an alert, no login is
        // recorded, and the screen stays open.
        type(login, R.id.edt_password, "Wrong999");
        click(login, R.id.btn_login);
        waitFor("no refusal shown", () -> alertMessage() != null);
        assertEquals("Invalid login or password.", alertMessage());
        assertFalse(tokens().isHasLogIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aRegisteredUserCanSignIn() {
        LoginActivity login = login();
        click(login, R.id.btnRegister);
        RegisterActivity register = start(next(login));
        type(register, R.id.edt_regis_name, "Nur Aina");
        type(register, R.id.edt_regis_mobile, "0198887777");
        type(register, R.id.edt_regis_email, "aina@example.com");
        type(register, R.id.edt_regis_pw, "Newpass1");
        type(register, R.id.edt_regis_repw, "Newpass1");
        // Submitting shows a message dialog; confirming it returns to login, and the server then
        // holds the account under the typed name.
        click(register, R.id.btn_register_submit);
        confirm(register, "message");
        assertOpens(LoginActivity.class, next(register));
        assertEquals("Nur Aina", app.server.user("aina@example.com").get("name").getAsString());
        // Signing in with the new credentials must succeed, which shows that registration stored a
        // password the server accepts.
        assertNotNull(app.signIn("aina@example.com", "Newpass1"));
    }

    @Test
    public void forgotPasswordChecksTheEmailThenSendsTheReset() {
        LoginActivity login = login();
        click(login, R.id.tv_forgot_password);
        ForgotPasswordActivity forgot = start(next(login));
        // The e-mail checks run before any request: an empty field gives error_email_empty, then
        // driver.example.com, which has no at sign, gives error_email_invalid.
        click(forgot, R.id.btn_forgot_pwd_submit);
        assertEquals(forgot.getString(R.string.error_email_empty), String.valueOf(error(forgot.getWindow().getDecorView(), R.id.edt_forgot_pwd_email)));
        type(forgot, R.id.edt_forgot_pwd_email, "driver.example.com");
        click(forgot, R.id.btn_forgot_pwd_submit);
        assertEquals(forgot.getString(R.string.error_email_invalid), String.valueOf(error(forgot.getWindow().getDecorView(), R.id.edt_forgot_pwd_email)));
        // An e-mail with no account: the stand-in's refusal shows in the screen's error dialog.
        type(forgot, R.id.edt_forgot_pwd_email, "nobody@example.com");
        click(forgot, R.id.btn_forgot_pwd_submit);
        waitFor("no refusal shown", () -> "No account uses this email.".equals(alertMessage()));

        // A known e-mail gets a confirmation dialog, returns to login, and leaves
        // passwordResetRequestedAt recorded for the user on the server.
        type(forgot, R.id.edt_forgot_pwd_email, EMAIL);
        click(forgot, R.id.btn_forgot_pwd_submit);
        confirm(forgot, "message");
        assertOpens(LoginActivity.class, next(forgot));
        assertTrue(app.server.user(EMAIL).has("passwordResetRequestedAt"));
    }

    @Test
    public void signingOutFromTheDrawerEndsTheSessionOnBothSides() {
        MainActivity main = app.signIn();
        // The push token Firebase would have registered (its instance-id service is not here).
        session().setFCMToken("push-2");
        // Kept so it can be put back after sign-out, to show that the server no longer accepts
        // this same token.
        AccessToken signedIn = tokens().getToken();
        main.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view))
                .getMenu().findItem(R.id.nav_log_out));
        // Sign-out goes ahead only after the confirm dialog, which clears the login flag and opens
        // login.
        confirm(main, "confirm");
        assertOpens(LoginActivity.class, next(main));
        assertFalse(tokens().isHasLogIn());
        // Restoring the old token locally makes the next call send it; the server must refuse it
        // with Unauthorized, which shows the session was ended on the server too.
        tokens().saveToken(signedIn);
        try {
            session().getUserInfo().blockingGet();
            // blockingGet throws a RuntimeException when the call fails, and AssertionError is not
            // one, so the catch below never swallows this failure.
            throw new AssertionError("the stand-in still takes the signed-out token");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e), String.valueOf(e).contains("Unauthorized"));
        }
    }

    @Test
    public void anExpiredSessionLeadsToTheDialogAndLogin() {
        MainActivity main = app.signIn();
        // Swapping in a token the server does not know makes the call triggered by opening history
        // fail as expired.
        tokens().saveToken(new AccessToken("expired-token"));
        openDrawer(main, R.id.nav_history);
        assertEquals(main.getString(R.string.dialog_message_token_expired),
                ((TextView) dialog(main, "message").getView().findViewById(R.id.tvContent)).getText().toString());
        confirm(main, "message");
        assertOpens(LoginActivity.class, next(main));
        assertFalse(tokens().isHasLogIn());
    }

    @Test
    public void aSignedInRestartResumesTheOpenCaseOrElseMain() {
        // With a stored token, opening login skips the form: the scanning-provider flag together
        // with an open case sends the app to ScanningProviderActivity.
        tokens().saveToken(new AccessToken("signed-in"));
        session().setScanningProvider("1");
        session().setCaseIdOpen("1001");
        assertOpens(ScanningProviderActivity.class, next(login()));

        // A cleared flag is gone, not the text "null": the restart then opens the home screen.
        session().setScanningProvider(null);
        assertOpens(MainActivity.class, next(login()));
    }

    @Test
    public void theEmergencyCallAsksForThePermissionThenDials() {
        LoginActivity login = login();
        // The first tap asks for confirmation; with CALL_PHONE not yet granted, confirming
        // requests that permission instead of dialing.
        click(login, R.id.btn_urgent_call);
        confirm(login, "confirm");
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(login).getLastRequestedPermission().requestedPermissions);

        // Once the permission is granted on the application, the second confirmed tap starts an
        // ACTION_CALL intent to the fixed number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(login, R.id.btn_urgent_call);
        confirm(login, "confirm");
        Intent call = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1800555010", call.getDataString());
    }

    @Test
    public void aRootedOrEmulatorDeviceIsTurnedAway() {
        // The tags are set through ShadowBuild and also written into Build.TAGS by reflection, so
        // the gate sees test-keys whichever way it reads them.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:14/UE1A/1:userdebug/test-keys");
        ShadowBuild.setTags("test-keys");
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "test-keys");
        LoginActivity login = login();
        assertEquals(login.getString(R.string.dialog_message_rooted_or_emulator),
                ((TextView) dialog(login, "message").getView().findViewById(R.id.tvContent)).getText().toString());
        confirm(login, "message");
        // Confirming the gate's message closes the login screen.
        assertTrue(login.isFinishing());
    }
}
