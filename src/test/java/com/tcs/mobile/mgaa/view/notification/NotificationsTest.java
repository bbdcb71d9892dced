/*
 * Exercises the notification list, the notification detail screen, the handling of push messages
 * and the upload of the push token under Robolectric, against the AppDriver's server. The list
 * tests open NotificationListFragment inside MainActivity and scroll to trigger paging, including
 * a page request that fails while the server is stopped and then succeeds on a server restarted at
 * the same port. The push tests hand RemoteMessages to a fresh MyFirebaseMessagingService and
 * inspect the posted notifications and the Intents saved in their PendingIntents. They then start
 * those Intents to see which fragment is shown. Each test gets its own AppDriver, which is stopped
 * afterwards.
 */
package com.tcs.mobile.mgaa.view.notification;

import static com.tcs.mobile.mgaa.jobs.AppDriver.await;
import static com.tcs.mobile.mgaa.jobs.AppDriver.idle;
import static com.tcs.mobile.mgaa.jobs.AppDriver.next;
import static com.tcs.mobile.mgaa.jobs.AppDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.jobs.AppDriver;
import com.tcs.mobile.mgaa.services.MyFirebaseMessagingService;
import com.tcs.mobile.mgaa.stub.StubServer;
import com.tcs.mobile.mgaa.view.SplashActivity;
import com.tcs.mobile.mgaa.view.fragment.RequestAssistanceFragment;
import com.tcs.mobile.mgaa.view.activity.MainActivity;
import com.tcs.mobile.mgaa.view.notification.detail.DetailNotificationActivity;
import com.tcs.mobile.mgaa.view.history2.ServiceHistoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Issue 11: the notification list and detail, push messages and the push token. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * Starts each test signed out; tests call signIn when they need a session, and the push test
     * first checks the signed-out case.
     */
    private AppDriver app;
    /**
     * The application context is used for system services and for building Intents.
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

    /** Waits for the main screen to show a fragment of the type in its container. */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // A one-element array lets the lambda hand back the match, because a lambda cannot assign
        // to a local variable.
        Object[] f = {null};
        assertTrue("no " + type.getSimpleName() + " shown", await(() -> {
            for (Fragment x : main.getSupportFragmentManager().getFragments()) {
                // Only a visible fragment in fragment_container counts, and when several match,
                // the last one in the manager's list is kept.
                if (x.isVisible() && x.getId() == R.id.fragment_container && type.isInstance(x)) f[0] = x;
            }
            return f[0] != null;
        }));
        // The assertion above fails when await gives up, so a fragment is returned only after a
        // match is found.
        return type.cast(f[0]);
    }

    private static int titleStyle(RecyclerView list, int position) {
        TextView title = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvNotiTitle);
        // A TextView with no typeface set gives null, which is treated as NORMAL so that the BOLD
        // test reads false.
        return title.getTypeface() == null ? Typeface.NORMAL : title.getTypeface().getStyle();
    }

    @Test
    public void listLoadsMorePagesShowsUnreadBoldAndATapMarksReadAndOpensTheDetail() {
        MainActivity main = app.signIn();
        // Selecting the drawer item directly, without opening the drawer, switches the container
        // to the notification list.
        main.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view))
                .getMenu().findItem(R.id.nav_notification));
        NotificationListFragment fragment = shown(main, NotificationListFragment.class);
        RecyclerView list = fragment.requireView().findViewById(R.id.rvNotifications);
        assertTrue("no first page", await(() -> list.getAdapter().getItemCount() >= 5));
        // Gives the list time to bind its rows before titleStyle reads their view holders.
        idle(100);
        // Notification 801 is unread and shown bold, while 803 has been read and is shown plain.
        assertTrue("unread 801 not bold", (titleStyle(list, 0) & Typeface.BOLD) != 0);
        assertFalse("read 803 bold", (titleStyle(list, 2) & Typeface.BOLD) != 0);

        // Scrolling far past the end reaches the last row, which makes the adapter ask for the
        // next page; the total then grows from 5 to 7.
        list.scrollBy(0, 10_000);
        assertTrue("no second page", await(() -> ((NotificationAdapter) list.getAdapter()).getData().size() == 7));

        list.scrollToPosition(0);
        // Scrolling back and idling binds row 0 again so that it can be clicked.
        idle(100);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = next(main, DetailNotificationActivity.class);
        assertEquals("801", detail.getStringExtra(DetailNotificationActivity.EXTRA_NOTIFICATION_ID));
        // After the tap, the server has recorded 801 as read.
        assertTrue("801 stays unread", await(() -> app.server.notificationRead(801)));
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextScroll() throws Exception {
        MainActivity main = app.signIn();
        NotificationListFragment fragment = (NotificationListFragment) AppDriver.openDrawer(main, R.id.nav_notification);
        RecyclerView list = fragment.requireView().findViewById(R.id.rvNotifications);
        NotificationAdapter adapter = (NotificationAdapter) list.getAdapter();
        // The first page holds exactly 5 items, so the count of 7 later proves that one more page
        // arrived.
        assertTrue("no first page", await(() -> adapter.getData().size() == 5));
        idle(100);
        // The port is kept so that the restarted server answers at the same base URL the app
        // already uses.
        int port = new java.net.URI(app.server.baseUrl()).getPort();
        app.server.stop();
        list.scrollBy(0, 10_000);
        // isLoadMore is true just after the scroll starts a page request and turns false once the
        // call fails, so both checks prove a request was made and ended.
        assertTrue("no failed load", adapter.isLoadMore() && await(() -> !adapter.isLoadMore()));
        StubServer again = StubServer.start(port);
        try {
            app.signedIn(); // the new server knows no earlier session
            // A small scroll up and then down past the end fires a new scroll event at the bottom,
            // so the adapter asks again for the page that failed.
            list.scrollBy(0, -100);
            list.scrollBy(0, 10_000);
            assertTrue("no second page", await(() -> adapter.getData().size() == 7));
        } finally {
            // The finally block stops the restarted server even when the assertion fails.
            again.stop();
        }
    }

    @Test
    public void detailShowsTheNotificationAndRateNowOnlyForAServiceOne() {
        app.signIn();
        // 802 is a service reminder, so its title loads but no Rate now button is shown.
        DetailNotificationActivity reminder = (DetailNotificationActivity) start(DetailNotificationActivity.Companion.newInstance(context, "802"));
        TextView title = reminder.findViewById(R.id.tvTitleNotification);
        assertTrue(await(() -> "Service reminder".contentEquals(title.getText())));
        assertFalse(reminder.findViewById(R.id.btnRateNow).isShown());
        DetailNotificationActivity promotion = (DetailNotificationActivity) start(DetailNotificationActivity.Companion.newInstance(context, "803"));
        WebView content = promotion.findViewById(R.id.contentView);
        // 803's content goes into the WebView through loadDataWithBaseURL, and the shadow records
        // the data of the last such call.
        assertTrue("content not loaded as HTML", await(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null));
        assertEquals("Get 20% off brake pads at any MG service centre.", shadowOf(content).getLastLoadDataWithBaseURL().data);

        DetailNotificationActivity service = (DetailNotificationActivity) start(DetailNotificationActivity.Companion.newInstance(context, "801"));
        TextView type = service.findViewById(R.id.tvTypeNotification);
        // 801 is a service notification, so the Rate now button appears and its type text is not
        // empty.
        assertTrue(await(() -> service.findViewById(R.id.btnRateNow).isShown()));
        assertNotEquals("", type.getText().toString());
        service.findViewById(R.id.btnRateNow).performClick();
        // Rate now starts MainActivity; starting that Intent must show ServiceHistoryFragment in
        // the container.
        MainActivity main = (MainActivity) start(next(service, MainActivity.class));
        shown(main, ServiceHistoryFragment.class);
        // No RequestAssistanceFragment may remain visible underneath it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertFalse("the home screen stays shown under it", f instanceof RequestAssistanceFragment && f.isVisible());
        }
    }

    static MyFirebaseMessagingService pushService() {
        // Each call builds and sets up a new service instance, so no state carries over between
        // messages.
        return Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    /** Delivers the message to a fresh messaging service and returns the one notification it posts. */
    private Notification notify(RemoteMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing the tray first makes the count below see only this message's notification.
        manager.cancelAll();
        pushService().onMessageReceived(message);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void pushMessageNotifiesAndItsTapOpensTheScreenItNames() {
        // The message carries only a data payload, so the service builds the notification from
        // these keys.
        Map<String, String> data = new HashMap<>();
        data.put("type", "NEWS");
        data.put("click_action", "NEWS");
        data.put("title", "New service centre");
        data.put("body", "Now open in Cheras");
        data.put("notificationId", "804");
        RemoteMessage message = new RemoteMessage.Builder("mgaa@fcm.googleapis.com").setData(data).build();

        // Before sign-in, tapping leads to SplashActivity with the click_action NEWS as its
        // action.
        Notification signedOut = notify(message);
        Intent toSplash = shadowOf(signedOut.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        assertEquals("NEWS", toSplash.getAction());

        app.signIn();
        Notification shownNotification = notify(message);
        assertEquals(MyFirebaseMessagingService.NOTIFICATION_CHANNEL_ID, shownNotification.getChannelId());
        assertEquals("New service centre", shownNotification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue("Android 12+ refuses a PendingIntent without a mutability flag",
                (shadowOf(shownNotification.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
        // Once signed in, the tap opens MainActivity with the notificationId extra, and starting
        // it shows the notification list.
        Intent tap = shadowOf(shownNotification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("804", tap.getStringExtra("notificationId"));
        shown((MainActivity) start(tap), NotificationListFragment.class);

        // With type removed and click_action set to updateCase, the tap carries caseId 1002 and
        // opens RequestAssistanceFragment.
        data.remove("type");
        data.put("click_action", "updateCase");
        data.put("caseId", "1002");
        Intent update = shadowOf(notify(new RemoteMessage.Builder("mgaa@fcm.googleapis.com").setData(data).build()).contentIntent).getSavedIntent();
        assertEquals("1002", update.getStringExtra("caseId"));
        shown((MainActivity) start(update), RequestAssistanceFragment.class);
    }

    @Test
    public void twoCaseUpdatesInTheTrayEachOpenTheirOwnCase() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        // Two case updates are posted back to back, and both must remain in the tray.
        for (String caseId : new String[]{"1001", "1002"}) {
            Map<String, String> data = new HashMap<>();
            data.put("click_action", "updateCase");
            data.put("title", "Case " + caseId);
            data.put("caseId", caseId);
            pushService().onMessageReceived(new RemoteMessage.Builder("mgaa@fcm.googleapis.com").setData(data).build());
        }
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(2, all.size());
        // Pairing each title with its own saved caseId shows that neither PendingIntent's extras
        // were replaced by the other's.
        for (Notification n : all) {
            assertEquals(n.extras.getString(Notification.EXTRA_TITLE),
                    "Case " + shadowOf(n.contentIntent).getSavedIntent().getStringExtra("caseId"));
        }
    }

    @Test
    public void newTokenReachesBothEndpointsOnlyWhenSignedIn() {
        // The app must declare exactly one handler for the messaging event, and it must be
        // MyFirebaseMessagingService.
        List<ResolveInfo> handlers = context.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        assertEquals(1, handlers.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), handlers.get(0).serviceInfo.name);

        pushService().onNewToken("token-signed-out");
        // The idle gives any upload time to happen before the check that no token was stored while
        // signed out.
        idle(300);
        assertFalse(app.server.user("driver@example.com").has("fcmToken"));

        app.signIn();
        pushService().onNewToken("token-1");
        // Once signed in, the same token must arrive as both fcmToken and nsToken for the user.
        assertTrue("token not sent", await(() -> {
            JsonObject user = app.server.user("driver@example.com");
            return user.has("fcmToken") && user.has("nsToken")
                    && "token-1".equals(user.get("fcmToken").getAsString()) && "token-1".equals(user.get("nsToken").getAsString());
        }));
    }
}
