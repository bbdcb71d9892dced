package com.tcs.mobile.mgaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;
import com.tcs.mobile.mgaa.services.preferences.PreferenceStore;
import com.tcs.mobile.mgaa.view.history.HistoryViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextKt;
import org.robolectric.RobolectricTestRunner;

import kotlin.jvm.JvmClassMappingKt;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @After
    public void stopKoin() {
        GlobalContextKt.stopKoin();
    }

    private static <T> T get(Class<T> type) {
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
        assertEquals("ms", store.get("CURRENT_APP_LANG", String.class));
        assertEquals(true, store.get("IS_FIST_TIME_OPEN", boolean.class));
        store.put("ARG_CASE_ID_OPEN", null);
        assertEquals("", store.get("ARG_CASE_ID_OPEN", String.class));
    }
}
