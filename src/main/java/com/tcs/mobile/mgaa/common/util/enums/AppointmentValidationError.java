/*
 * Lists the appointment validation error codes. Each constant carries a string identical to its
 * own name, which getValue returns.
 */
package com.tcs.mobile.mgaa.common.util.enums;

public enum AppointmentValidationError {
    DUPLICATED_APPOINTMENT_TIME("DUPLICATED_APPOINTMENT_TIME"),
    APPOINTMENT_TIME_INACTIVE("APPOINTMENT_TIME_INACTIVE"),
    REASON_NOT_INPUT("REASON_NOT_INPUT"),
    PART_NOT_PRICE("PART_NOT_PRICE"),
    JOB_NOT_PRICE("JOB_NOT_PRICE"),
    DUPLICATED_CANCEL("DUPLICATED_CANCEL");

    private final String value;

    AppointmentValidationError(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
