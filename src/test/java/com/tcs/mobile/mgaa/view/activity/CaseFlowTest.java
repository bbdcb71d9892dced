/*
 * Robolectric tests that walk roadside-assistance cases through the app's screens and check both
 * the views and the records kept by the driver's fake server (app.server). Each test gets a new
 * AppDriver in setUp and has it stopped in tearDown. Most tests sign in, click views, then use
 * next to read the intent a screen started and start to launch it. Pushes are delivered by calling
 * the real messaging service directly, and any dialog they raise is answered with press. Because
 * answers arrive on later looper turns, most checks poll with await instead of asserting at once.
 */
package com.tcs.mobile.mgaa.view.activity;

import static com.tcs.mobile.mgaa.jobs.AppDriver.await;
import static com.tcs.mobile.mgaa.jobs.AppDriver.idle;
import static com.tcs.mobile.mgaa.jobs.AppDriver.next;
import static com.tcs.mobile.mgaa.jobs.AppDriver.dialog;
import static com.tcs.mobile.mgaa.jobs.AppDriver.press;
import static com.tcs.mobile.mgaa.jobs.AppDriver.reopen;
import static com.tcs.mobile.mgaa.jobs.AppDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.RemoteMessage;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;
import com.tcs.mobile.mgaa.jobs.AppDriver;
import com.tcs.mobile.mgaa.services.MyFirebaseMessagingService;
import com.tcs.mobile.mgaa.view.fragment.ConfirmRequestAssistanceFragment;
import com.tcs.mobile.mgaa.view.fragment.RequestAssistanceFragment;
import com.tcs.mobile.mgaa.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Issue 7: a roadside-assistance case from the request on the home screen to its rating. */
@RunWith(RobolectricTestRunner.class)
public class CaseFlowTest {
    /**
     * Made anew before each test; its server field is where the tests set and read case, driver,
     * rating and user records.
     */
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // Stops the driver made in setUp, so the next test starts with a driver of its own.
        app.stop();
    }

    /** Delivers a data message to the messaging service as the push service would. */
    static void push(Map<String, String> data) {
        // setupService creates the service and runs its creation; onMessageReceived is then called
        // directly with a message built from the map, so no push connection is needed.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("mgaa@fcm.googleapis.com").setData(data).build());
        // Runs the UI work the message posted, such as a dialog or an activity start, so callers
        // can find it straight away.
        idle(100);
    }

    @Test
    public void requestFollowedToTheRating() {
        MainActivity main = app.signIn();
        TextView car = main.findViewById(R.id.tv_reg_no);
        // The request is only made once the car list has put WXY1234 into tv_reg_no; with an empty
        // car field the request is refused, as anEmptyAddressOrCarIsRefused shows.
        assertTrue("no car offered", await(() -> "WXY1234".contentEquals(car.getText())));
        ((EditText) main.findViewById(R.id.edt_address)).setText("Jalan Ampang, Kuala Lumpur");
        main.findViewById(R.id.fab_request_assistance).performClick();

        ScanningProviderActivity scanning = (ScanningProviderActivity) start(next(main, ScanningProviderActivity.class));
        // The case just created is the newest one on the server; right after the request its
        // status is 1, and it shows on the scanning screen as its id.
        int caseId = app.server.lastCaseId();
        assertEquals(Integer.valueOf(1), app.server.caseStatus(caseId));
        assertEquals(String.valueOf(caseId), ((TextView) scanning.findViewById(R.id.tv_case_id)).getText().toString());

        // Moves the case to status 4 and names the agent; reopen makes the scanning screen load
        // the case again, so it can pick up the name.
        app.server.setCaseStatus(caseId, 4, "Nurul");
        reopen(scanning);
        TextView waiting = scanning.findViewById(R.id.tv_scanning_processing);
        assertTrue(await(() -> waiting.getText().toString().contains("Nurul")));

        // Driver 501 is assigned before the push, so the service list opened later has a driver
        // whose socket it can open.
        app.server.assignDriver(caseId, 501);
        Map<String, String> found = new HashMap<>();
        found.put("click_action", "showProvider");
        found.put("caseId", String.valueOf(caseId));
        found.put("providerName", "Rapid Tow Sdn Bhd");
        found.put("carPlateNumber", "WXY1234");
        found.put("distance", "3 km");
        found.put("estimateTimeDistance", "10 min");
        // A showProvider push carries the provider details that the accepted screen shows; it is
        // the push, not the server status, that moves the scanning screen on.
        push(found);
        AcceptedProviderActivity accepted = (AcceptedProviderActivity) start(next(scanning, AcceptedProviderActivity.class));
        assertEquals("Rapid Tow Sdn Bhd", ((TextView) accepted.findViewById(R.id.tv_workshop_name)).getText().toString());

        accepted.findViewById(R.id.btn_accept_provider_done).performClick();
        ServiceListActivity services = (ServiceListActivity) start(next(accepted, ServiceListActivity.class));
        // Accepting the provider leaves the case at status 2 on the server.
        assertEquals(Integer.valueOf(2), app.server.caseStatus(caseId));
        assertTrue("the driver socket stays closed", await(() -> app.server.driverClientCount(501) > 0));
        // The server is expected to return 1, which matches the one driver socket awaited above.
        // The position only counts as received once it lands in the screen's private
        // mDriverLatLng, read by reflection.
        assertEquals(1, app.server.pushDriverPosition(501, 3.15, 101.71));
        assertTrue("the driver position never arrives", await(() ->
                new LatLng(3.15, 101.71).equals(ReflectionHelpers.getField(services, "mDriverLatLng"))));

        // Status 3 plus a reload is what makes the done icon appear on the service list.
        app.server.setCaseStatus(caseId, 3, null);
        reopen(services);
        assertTrue("no done icon", await(() -> services.findViewById(R.id.iv_done_service).isShown()));
        services.findViewById(R.id.iv_done_service).performClick();
        // The longer idle lets queued work run past the done click before the feedback screen is
        // looked for.
        idle(2100);
        FeedbackActivity feedback = (FeedbackActivity) start(next(services, FeedbackActivity.class));

        // No star: the stand-in refuses, the screen says so in its error dialog and keeps the open case.
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        assertTrue("no refusal shown", await(() -> "Please choose a rating from 1 to 5.".equals(AppDriver.alertMessage())));
        // The refused submit leaves the open case id in the session repository and starts no
        // screen.
        assertEquals(String.valueOf(caseId), AppDriver.koin(UserSessionRepository.class).getCaseIdOpen());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        ((RatingBar) feedback.findViewById(R.id.feedback_rate_me)).setRating(4);
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        // A rating of 4 is sent and stored against the case on the server.
        assertTrue("no rating stored", await(() -> Integer.valueOf(4).equals(app.server.caseRating(caseId))));
        dialog(feedback, "message");
        // Again: the open case is cleared now, so the server refuses case 0 and the screen says so.
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        assertTrue("no refusal shown", await(() -> "Case not found".equals(AppDriver.alertMessage())));
        // Answering the refusal with yes brings the user back to the main screen.
        press(feedback, "message", true);
        next(feedback, MainActivity.class);
    }

    /**
     * Waits for the car to be offered, then returns the fragment in fragment_container; the cast
     * fails if another fragment is showing there.
     */
    private static RequestAssistanceFragment home(MainActivity main) {
        TextView car = main.findViewById(R.id.tv_reg_no);
        assertTrue("no car offered", await(() -> "WXY1234".contentEquals(car.getText())));
        return (RequestAssistanceFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void anEmptyAddressOrCarIsRefused() {
        MainActivity main = app.signIn();
        home(main);
        EditText address = main.findViewById(R.id.edt_address);
        main.findViewById(R.id.fab_request_assistance).performClick();
        // Submitting with an empty address sets the required-field error on the address box and
        // starts nothing.
        idle(300);
        assertEquals(main.getString(R.string.message_error_field_required), String.valueOf(address.getError()));

        address.setText("Jalan Ampang, Kuala Lumpur");
        // The clear icon empties the car field; a request sent after that creates no case, so
        // lastCaseId stays 0.
        main.findViewById(R.id.iv_clear_text).performClick();
        idle(100);
        main.findViewById(R.id.fab_request_assistance).performClick();
        idle(300);
        assertEquals("", ((TextView) main.findViewById(R.id.tv_reg_no)).getText().toString());
        assertEquals(0, app.server.lastCaseId());
    }

    @Test
    public void photosAreTakenUpToTheLimitPreviewedDeletedAndSent() throws IOException {
        // A camera app has to be installed, or the camera click would have nothing to open.
        AppDriver.installCamera();
        MainActivity main = app.signIn();
        home(main);
        // A file where the pictures folder should be: no photo file can be made, the camera stays shut.
        File pictures = main.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Both steps must succeed: the pictures folder is removed and an empty file with its name
        // takes its place.
        assertTrue(pictures.delete() && pictures.createNewFile());
        main.findViewById(R.id.rl_camera_layout).performClick();
        idle(100);
        assertEquals("Something went wrong when create image file...", ShadowToast.getTextOfLatestToast());
        // Removing the file lets the next clicks create photo files again.
        assertTrue(pictures.delete());
        // Four photos are taken; a fifth click is refused with the limit message, so the limit
        // here is four.
        for (int i = 0; i < 4; i++) {
            main.findViewById(R.id.rl_camera_layout).performClick();
            AppDriver.takePhoto(main);
        }
        TextView count = main.findViewById(R.id.rl_album_number);
        assertEquals("4", count.getText().toString());
        main.findViewById(R.id.rl_camera_layout).performClick();
        idle(100);
        assertEquals(main.getString(R.string.not_allow_upload_more_image), AppDriver.alertMessage());

        main.findViewById(R.id.rl_album_layout).performClick();
        idle(100);
        // Deleting from the album dialog needs a confirm before the count drops from 4 to 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete_layout).performClick();
        press(main, "confirm", true);
        assertEquals("3", count.getText().toString());

        ((EditText) main.findViewById(R.id.edt_address)).setText("Jalan Ampang, Kuala Lumpur");
        main.findViewById(R.id.fab_request_assistance).performClick();
        next(main, ScanningProviderActivity.class);
        // Only the 3 photos left after the delete are sent with the case.
        assertEquals(Integer.valueOf(3), app.server.casePictures(app.server.lastCaseId()));
    }

    @Test
    public void aCaseAlreadyOpenForTheCarLeadsToItsScreen() {
        MainActivity main = app.signIn();
        home(main);
        ((TextView) main.findViewById(R.id.tv_reg_no)).setText("VAB5678");
        ((EditText) main.findViewById(R.id.edt_address)).setText("Jalan Ampang, Kuala Lumpur");
        main.findViewById(R.id.fab_request_assistance).performClick();
        press(main, "message", true);
        Intent open = next(main, ServiceListActivity.class);
        assertEquals("1002", open.getStringExtra("racaseId"));
    }

    @Test
    public void anInactiveAccountSeesTheOverlayWithTheServersMessage() {
        // Signs in through the login screen as the inactive account, not through signIn, so the
        // main screen gets the server's answer for that account.
        Activity login = start(new Intent().setClassName("com.tcs.mobile.mgaa", LoginActivity.class.getName()));
        ((EditText) login.findViewById(R.id.edt_email)).setText("new.driver@example.com");
        ((EditText) login.findViewById(R.id.edt_password)).setText("Secret123");
        login.findViewById(R.id.btn_login).performClick();
        MainActivity main = (MainActivity) start(next(login, MainActivity.class));
        assertTrue("no overlay", await(() -> main.findViewById(R.id.view_disable).isShown()));
        assertTrue(((TextView) main.findViewById(R.id.tv_disable_account)).getText().toString().contains("not activated"));
    }

    @Test
    public void aServiceIsCancelledFromTheListAfterTheFeeIsConfirmed() {
        app.signIn();
        ServiceListActivity services = (ServiceListActivity) start(new Intent()
                .setClassName("com.tcs.mobile.mgaa", ServiceListActivity.class.getName()).putExtra("racaseId", "1002"));
        RecyclerView rows = services.findViewById(R.id.rv_service_list);
        assertTrue("no service orders", await(() -> rows.findViewHolderForAdapterPosition(0) != null));
        assertEquals("100 VND", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_total_fee)).getText().toString());
        assertEquals("100 VND", ((TextView) services.findViewById(R.id.tv_service_list_customer_pay)).getText().toString());
        assertTrue("no loaded message", await(() -> services.findViewById(R.id.snackbar_text) != null));
        assertEquals("The service list has been updated.", ((TextView) services.findViewById(R.id.snackbar_text)).getText().toString());
        // Cancel on the first row opens the cancel screen with that order's service id, 3002.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_service_item_cancel).performClick();
        Intent cancelIntent = next(services, CancelServiceActivity.class);
        assertEquals(3002, cancelIntent.getIntExtra("SERVICE_SELECTED", 0));

        CancelServiceActivity cancel = (CancelServiceActivity) start(cancelIntent);
        // Two dialogs follow a submit: a confirm, then the fee. The activation log stays at 1
        // until the fee is accepted, and a no to the fee lets the user submit again.
        cancel.findViewById(R.id.btn_cancel_service_submit).performClick();
        press(cancel, "confirm", true);
        dialog(cancel, "confirm"); // the fee, once the first answer is in
        assertEquals(Integer.valueOf(1), app.server.activationLogStatus(3002));
        press(cancel, "confirm", false); // No to the fee: nothing is cancelled, the user may ask again
        cancel.findViewById(R.id.btn_cancel_service_submit).performClick();
        press(cancel, "confirm", true);
        dialog(cancel, "confirm");
        assertEquals(Integer.valueOf(1), app.server.activationLogStatus(3002));
        press(cancel, "confirm", true);
        // After yes to the fee the log goes to 0 and the cancel screen finishes.
        assertTrue("service not cancelled", await(() -> Integer.valueOf(0).equals(app.server.activationLogStatus(3002))));
        assertTrue(await(cancel::isFinishing));
    }

    @Test
    public void theDriverSocketFollowsTheChosenOrder() {
        app.signIn();
        ServiceListActivity services = (ServiceListActivity) start(new Intent()
                .setClassName("com.tcs.mobile.mgaa", ServiceListActivity.class.getName()).putExtra("racaseId", "1002"));
        RecyclerView rows = services.findViewById(R.id.rv_service_list);
        TextView driver = services.findViewById(R.id.tv_caller_name);
        // Waits for three things together: driver 501's socket, a second row and the first order's
        // driver name.
        assertTrue("the driver socket stays closed", await(() -> app.server.driverClientCount(501) > 0
                && rows.findViewHolderForAdapterPosition(1) != null && "Hafiz Ismail".contentEquals(driver.getText())));
        // The second order has no driver yet: choosing it closes the first order's driver socket.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ripple_provider_info).performClick();
        assertEquals("", driver.getText().toString());
        assertTrue("the old driver socket stays open", await(() -> app.server.driverClientCount(501) == 0));

        // A reload keeps following the chosen order.
        push(message("showListService", "racaseId", "1002"));
        // The progress dialog is read by reflection; the reload counts as done once it is no
        // longer showing.
        android.app.Dialog progress = ReflectionHelpers.getField(services, "mProgressDialog");
        assertTrue("the list never reloads", await(() -> !progress.isShowing()));
        // After the reload the socket field is still null, because the chosen second order has no
        // driver.
        assertNull(ReflectionHelpers.getField(services, "driverStatusSocketClient"));
    }

    @Test
    public void aLocationGrantStartsTheLocationUpdates() {
        app.signIn();
        ServiceListActivity services = (ServiceListActivity) start(new Intent()
                .setClassName("com.tcs.mobile.mgaa", ServiceListActivity.class.getName()).putExtra("racaseId", "1002"));
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Permission is granted on the shadow first, so that calling the result callback with
        // request code 100 finds it really held.
        shadowOf(services.getApplication()).grantPermissions(location);
        services.onRequestPermissionsResult(100, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle(100);
        // The private flag shows that location updates were started.
        assertTrue(ReflectionHelpers.<Boolean>getField(services, "isRequestLocationUpdatesReady"));
    }

    /**
     * Builds push data with the action, the case id under the key that screen reads (caseId or
     * racaseId), and the agent name Nurul.
     */
    private static Map<String, String> message(String action, String key, String caseId) {
        Map<String, String> data = new HashMap<>();
        data.put("click_action", action);
        data.put(key, caseId);
        data.put("nameAgent", "Nurul");
        return data;
    }

    @Test
    public void pushesOfTheCaseReachTheScreensThatAreOpen() {
        MainActivity main = app.signIn();
        // On the main screen each push raises a message, and yes opens the screen it names, with
        // the push data passed on as extras.
        push(message("showAgenAssign", "caseId", "1001"));
        press(main, "message", true);
        assertEquals("Nurul", next(main, ScanningProviderActivity.class).getStringExtra("nameAgent"));
        push(message("showListService", "racaseId", "1002"));
        press(main, "message", true);
        assertEquals("1002", next(main, ServiceListActivity.class).getStringExtra("racaseId"));

        Activity accepted = start(new Intent().setClassName("com.tcs.mobile.mgaa", AcceptedProviderActivity.class.getName())
                .putExtra("caseId", "1002").putExtra("providerName", "Rapid Tow Sdn Bhd"));
        // The same updateCase push leads to a different screen depending on what is open: the main
        // screen from the accepted screen, feedback from the service list.
        push(message("updateCase", "caseId", "1002"));
        press((AcceptedProviderActivity) accepted, "message", true);
        next(accepted, MainActivity.class);

        ServiceListActivity services = (ServiceListActivity) start(new Intent()
                .setClassName("com.tcs.mobile.mgaa", ServiceListActivity.class.getName()).putExtra("racaseId", "1002"));
        push(message("updateCase", "caseId", "1002"));
        press(services, "message", true);
        next(services, FeedbackActivity.class);
    }

    @Test
    public void callAgentSendsTheDeviceInfoThenDials() {
        MainActivity main = app.signIn();
        // With CALL_PHONE granted, the number is called with ACTION_CALL, not just dialed.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home(main).onOptionsItemSelected(new RoboMenuItem(R.id.action_call));
        press(main, "confirm", true);
        // Device info is sent to the server before the call; the test waits for it and only then
        // takes the started call intent.
        assertTrue("no device info", await(() -> app.server.user("driver@example.com").has("device")));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1800555010", call.getDataString());
    }

    /** A geocoder that finds a two-line address wherever it is asked. */
    @Implements(Geocoder.class)
    public static class TwoLineGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Persiaran KLCC");
            address.setAddressLine(1, "Kuala Lumpur");
            address.setCountryName("Malaysia");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = TwoLineGeocoder.class)
    public void contactingTheAgentWhileWaitingSendsEveryAddressLine() {
        // Gives the app a GPS fix at 3.15, 101.71 that is enabled and last known, so the scanning
        // screen has a place to send to the geocoder.
        app.signedIn();
        Application device = RuntimeEnvironment.getApplication();
        shadowOf(device).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(3.15);
        here.setLongitude(101.71);
        shadowOf(device.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(device.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(device.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity scanning = start(new Intent().setClassName("com.tcs.mobile.mgaa", ScanningProviderActivity.class.getName()).putExtra("caseId", "1001"));
        scanning.findViewById(R.id.ll_contact_agent).performClick();
        assertTrue("no device info", await(() -> app.server.user(AppDriver.EMAIL).has("device")));
        // The stored location is both address lines and the country joined by ", "; String.valueOf
        // gives the JSON form, hence the quotes.
        assertEquals("\"Persiaran KLCC, Kuala Lumpur, Malaysia\"",
                String.valueOf(app.server.user(AppDriver.EMAIL).getAsJsonObject("device").get("location")));
    }

    @Test
    public void aCaseTypeWithoutFaultTypesStillLoadsServiceTypesAndIsSent() {
        MainActivity main = app.signIn();
        home(main);
        // The confirm fragment gets its choices as arguments and is added directly, without going
        // through the request form.
        Bundle chosen = new Bundle();
        chosen.putString("car_reg_no_chosen", "WXY1234");
        chosen.putString("cur_location_chosen", "Jalan Ampang, Kuala Lumpur");
        chosen.putInt("case_type_chosen", 3); // "Other" has no fault types
        ConfirmRequestAssistanceFragment confirm = new ConfirmRequestAssistanceFragment();
        confirm.setArguments(chosen);
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, confirm).commitNow();
        Spinner serviceTypes = confirm.requireView().findViewById(R.id.spinner_service_type);
        // Service types must still load, 3 of them, and the progress has to be gone before
        // confirming.
        assertTrue("no service types", await(() -> serviceTypes.getCount() == 3 && !confirm.isProgressShowing()));
        confirm.onOptionsItemSelected(new RoboMenuItem(R.id.btn_confirm));
        Intent scanning = next(main, ScanningProviderActivity.class);
        // The scanning screen is told the id of the case this confirm just made.
        assertEquals(String.valueOf(app.server.lastCaseId()), scanning.getStringExtra("caseId"));
    }

    @Test
    public void cancellingWhileWaitingClosesTheCase() {
        MainActivity main = app.signIn();
        home(main);
        ((EditText) main.findViewById(R.id.edt_address)).setText("Jalan Ampang, Kuala Lumpur");
        main.findViewById(R.id.fab_request_assistance).performClick();
        ScanningProviderActivity scanning = (ScanningProviderActivity) start(next(main, ScanningProviderActivity.class));
        int caseId = app.server.lastCaseId();

        // No to the cancel confirm leaves the case at status 1; yes sets it to 5, and then a
        // message leads back to the main screen.
        scanning.findViewById(R.id.tv_scan_cancel).performClick();
        press(scanning, "confirm", false);
        assertEquals(Integer.valueOf(1), app.server.caseStatus(caseId));
        scanning.findViewById(R.id.tv_scan_cancel).performClick();
        press(scanning, "confirm", true);
        assertTrue("case not cancelled", await(() -> Integer.valueOf(5).equals(app.server.caseStatus(caseId))));
        press(scanning, "message", true);
        next(scanning, MainActivity.class);
    }
}
