package com.tcs.mobile.mgaa.view.appointment.create;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Spinner;


import com.tcs.mobile.history.AccessToken;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.model.response.AuthResponse;
import com.tcs.mobile.mgaa.common.util.enums.FormMode;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;
import com.tcs.mobile.mgaa.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import kotlin.jvm.JvmClassMappingKt;

@RunWith(RobolectricTestRunner.class)
public class AppointmentActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        GlobalContextKt.stopKoin();
        if (server != null) server.stop();
    }

    @Test
    public void newAppointmentFillsCarsWorkshopsDatesAndPackages() throws Exception {
        server = StubServer.start();
        Koin koin = GlobalContext.get().getKoin();
        koin.setProperty("base_url", server.baseUrl());
        UserSessionRepository session = koin.get(JvmClassMappingKt.getKotlinClass(UserSessionRepository.class), null, null);
        // What LoginActivity keeps after a successful sign-in: the user and the token.
        AuthResponse login = session.login("driver@example.com", "Secret123").blockingGet();
        session.saveUserToLocal(login.getUser());
        AuthTokenStore tokens = koin.get(JvmClassMappingKt.getKotlinClass(AuthTokenStore.class), null, null);
        tokens.saveToken(new AccessToken(login.getAccessToken()));

        Context context = RuntimeEnvironment.getApplication();
        ActivityController<AppointmentActivity> controller = Robolectric.buildActivity(AppointmentActivity.class,
                AppointmentActivity.Companion.getInstance(context, null, FormMode.NEW)).setup();
        AppointmentActivity activity = controller.get();

        int[] spinners = {R.id.spinnerCarList, R.id.spinnerWorkShop, R.id.spinnerDate, R.id.spinnerTime, R.id.spinnerServices};
        long deadline = System.currentTimeMillis() + 10_000;
        while (!allFilled(activity, spinners) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        for (int id : spinners) {
            Spinner spinner = activity.findViewById(id);
            assertTrue(activity.getResources().getResourceEntryName(id) + " stays empty",
                    spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
        }
        controller.pause().stop().destroy();
    }

    private static boolean allFilled(AppointmentActivity activity, int[] ids) {
        for (int id : ids) {
            Spinner spinner = activity.findViewById(id);
            if (spinner.getAdapter() == null || spinner.getAdapter().getCount() == 0) return false;
        }
        return true;
    }
}
