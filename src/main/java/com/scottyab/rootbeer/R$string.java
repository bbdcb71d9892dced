/*
 * Holds the app-name string resource id; the private constructor blocks instantiation.
 */
package com.scottyab.rootbeer;

public final class R$string {
    public static final int app_name = 2131689508;

    private R$string() {
    }
}
