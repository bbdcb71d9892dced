/*
 * An IOException subtype that can only be built with no message or cause.
 */
package com.tcs.mobile.mgaa.network.rxadapter;

import java.io.IOException;

public final class TypeAdapterException extends IOException {
    public TypeAdapterException() {
        super();
    }
}
