/*
 * Keeps the access token in an in-memory cache backed by PreferenceStore under KEY_TOKEN. getToken
 * serves the cache first and fills it from storage on a miss. saveToken writes to both and also
 * publishes the token text to MainApplication. clearToken, and doLogout through it, empty the
 * cache and clear the store, so the next getToken goes back to storage.
 */
package com.tcs.mobile.mgaa.data.repository;

import com.tcs.mobile.mgaa.MainApplication;
import com.tcs.mobile.history.AccessToken;
import com.tcs.mobile.mgaa.services.preferences.PreferenceStore;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AuthTokenStoreImpl implements AuthTokenStore {
    public static final Companion Companion = new Companion(null);
    private final PreferenceStore sharedPrefsApi;
    /**
     * Null until the first save or successful load. A missing stored token leaves it null, so
     * every getToken call retries storage.
     */
    private AccessToken tokenCache;
    private static final String KEY_TOKEN = "KEY_TOKEN";

    public AuthTokenStoreImpl(PreferenceStore sharedPrefsApi) {
        Intrinsics.checkNotNullParameter(sharedPrefsApi, "sharedPrefsApi");
        this.sharedPrefsApi = sharedPrefsApi;
    }

    @Override
    public void clearToken() {
        this.tokenCache = null;
        // Calls clear() on the whole store rather than removing KEY_TOKEN alone.
        this.sharedPrefsApi.clear();
    }

    @Override
    public void doLogout() {
        this.clearToken();
    }

    @Override
    public AccessToken getToken() {
        AccessToken cache = this.tokenCache;
        if (cache != null) {
            return cache;
        } else {
            AccessToken token = this.sharedPrefsApi.get(KEY_TOKEN, AccessToken.class);
            if (token != null) {
                this.tokenCache = token;
                return token;
            }
        }

        return null;
    }

    /**
     * A token whose access token is null or empty counts as logged out; for example, an
     * AccessToken holding "" returns false.
     */
    @Override
    public boolean isHasLogIn() {
        AccessToken token = getToken();

        CharSequence accessToken = token != null ? token.getAccessToken() : null;
        return !(accessToken == null || accessToken.length() == 0);
    }

    @Override
    public void saveToken(AccessToken token) {
        Intrinsics.checkNotNullParameter(token, "token");
        this.tokenCache = token;
        this.sharedPrefsApi.put(KEY_TOKEN, token);
        // String.valueOf turns a null access token into the text "null".
        MainApplication.Companion.setSToken(String.valueOf(token.getAccessToken()));
    }

    /**
     * Empty holder with no members; both constructors only create the instance kept in the
     * Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
