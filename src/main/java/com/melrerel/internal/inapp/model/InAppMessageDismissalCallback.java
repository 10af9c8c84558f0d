package com.melrerel.internal.inapp.model;

/**
 * Holds the listener told when an in-app message is dismissed; the last one added gets it.
 */
public class InAppMessageDismissalCallback {
    private static onInAppMessageDismissalCallback listener;

    public interface onInAppMessageDismissalCallback {
        void onInAppMessageDismissalCallback(int templateId, String eventId, boolean flag);
    }

    public void addOnInAppMessageDismissalCallback(onInAppMessageDismissalCallback callback) {
        listener = callback;
    }

    public static onInAppMessageDismissalCallback getInAppMessageDismissalListener() {
        return listener;
    }
}
