/*
 * Exercises the Retrofit repositories, the callback-based ApiService and the driver websocket
 * against a StubServer. Each test starts its own server and sets Koin's base_url property to it
 * before any test code resolves a component, then stops Koin before the server. The callback stack
 * answers on the main looper, so its results are awaited by idling that looper; the socket is
 * awaited on a blocking queue filled by its listener thread.
 */
package com.tcs.mobile.mgaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.tcs.mobile.history.AccessToken;
import com.tcs.mobile.mgaa.common.ApiService;
import com.tcs.mobile.mgaa.common.callback.ApiCallback;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.common.model.response.AuthResponse;
import com.tcs.mobile.mgaa.common.socket.DriverStatusSocketClient;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;
import com.tcs.mobile.mgaa.data.response.DriverInfoResponse;
import com.tcs.mobile.mgaa.data.response.UserInfoResponse;
import com.tcs.mobile.mgaa.event.TokenStatus;
import com.tcs.mobile.mgaa.stub.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.JvmClassMappingKt;
import proto.DriverStatus;

/** Both HTTP stacks and the driver socket against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class StandInBackendTest {
    /**
     * A new server per test, started in pointAtStandIn and stopped in stop.
     */
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void pointAtStandIn() {
        server = StubServer.start();
        // Set in @Before, ahead of every get in the tests, so whatever reads the property sees
        // this test's port.
        GlobalContext.get().getKoin().setProperty("base_url", server.baseUrl());
    }

    @After
    public void stop() {
        GlobalContextKt.stopKoin();
        server.stop();
    }

    private static <T> T get(Class<T> type) {
        return GlobalContext.get().getKoin().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    /** Signs in through the Retrofit stack and saves the token as the app does. */
    private String signIn() {
        // blockingGet waits on this thread for the single login answer.
        AuthResponse auth = get(UserSessionRepository.class).login("driver@example.com", "Secret123").blockingGet();
        get(AuthTokenStore.class).saveToken(new AccessToken(auth.getAccessToken()));
        // Returned for the callback stack, whose calls take the token explicitly.
        return auth.getAccessToken();
    }

    @Test
    public void signsInAndReadsTheUserWithTheSavedToken() {
        AuthResponse refused = get(UserSessionRepository.class).login("driver@example.com", "wrong").blockingGet();
        // A refused login arrives as a normal answer carrying code 1 and a message, not as an
        // error.
        assertEquals(1, refused.getCode());
        assertEquals("Invalid login or password.", refused.getMessage());

        signIn();
        // Succeeds only because signIn stored the token first.
        UserInfoResponse info = get(UserSessionRepository.class).getUserInfo().blockingGet();
        assertEquals("driver@example.com", info.getUser().getEmail());
    }

    public static class TokenEvents {
        final List<TokenStatus> posted = new ArrayList<>();

        /**
         * EventBus delivers each posted TokenStatus here; the list keeps every post so the test
         * can count them.
         */
        @Subscribe
        public void onTokenStatus(TokenStatus status) {
            posted.add(status);
        }
    }

    /**
     * Keeps whichever of the two callbacks arrives; both stay null until one does.
     */
    private static class Result implements ApiCallback {
        ApiResponse success;
        ApiErrorResponse error;

        @Override
        public void onSuccess(ApiResponse apiResponse) {
            success = apiResponse;
        }

        @Override
        public void onError(ApiErrorResponse apiError) {
            error = apiError;
        }

        /** loopj answers on the main looper. */
        Result await() throws InterruptedException {
            // Up to 1000 rounds of 10 ms, about 10 s; each round runs what loopj posted to the
            // main looper. If nothing arrives it returns anyway and the caller's dereference fails
            // the test.
            for (int i = 0; i < 1000 && success == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Test
    public void callbackStackParsesRepliesAndReportsAnExpiredToken() throws InterruptedException {
        Result driver = new Result();
        ApiService.getInstance().getDriverInfo(context, 501, driver, signIn());
        assertEquals("Hafiz Ismail", ((DriverInfoResponse) driver.await().success).getData().getName());

        TokenEvents events = new TokenEvents();
        EventBus.getDefault().register(events);
        try {
            Result user = new Result();
            // The server answers this token with 401, which the stack reports through onError and
            // an EventBus post.
            ApiService.getInstance().getUserInfo(context, user, "expired-token");
            assertEquals(401, user.await().error.getErrCode());
            assertEquals("Unauthorized", user.error.getMessage());
            // Exactly one TokenStatus post, marked expired.
            assertEquals(1, events.posted.size());
            assertTrue(events.posted.get(0).getTokenExpired());
        } finally {
            // Unregistered in finally, so a failed assertion does not leave the subscriber on the
            // shared default bus.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void driverSocketDeliversAPushedPosition() throws Exception {
        BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
        DriverStatusSocketClient client = new DriverStatusSocketClient(501);
        // The listener is added before connect, so no frame is missed.
        client.getWs().addListener(new WebSocketAdapter() {
            @Override
            public void onBinaryMessage(WebSocket websocket, byte[] binary) {
                frames.add(binary);
            }
        });
        client.connect();
        // Waits up to 500 rounds of 10 ms, about 5 s, until the server counts a subscriber for
        // driver 501; a push before that would reach no one.
        for (int i = 0; i < 500 && server.driverClientCount(501) == 0; i++) Thread.sleep(10);
        server.pushDriverPosition(501, 3.1390, 101.6869);

        // null after 5 s without a frame, which assertNotNull then reports.
        byte[] frame = frames.poll(5, TimeUnit.SECONDS);
        assertNotNull(frame);
        DriverStatus status = DriverStatus.parseFrom(frame);
        // A delta of 0 asks for exact equality, since each double travels as a fixed 64-bit value.
        assertEquals(3.1390, status.getLatitude(), 0);
        assertEquals(101.6869, status.getLongitude(), 0);
        client.disconnect();
    }
}
