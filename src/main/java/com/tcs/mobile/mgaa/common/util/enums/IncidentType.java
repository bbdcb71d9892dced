/*
 * Incident types with their text values; the accident type has both an English and a Vietnamese
 * value.
 */
package com.tcs.mobile.mgaa.common.util.enums;

public enum IncidentType {
    ACCIDENT("Accident"),
    ACCIDENT_VI("Tai Nạn"),
    BROKEN("Breakdown");

    private final String value;

    IncidentType(String type) {
        this.value = type;
    }

    public final String getValue() {
        return this.value;
    }
}
