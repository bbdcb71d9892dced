/*
 * Supported languages, each paired with its two-letter ISO 639-1 code, which getValue returns.
 */
package com.tcs.mobile.mgaa.common.util.enums;

public enum Language {
    ENGLISH("en"),
    MALAYSIA("ms"),
    VIETNAMESE("vi"),
    CHINESE("zh");

    private final String value;

    Language(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
