/*
 * Notification categories, each holding a string equal to its constant name, which getValue
 * returns.
 */
package com.tcs.mobile.mgaa.common.util.enums;

public enum NotificationType {
    PROMOTION("PROMOTION"),
    NEWS("NEWS"),
    SERVICE("SERVICE"),
    REMINDER("REMINDER");

    private final String value;

    NotificationType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
