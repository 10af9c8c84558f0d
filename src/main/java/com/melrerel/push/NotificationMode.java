package com.melrerel.push;

/**
 * When the SDK shows a received push: only while the app is in the background, or always.
 */
public enum NotificationMode {
    BACKGROUND_ONLY,
    BACKGROUND_AND_FOREGROUND
}
