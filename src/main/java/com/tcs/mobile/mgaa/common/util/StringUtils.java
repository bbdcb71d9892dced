/*
 * Null-safe text tests on a shared singleton. isBlank trims whitespace first, so "  " is blank,
 * while isNotEmpty counts "  " as not empty.
 */
package com.tcs.mobile.mgaa.common.util;

/**
 * Null-safe text checks.
 */
public final class StringUtils {

    public static final StringUtils INSTANCE = new StringUtils();

    private StringUtils() {
    }

    public final boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public final boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
