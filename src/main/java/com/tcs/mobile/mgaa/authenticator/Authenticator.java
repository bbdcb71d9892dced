/*
 * Lets AccountManager open the app's sign-in screen. addAccount answers with a bundle holding a
 * LoginActivity intent under KEY_INTENT, and AccountManager launches that activity instead of
 * receiving an account. Every other operation throws UnsupportedOperationException, so requests
 * for tokens, credential checks, property edits or features fail instead of returning a result.
 */
package com.tcs.mobile.mgaa.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tcs.mobile.mgaa.view.login.LoginActivity;

/**
 * The app's account authenticator. The app signs in on LoginActivity and keeps its session itself,
 * so adding an account opens LoginActivity; the other operations are not offered.
 */
public class Authenticator extends AbstractAccountAuthenticator {
    /**
     * Used only to build the LoginActivity intent.
     */
    private final Context mContext;

    public Authenticator(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        Bundle bundle = new Bundle();
        // accountType, authTokenType, requiredFeatures and options are ignored, so every add
        // request opens the same screen.
        bundle.putParcelable(AccountManager.KEY_INTENT, new Intent(mContext, LoginActivity.class));
        return bundle;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        // AccountManager gets no tokens from here; callers asking for one get this exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        throw new UnsupportedOperationException();
    }
}
