package com.tcs.mobile.mgaa.common.util.enums;

public enum CompletionStatus {
    /**
     * The server's label in the requested language (lang=2 Vietnamese, lang=1 English).
     */
    DONE("Hoàn thành"),
    DONE_EN("Completed");

    private final String value;

    CompletionStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
