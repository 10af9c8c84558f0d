/*
 * Stand-in for the Samsung accessory SDK, which no registry serves, and for the accessory framework on
 * the phone: a peer (the watch side, SAPeerAgent) that a test or the start supplies asks an SAAgent
 * service for a connection, which the agent accepts with a socket of its own class; then each side
 * sends bytes that the other receives.
 * This file: the SDK'"'"'s "not supported here" failure (com.samsung.android.sdk.SsdkUnsupportedException).
 */
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {

    public static final int VENDOR_NOT_SUPPORTED = 0;
    public static final int DEVICE_NOT_SUPPORTED = 1;
    public static final int LIBRARY_NOT_INSTALLED = 2;
    public static final int LIBRARY_UPDATE_IS_REQUIRED = 3;
    public static final int LIBRARY_UPDATE_IS_RECOMMENDED = 4;

    private final int type;

    public SsdkUnsupportedException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
