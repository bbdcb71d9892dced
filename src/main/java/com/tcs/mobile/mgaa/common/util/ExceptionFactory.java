/*
 * Returns a new unchecked RuntimeException with a fixed message, typed as Exception.
 */
package com.tcs.mobile.mgaa.common.util;

public class ExceptionFactory {
    public static Exception nullPointException() {
        return new RuntimeException("Null data or Action Error");
    }
}
