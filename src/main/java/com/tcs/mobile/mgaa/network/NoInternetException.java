/*
 * An IOException whose message is always the fixed text reporting that there is no internet
 * connection.
 */
package com.tcs.mobile.mgaa.network;

import java.io.IOException;

public final class NoInternetException extends IOException {

    @Override
    public String getMessage() {
        return "No Internet Connection";
    }
}
