/*
 * Callback contract whose one method asks for the user info to be refreshed.
 */
package com.tcs.mobile.mgaa.listener;

public interface RefreshUserInfoListener {
    void refreshUserInfo();
}
