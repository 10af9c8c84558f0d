package com.melrerel.internal.inapp.model;

import java.util.List;

/**
 * Holds the app's listener for inbox results; the last one added gets them.
 */
public class InAppInboxCallback {
    private static onInAppInboxMessagesReceived listener;

    public interface onInAppInboxMessagesReceived {
        void onInAppInboxMessage(APXInboxMessage message);

        void onInAppInboxMessages(List<APXInboxMessage> messages);
    }

    public void addInAppInboxMessagesReceivedCallback(onInAppInboxMessagesReceived callback) {
        listener = callback;
    }

    public static onInAppInboxMessagesReceived getInAppInboxListener() {
        return listener;
    }
}
