/*
 * Contract for holding the access token: read, save, clear, logout and a logged-in check.
 */
package com.tcs.mobile.mgaa.data.repository;

import com.tcs.mobile.history.AccessToken;

public interface AuthTokenStore {
    AccessToken getToken();
    void saveToken(AccessToken token);
    void clearToken();

    void doLogout();

    boolean isHasLogIn();
}
