/*
 * End-to-end Robolectric tests of the account screens opened from MainActivity's drawer, driven
 * through AppDriver's static helpers against its StubServer. Each test signs in on the login
 * screen in setUp and gets the MainActivity it opens, then acts through clicks, dialogs and menu
 * items while waitFor idles the main looper until an asynchronous answer shows. Results are
 * checked both on screen and in the records the server keeps, such as user fields, the uploaded
 * avatar size and the stored password. tearDown stops the server and Koin so the next test starts
 * fresh.
 */
package com.tcs.mobile.mgaa.jobs;

import static com.tcs.mobile.mgaa.jobs.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tcs.mobile.history.AccessToken;
import com.google.android.material.navigation.NavigationView;
import com.loopj.android.http.RequestHandle;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.callback.RestClient;
import com.tcs.mobile.mgaa.common.util.AppUtils;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;
import com.tcs.mobile.mgaa.view.activity.MainActivity;
import com.tcs.mobile.mgaa.view.fragment.AccountInfoFragment;
import com.tcs.mobile.mgaa.view.fragment.ChangePasswordFragment;
import com.tcs.mobile.mgaa.view.fragment.EditAccountInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Issue 8: the account screens reached from MainActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private AppDriver app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = new AppDriver();
        // Every test starts on the MainActivity the login screen opened.
        main = app.signIn();
    }

    @After
    public void tearDown() {
        // Stops the server and Koin after each test, so the next test starts from a new backend.
        app.stop();
    }

    private View account() {
        // Opens the account screen and waits until its car pager has at least one page, since the
        // car list arrives asynchronously.
        Fragment shown = openDrawer(main, R.id.nav_account_info);
        assertTrue(shown instanceof AccountInfoFragment);
        View view = shown.getView();
        waitFor("the cars are not shown", () -> pager(view).getAdapter().getCount() > 0);
        return view;
    }

    private static ViewPager pager(View account) {
        return account.findViewById(R.id.viewpager_user_info_car_detail);
    }

    /** The pager's card of the car, or null. */
    private static View card(View account, String plate) {
        // Searches only the pages the ViewPager has created as children, so a car far from the
        // current page is not found.
        ViewPager pager = pager(account);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (plate.equals(text(pager.getChildAt(i), R.id.tv_car_reg_no))) return pager.getChildAt(i);
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Fragment editProfile() {
        // The pause after the click gives the fragment transaction time to run before the shown
        // fragment is read.
        account().findViewById(R.id.ib_user_info_edit).performClick();
        idle(300);
        Fragment edit = shown(main);
        assertTrue(edit instanceof EditAccountInfoFragment);
        return edit;
    }

    @Test
    public void accountInfoShowsTheProfileAndTheCars() {
        View view = account();
        assertEquals("Aisyah Rahman", text(view, R.id.tv_user_info_name));
        assertEquals(EMAIL, text(view, R.id.tv_user_info_email));
        // The signed-in user has two cars in the server's data.
        assertEquals(2, pager(view).getAdapter().getCount());
        assertEquals(View.GONE, view.findViewById(R.id.rl_car_detail_no_item).getVisibility());
    }

    /** Issue 26: the car list answering after the screen was left (Back out of the app) is let go. */
    @Test
    public void theCarListAnsweringAfterTheScreenIsLeftIsLetGo() {
        // Opens the account screen without waiting for its cars, so the car list request is still
        // open when the activity is destroyed right after.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_account_info));
        // Runs the transaction now, so the fragment exists and has sent its request before
        // destroy.
        main.getSupportFragmentManager().executePendingTransactions();
        destroy(main);
        // Reads the requests the HTTP client keeps for main, through RestClient's static client
        // and its requestMap.
        List<RequestHandle> calls = ReflectionHelpers.<Map<Context, List<RequestHandle>>>getField(
                ReflectionHelpers.getStaticField(RestClient.class, "client"), "requestMap").get(main);
        waitFor("the car list is not answered", () -> {
            // Locks the list during the scan so it is not changed mid-iteration from another
            // thread.
            synchronized (calls) {
                // Passes once every request started for the destroyed activity has finished.
                return calls.stream().allMatch(RequestHandle::isFinished);
            }
        });
    }

    @Test
    public void deletingACarConfirmsThenReloadsTheListWithoutIt() {
        View view = account();
        card(view, "WXY1234").findViewById(R.id.btn_del_car).performClick();
        // Each delete asks first; the dialog tagged "confirm" must be accepted before the request
        // is sent.
        confirm(main, "confirm");
        // The list is fetched again after the delete; one car left means the deleted one is gone.
        waitFor("the list is not reloaded", () -> pager(view).getAdapter().getCount() == 1);
        assertEquals(null, card(view, "WXY1234"));

        // The car left has a case in progress: the stand-in refuses and the screen's error dialog says so.
        card(view, "VAB5678").findViewById(R.id.btn_del_car).performClick();
        confirm(main, "confirm");
        // alertMessage reads the latest plain alert, where the screen shows the server's refusal.
        waitFor("the refusal is not shown", () -> "This car has a case in progress.".equals(alertMessage()));
        // The refused car stays in the list.
        assertEquals(1, pager(view).getAdapter().getCount());

        // Its case completed, the last car goes too and the empty view takes the pager's place.
        app.server.setCaseStatus(1002, 3, null);
        card(view, "VAB5678").findViewById(R.id.btn_del_car).performClick();
        confirm(main, "confirm");
        // With no car left, the empty view is shown and the pager hidden.
        waitFor("the empty view is not shown", () -> view.findViewById(R.id.rl_car_detail_no_item).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pager(view).getVisibility());
    }

    @Test
    public void requestingAssistanceFromACarCardOpensTheHomeScreenWithThatCar() {
        // Waits until the home screen shows the first car, so the later check of tv_reg_no is met
        // by the chosen car and not by that first load.
        waitFor("the home screen's cars", () -> "WXY1234".equals(text(main.getWindow().getDecorView(), R.id.tv_reg_no)));
        idle(100);
        // Asks for assistance with the second car, not the one the home screen shows by default.
        card(account(), "VAB5678").findViewById(R.id.btn_request_assistance).performClick();
        confirm(main, "confirm");
        Fragment home = shown(main);
        assertTrue(home instanceof com.tcs.mobile.mgaa.view.fragment.RequestAssistanceFragment);
        // The home screen opens with the car whose card was pressed.
        assertEquals("VAB5678", text(home.getView(), R.id.tv_reg_no));
    }

    @Test
    public void callingSupportSendsTheDeviceInfoThenDials() {
        // With CALL_PHONE granted the screen dials with ACTION_CALL instead of asking for the
        // permission.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CALL_PHONE);
        account().findViewById(R.id.ib_account_contact_support).performClick();
        confirm(main, "confirm");
        // next skips permission-request intents and returns the dial intent.
        Intent call = next(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1800555010", call.getDataString());
        // The device info reaches the server's user record after the dial intent has been checked.
        waitFor("the device info is not sent", () -> app.server.user(EMAIL).has("device"));
    }

    @Test
    public void editingTheProfileChecksTheEmailThenSavesIt() {
        Fragment edit = editProfile();
        View view = edit.getView();
        ((TextView) view.findViewById(R.id.edt_email)).setText("aisyah@");
        // A RoboMenuItem with action_done acts as the toolbar's save button.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertEquals(main.getString(R.string.msg_error_invalid_email_address), String.valueOf(error(view, R.id.edt_email)));

        ((TextView) view.findViewById(R.id.edt_username)).setText("Aisyah R.");
        ((TextView) view.findViewById(R.id.edt_email)).setText("aisyah@example.com");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        UserSessionRepository session = koin(UserSessionRepository.class);
        // Waits for the session's local user to carry the new name.
        waitFor("the stored profile is not updated", () -> "Aisyah R.".equals(session.getUserLocal().getName()));
        // The account screen is found by the tag openDrawer uses, its drawer item id as a string.
        View account = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_account_info)).getView();
        // Waits until, back on the account screen, it shows the new name.
        waitFor("the account screen keeps the old name", () -> account.isShown() && "Aisyah R.".equals(text(account, R.id.tv_user_info_name)));
        // The server now keeps the user under the new email.
        assertEquals("aisyah@example.com", app.server.user("aisyah@example.com").get("email").getAsString());
        assertEquals("Aisyah R.", app.server.user("aisyah@example.com").get("name").getAsString());
    }

    @Test
    public void theMobileIsFormattedAsTypedAndTheCameraPhotoBecomesTheAvatar() {
        // The camera must be installed before the edit screen's avatar chooser is used.
        installCamera();
        EditAccountInfoFragment edit = (EditAccountInfoFragment) editProfile();
        View view = edit.getView();
        TextView mobile = view.findViewById(R.id.edt_mobile);
        mobile.setText("01-");
        // A trailing dash with nothing after it is removed as the text is set.
        assertEquals("01", mobile.getText().toString());
        mobile.setText("0198765432");
        // Ten digits are formatted as 3-3-4: 0198765432 becomes 019-876 5432.
        assertEquals("019-876 5432", mobile.getText().toString());

        // Pressing the avatar opens a chooser dialog; btn_criteria_change_page starts the capture
        // that takePhoto answers, and btn_criteria_change_api opens the gallery.
        edit.onComplete(view.findViewById(R.id.ripple_avatar));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_criteria_change_page).performClick();
        // takePhoto returns the size of the JPEG it wrote, checked against the upload at the end.
        long photo = takePhoto(main);
        // A gallery pick cancelled afterwards keeps the photo taken.
        edit.onComplete(view.findViewById(R.id.ripple_avatar));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_criteria_change_api).performClick();
        // A cancelled gallery result must leave the captured photo in place.
        shadowOf(main).receiveResult(next(main), Activity.RESULT_CANCELED, null);
        // So does a capture cancelled afterwards (issue 26).
        edit.onComplete(view.findViewById(R.id.ripple_avatar));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_criteria_change_page).performClick();
        // A cancelled second capture must leave it in place too.
        shadowOf(main).receiveResult(next(main), Activity.RESULT_CANCELED, null);

        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        waitFor("the avatar is not uploaded", () -> app.server.user(EMAIL).has("avatarSize"));
        // The uploaded size equals the first photo's, so neither cancelled pick replaced it.
        assertEquals(photo, app.server.user(EMAIL).get("avatarSize").getAsLong());
        // The mobile number is saved as formatted.
        assertEquals("019-876 5432", app.server.user(EMAIL).get("mobile").getAsString());
    }

    @Test
    public void aPhotoPickedFromTheGalleryBecomesTheAvatar() throws Exception {
        installCamera();
        EditAccountInfoFragment edit = (EditAccountInfoFragment) editProfile();
        File picked = new File(main.getCacheDir(), "picked.png");
        // Writes a 24 by 24 PNG into the cache folder to act as the file the gallery returns.
        try (FileOutputStream o = new FileOutputStream(picked)) {
            Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        edit.onComplete(edit.getView().findViewById(R.id.ripple_avatar));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_criteria_change_api).performClick();
        // Answers the gallery request with the file's URI.
        shadowOf(main).receiveResult(next(main), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // The screen copies the picked file asynchronously, so the test polls its private
        // photoFile field before saving.
        waitFor("the picked photo is not copied", () -> ReflectionHelpers.getField(edit, "photoFile") != null);

        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        waitFor("the avatar is not uploaded", () -> app.server.user(EMAIL).has("avatarSize"));
        // The upload has the picked file's size, so the file reaches the server unchanged in
        // length.
        assertEquals(picked.length(), app.server.user(EMAIL).get("avatarSize").getAsLong());
    }

    @Test
    public void changingThePasswordChecksItsRulesThenStoresTheNewHash() {
        // The change-password screen is opened from the edit-profile screen.
        editProfile().getView().findViewById(R.id.tv_change_password).performClick();
        idle(300);
        Fragment change = shown(main);
        assertTrue(change instanceof ChangePasswordFragment);
        View view = change.getView();
        // Each row is current, new and confirm passwords, the id name of the field that must show
        // the error, and the expected message's string resource id as text.
        String[][] refused = {
                {"Wrong999", "Newpass99", "Newpass99", "edtCurrentPassword", String.valueOf(R.string.error_current_password_wrong)},
                {PASSWORD, PASSWORD, PASSWORD, "edtNewPassword", String.valueOf(R.string.error_new_password_same)},
                {PASSWORD, "short", "short", "edtNewPassword", String.valueOf(R.string.error_new_password_invalid)},
                {PASSWORD, "Newpass99", "Newpass98", "edtConfirmPassword", String.valueOf(R.string.error_confirm_password_mismatch)},
        };
        for (String[] c : refused) {
            fill(view, c[0], c[1], c[2]);
            // Turns the id name into its R.id value so error reads the right field.
            int field = main.getResources().getIdentifier(c[3], "id", main.getPackageName());
            // The field's id name is the assertion message, which tells which row failed.
            assertEquals(c[3], main.getString(Integer.parseInt(c[4])), String.valueOf(error(view, field)));
        }
        fill(view, PASSWORD, "Newpass99", "Newpass99");
        UserSessionRepository session = koin(UserSessionRepository.class);
        // The session keeps the MD5 of the new password; waits until it matches.
        waitFor("the stored hash is not updated", () -> AppUtils.md5Encrypt("Newpass99").equals(session.getCurrentPassword()));
        // The server keeps the new password itself.
        assertEquals("Newpass99", app.server.user(EMAIL).get("password").getAsString());
    }

    /** Issue 22: an edit screen opened again after Back is the only screen shown. */
    @Test
    public void editProfileAndChangePasswordOpenedAgainAreTheOnlyScreenShown() {
        openBackAndOpenAgain(account(), R.id.ib_user_info_edit, EditAccountInfoFragment.class, AccountInfoFragment.class);
        // The second pair starts from the edit-profile screen the first pair left shown.
        openBackAndOpenAgain(shown(main).getView(), R.id.tv_change_password, ChangePasswordFragment.class, EditAccountInfoFragment.class);
    }

    /**
     * Opens a screen, goes back and opens it again; after each step exactly one screen must be
     * visible in the container. The same below view is reused after Back, so the second click is
     * on the button that opened the screen the first time.
     */
    private void openBackAndOpenAgain(View below, int button, Class<?> opened, Class<?> belowType) {
        below.findViewById(button).performClick();
        waitFor("the screen is not opened", () -> shownAll().equals(Arrays.asList(opened)));
        main.onBackPressed();
        waitFor("back does not show the screen below", () -> shownAll().equals(Arrays.asList(belowType)));
        below.findViewById(button).performClick();
        // The failure message is built when the wait fails, so it lists the screens visible then.
        waitFor(() -> "shown: " + shownAll(), () -> shownAll().equals(Arrays.asList(opened)));
    }

    private List<Class<?>> shownAll() {
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in fragment_container count; more than one visible means screens are
            // stacked on each other.
            if (f.isVisible() && f.getId() == R.id.fragment_container) shown.add(f.getClass());
        }
        return shown;
    }

    private static void fill(View view, String current, String next, String confirm) {
        ((TextView) view.findViewById(R.id.edtCurrentPassword)).setText(current);
        ((TextView) view.findViewById(R.id.edtNewPassword)).setText(next);
        ((TextView) view.findViewById(R.id.edtConfirmPassword)).setText(confirm);
        // Clicks save, then lets the main looper run so the next click is not swallowed by
        // ButterKnife's debounce.
        view.findViewById(R.id.btnSave).performClick();
        idle(50);
    }

    @Test
    public void verifyingACarAddsItAndTheAccountScreenShowsIt() {
        View view = openDrawer(main, R.id.nav_verify_infomation).getView();
        ((TextView) view.findViewById(R.id.edt_verify_user_id)).setText("900101-14-5678");
        ((TextView) view.findViewById(R.id.edt_verify_car_regis_no)).setText("JKL9012");
        view.findViewById(R.id.btn_verify_verify).performClick();
        // Verifying answers with a dialog tagged "message", which must be accepted.
        confirm(main, "message");
        // MainActivity keeps the plate just verified and the session marks a car as verified.
        assertEquals("JKL9012", main.getCarNoJustVerified());
        assertTrue(koin(UserSessionRepository.class).isCarVerified());

        View account = account();
        // The account screen's list grows from two cars to three.
        waitFor("the new car is not shown", () -> pager(account).getAdapter().getCount() == 3);
        // The pager turns to index 2, the new third car.
        waitFor("the pager does not turn to the new car", () -> pager(account).getCurrentItem() == 2);
    }

    @Test
    public void anUnauthorizedAnswerOnTheAccountScreenSignsOut() {
        // Replaces the valid token with one the server answers with 401.
        koin(AuthTokenStore.class).saveToken(new AccessToken("expired-token"));
        openDrawer(main, R.id.nav_account_info);
        // A one-element array, so the lambda below can hand the dialog out.
        androidx.fragment.app.DialogFragment[] unauthorized = new androidx.fragment.app.DialogFragment[1];
        waitFor("no Unauthorized dialog", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // The dialog is recognised by its content text, once its view exists.
                if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null
                        && "Unauthorized".equals(text(f.getView(), R.id.tvContent))) unauthorized[0] = (androidx.fragment.app.DialogFragment) f;
            }
            return unauthorized[0] != null;
        });
        // Accepting the dialog signs out: it opens the login screen and clears the stored sign-in.
        unauthorized[0].getView().findViewById(R.id.btnPositive).performClick();
        assertOpens(com.tcs.mobile.mgaa.view.login.LoginActivity.class, next(main));
        assertTrue(!koin(AuthTokenStore.class).isHasLogIn());
    }
}
