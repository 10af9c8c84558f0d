package com.melrerel.internal.api.model;

/**
 * What a push statistic reports: the push opened, one of its buttons, or its dismissal. The order
 * matters: values()[buttonPosition + 1] is the button's.
 */
public enum PushEventType {
    OPEN, BUTTON_1, BUTTON_2, BUTTON_3, DISMISS
}
