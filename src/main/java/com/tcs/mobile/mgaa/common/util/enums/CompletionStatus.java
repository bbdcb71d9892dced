package com.tcs.mobile.mgaa.common.util.enums;

public enum CompletionStatus {
    /**
     * The value is a fixed Vietnamese label, so it is the same whatever the app language is.
     */
    DONE("Hoàn thành");

    private final String value;

    CompletionStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
