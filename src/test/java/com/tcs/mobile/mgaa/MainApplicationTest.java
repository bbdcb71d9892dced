/*
 * Robolectric tests of what the application sets up on start: that the Koin graph resolves its
 * main components, that the preference store reads back what it stored, and that the account
 * authenticator service is declared and opens the login screen. Koin's global context is stopped
 * after each test, so each test reads the graph of its own application.
 */
package com.tcs.mobile.mgaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.tcs.mobile.mgaa.authenticator.Authenticator;
import com.tcs.mobile.mgaa.authenticator.AuthenticatorService;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;
import com.tcs.mobile.mgaa.services.preferences.PreferenceStore;
import com.tcs.mobile.mgaa.view.history.HistoryViewModel;
import com.tcs.mobile.mgaa.view.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextKt;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import kotlin.jvm.JvmClassMappingKt;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @After
    public void stopKoin() {
        GlobalContextKt.stopKoin();
    }

    private static <T> T get(Class<T> type) {
        // Koin's get takes a Kotlin class, so the Java class is converted; the null qualifier and
        // parameters ask for the default definition.
        return GlobalContext.get().getKoin().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    @Test
    public void startsTheKoinGraph() {
        assertNotNull(get(AppRepository.class));
        assertNotNull(get(UserSessionRepository.class));
        assertNotNull(get(AuthTokenStore.class));
        assertNotNull(get(HistoryViewModel.class));
    }

    @Test
    public void preferenceStoreReadsBackWhatItStored() {
        PreferenceStore store = get(PreferenceStore.class);
        store.put("CURRENT_APP_LANG", "ms");
        store.put("IS_FIST_TIME_OPEN", true);
        // A value stored under one key is read back with the type the caller names, here a String
        // and a boolean.
        assertEquals("ms", store.get("CURRENT_APP_LANG", String.class));
        assertEquals(true, store.get("IS_FIST_TIME_OPEN", boolean.class));
        // A null stored under a String key is read back as the empty string.
        store.put("ARG_CASE_ID_OPEN", null);
        assertEquals("", store.get("ARG_CASE_ID_OPEN", String.class));
    }

    @Test
    public void accountAuthenticatorOpensLogin() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves, with meta-data, the service in this package that answers the authenticator
        // action, so its class and its authenticator XML can be checked.
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        ServiceInfo service = app.getPackageManager().resolveService(bind, PackageManager.GET_META_DATA).serviceInfo;
        assertEquals(AuthenticatorService.class.getName(), service.name);
        assertEquals(R.xml.authenticator, service.metaData.getInt(AccountManager.AUTHENTICATOR_META_DATA_NAME));
        // Binding with the same intent must return a binder.
        assertNotNull(Robolectric.setupService(AuthenticatorService.class).onBind(bind));

        // Adding an account with only the account type must answer with an intent, under
        // KEY_INTENT, that opens the login screen.
        Intent login = new Authenticator(app).addAccount(null, app.getPackageName(), null, null, null)
                .getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
