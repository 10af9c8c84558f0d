package com.melrerel.internal.api.model;

/**
 * What a push open or button did.
 */
public enum ClickActionType {
    LAUNCH_APP, OPEN_DEEP_LINK, OPEN_LANDING_PAGE, OPEN_STORE, DISMISS
}
