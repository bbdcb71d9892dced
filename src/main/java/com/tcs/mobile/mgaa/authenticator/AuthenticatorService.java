/*
 * A bound service that gives each binding client the binder of a new Authenticator built on this
 * service.
 */
package com.tcs.mobile.mgaa.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Authenticator(this).getIBinder();
    }
}
