package com.tcs.mobile.mgaa.view.activity;

import static com.tcs.mobile.mgaa.AppSession.await;
import static com.tcs.mobile.mgaa.AppSession.idle;
import static com.tcs.mobile.mgaa.AppSession.next;
import static com.tcs.mobile.mgaa.AppSession.press;
import static com.tcs.mobile.mgaa.AppSession.reopen;
import static com.tcs.mobile.mgaa.AppSession.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.RemoteMessage;
import com.tcs.mobile.mgaa.AppSession;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.services.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/** Issue 7: a roadside-assistance case from the request on the home screen to its rating. */
@RunWith(RobolectricTestRunner.class)
public class CaseFlowTest {
    private AppSession app;

    @Before
    public void setUp() {
        app = new AppSession();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Delivers a data message to the messaging service as the push service would. */
    static void push(Map<String, String> data) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("mgaa@fcm.googleapis.com").setData(data).build());
        idle(100);
    }

    @Test
    public void requestFollowedToTheRating() {
        MainActivity main = app.signIn();
        TextView car = main.findViewById(R.id.tv_reg_no);
        assertTrue("no car offered", await(() -> "WXY1234".contentEquals(car.getText())));
        ((EditText) main.findViewById(R.id.edt_address)).setText("Jalan Ampang, Kuala Lumpur");
        main.findViewById(R.id.fab_request_assistance).performClick();

        ScanningProviderActivity scanning = (ScanningProviderActivity) start(next(main, ScanningProviderActivity.class));
        int caseId = app.server.lastCaseId();
        assertEquals(Integer.valueOf(1), app.server.caseStatus(caseId));
        assertEquals(String.valueOf(caseId), ((TextView) scanning.findViewById(R.id.tv_case_id)).getText().toString());

        app.server.setCaseStatus(caseId, 4, "Nurul");
        reopen(scanning);
        TextView waiting = scanning.findViewById(R.id.tv_scanning_processing);
        assertTrue(await(() -> waiting.getText().toString().contains("Nurul")));

        app.server.assignDriver(caseId, 501);
        Map<String, String> found = new HashMap<>();
        found.put("click_action", "showProvider");
        found.put("caseId", String.valueOf(caseId));
        found.put("providerName", "Rapid Tow Sdn Bhd");
        found.put("carPlateNumber", "WXY1234");
        found.put("distance", "3 km");
        found.put("estimateTimeDistance", "10 min");
        push(found);
        AcceptedProviderActivity accepted = (AcceptedProviderActivity) start(next(scanning, AcceptedProviderActivity.class));
        assertEquals("Rapid Tow Sdn Bhd", ((TextView) accepted.findViewById(R.id.tv_workshop_name)).getText().toString());

        accepted.findViewById(R.id.btn_accept_provider_done).performClick();
        ServiceListActivity services = (ServiceListActivity) start(next(accepted, ServiceListActivity.class));
        assertEquals(Integer.valueOf(2), app.server.caseStatus(caseId));
        assertTrue("the driver socket stays closed", await(() -> app.server.driverClientCount(501) > 0));
        assertEquals(1, app.server.pushDriverPosition(501, 3.15, 101.71));
        assertTrue("the driver position never arrives", await(() ->
                new LatLng(3.15, 101.71).equals(ReflectionHelpers.getField(services, "mDriverLatLng"))));

        app.server.setCaseStatus(caseId, 3, null);
        reopen(services);
        assertTrue("no done icon", await(() -> services.findViewById(R.id.iv_done_service).isShown()));
        services.findViewById(R.id.iv_done_service).performClick();
        idle(2100);
        FeedbackActivity feedback = (FeedbackActivity) start(next(services, FeedbackActivity.class));

        ((RatingBar) feedback.findViewById(R.id.feedback_rate_me)).setRating(4);
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        assertTrue("no rating stored", await(() -> Integer.valueOf(4).equals(app.server.caseRating(caseId))));
        press(feedback, "message", true);
        next(feedback, MainActivity.class);
    }
}
