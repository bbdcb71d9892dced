/*
 * Maps the form modes view, new and edit to the integer codes 0, 1 and 2.
 */
package com.tcs.mobile.mgaa.common.util.enums;

public enum FormMode {
    VIEW(0),
    NEW(1),
    EDIT(2);

    private final int value;

    FormMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
