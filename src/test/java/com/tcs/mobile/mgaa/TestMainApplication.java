package com.tcs.mobile.mgaa;

import com.google.firebase.FirebaseApp;

/**
 * MainApplication as the tests run it. On a device FirebaseInitProvider starts the default
 * FirebaseApp before Application.onCreate; Robolectric installs no providers on start, so this does
 * that step first, from the same res values.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        // Started before super.onCreate, so anything MainApplication.onCreate asks of the default
        // FirebaseApp finds it there.
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
