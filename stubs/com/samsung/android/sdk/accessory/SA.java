/*
 * Stand-in for the Samsung accessory SDK, which no registry serves, and for the accessory framework on
 * the phone: a peer (the watch side, SAPeerAgent) that a test or the start supplies asks an SAAgent
 * service for a connection, which the agent accepts with a socket of its own class; then each side
 * sends bytes that the other receives.
 * This file: the SDK'"'"'s entry (com.samsung.android.sdk.accessory.SA); here the framework is always
 * present.
 */
package com.samsung.android.sdk.accessory;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public final class SA {

    public void initialize(Context context) throws SsdkUnsupportedException {
        if (context == null) {
            throw new IllegalArgumentException("initialize needs a context");
        }
    }

    public String getVersionName() {
        return "stand-in";
    }
}
