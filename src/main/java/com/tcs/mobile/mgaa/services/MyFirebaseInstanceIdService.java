/*
 * Handles Firebase messaging events: incoming messages are only logged, and a refreshed FCM token
 * is registered only when a user is signed in. onNewToken checks the stored access token.
 * sendRegistrationToServer then posts the registration API call to the main thread and, in the
 * same pass, sends the token to the new system through UserSessionRepository. The token is saved
 * locally only when the API call reports success, through TokenRegistrationCallback. Both
 * repositories come from Koin as Lazy values and are resolved on the first getValue.
 */
package com.tcs.mobile.mgaa.services;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tcs.mobile.mgaa.common.ApiService;
import com.tcs.mobile.mgaa.common.callback.ApiCallback;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.request.FcmTokenRequest;
import com.tcs.mobile.mgaa.common.model.response.UserProfile;
import com.tcs.mobile.mgaa.common.util.Logger;
import com.tcs.mobile.mgaa.common.view.StringExtensionsKt;
import com.tcs.mobile.history.AccessToken;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;

import org.koin.java.KoinJavaComponent;

import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;

/**
 * Class Created to get the FCM token. Firebase hands its events to one messaging service only, so
 * this runs as the base of MyFirebaseMessagingService, the one the manifest registers.
 */
public class MyFirebaseInstanceIdService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Package-private so TokenRegistrationCallback can reach it through its service reference.
     */
    final Lazy<UserSessionRepository> mUserRepository;
    private final Lazy<AuthTokenStore> mTokenRepository;

    public MyFirebaseInstanceIdService() {
        mUserRepository = KoinJavaComponent.inject(UserSessionRepository.class);
        mTokenRepository = KoinJavaComponent.inject(AuthTokenStore.class);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        super.onMessageReceived(remoteMessage);
        // Logs the message data map, then the notification body. The body is logged as empty text
        // when the message has no notification part.
        Log.d("hah::remote mess: 2", remoteMessage.getData().toString());
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Log.d("hah::remote mess: 2", StringExtensionsKt.nullToEmpty(notification == null ? null : notification.getBody()));

    }

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        // Get updated InstanceID token.
        Logger.logDebug(TAG, "Refreshed token received");
        AccessToken token = mTokenRepository.getValue().getToken();
        // No stored token or an empty access token (no one signed in) skips registration.
        if (token != null && !TextUtils.isEmpty(token.getAccessToken())) {
            Logger.logDebug(TAG, "Register with server -> Refreshed token");
            // Passes the new FCM token, not the access token. The access token is read again
            // later, when the posted call runs.
            sendRegistrationToServer(newToken);
        } else {
            Logger.logDebug(TAG, "Do not register with server");
        }
    }

    /**
     * Sends the token to the server and to the new system.
     */
    private void sendRegistrationToServer(final String token) {

        //Prepare token information to send
        FcmTokenRequest request = new FcmTokenRequest();
        request.setToken(token);

        // The API call runs later on the main thread's looper, after this method has moved on. Its
        // access-token argument is read from the store when the runnable runs, not when it is
        // posted.
        new Handler(Looper.getMainLooper()).post(() -> {

            // Api call for sending token
            ApiService.getInstance().registerFcmToken(this, request, new TokenRegistrationCallback(this, token),
                    mTokenRepository
                            .getValue()
                            .getToken()
                            .getAccessToken());
        });


        // sending to new system

        setFCMToNewSystem(token);
    }


    private void setFCMToNewSystem(final String token){
        UserProfile user = mUserRepository.getValue().getUserLocal();
        // With no local user, the conditional yields a null Integer, which String.valueOf turns
        // into the text "null". Otherwise a user id of 42 becomes "42".
        final String userId = String.valueOf(user == null ? null : Integer.valueOf(user.id));
        // Throws a NullPointerException on a null token before the request is sent.
        Objects.requireNonNull(token);
        // The request runs on the io scheduler and its result is handled on the main thread.
        // Success and failure are only logged, with no retry.
        mUserRepository.getValue().sendFCMTokenToNewSystem(token, userId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            Log.i("setFCMToNewSystem", "SUCCESS::: "+response);
                        },
                        throwable -> {
                            Log.e("setFCMToNewSystem", "FAILED::: "+throwable);
                        });
    }


    /**
     * Api Callback for Token registration: saves the FCM token locally on success.
     */
    private final class TokenRegistrationCallback implements ApiCallback {

        final MyFirebaseInstanceIdService service;
        final String token;

        TokenRegistrationCallback(final MyFirebaseInstanceIdService service, final String token) {
            super();
            this.service = service;
            this.token = token;
        }

        /**
         * Only a successful registration stores the token locally. After an error, setFCMToken is
         * not called, so whatever token was stored before stays.
         */
        @Override
        public void onSuccess(final ApiResponse response) {
            Objects.requireNonNull(token);
            service.mUserRepository.getValue().setFCMToken(token);
        }

        @Override
        public void onError(final ApiErrorResponse error) {
            // Do nothing
        }
    }
}
