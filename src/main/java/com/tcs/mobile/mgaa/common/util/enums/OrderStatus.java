/*
 * Order states mapped to string codes: CANCEL to CAN, NEW to NEW and ROC to RepairOrder.
 */
package com.tcs.mobile.mgaa.common.util.enums;

public enum OrderStatus {
    CANCEL("CAN"),
    NEW("NEW"),
    ROC("RepairOrder");

    private final String value;

    OrderStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
