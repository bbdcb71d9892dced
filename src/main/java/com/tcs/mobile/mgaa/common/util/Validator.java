package com.tcs.mobile.mgaa.common.util;

import java.util.regex.Pattern;

/**
 * Whole-text pattern checks; null input never matches.
 */
public final class Validator {

    private Validator() {
    }

    public static boolean isValidatePattern(String regex, String input) {
        // The pattern must match the whole input, not just part of it.
        return input != null && Pattern.compile(regex).matcher(input).matches();
    }
}
