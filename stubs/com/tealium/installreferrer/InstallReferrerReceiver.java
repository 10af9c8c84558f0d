/*
 * Stand-in for the Tealium install-referrer receiver (com.tealium.installreferrer.InstallReferrerReceiver):
 * receives the store's INSTALL_REFERRER broadcast and writes the referrer into the persistent data
 * sources of each instance name registered with setReferrerPersistent.
 */
package com.tealium.installreferrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tealium.library.DataSources;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class InstallReferrerReceiver extends BroadcastReceiver {

    static final String KEY_REFERRER = "install_referrer";
    private static final Set<String> persistentNames = new CopyOnWriteArraySet<>();

    public static void setReferrerPersistent(Context context, String instanceName) {
        if (context == null || instanceName == null) {
            throw new IllegalArgumentException("setReferrerPersistent needs a context and an instance name");
        }
        persistentNames.add(instanceName);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null) {
            return;
        }
        for (String name : persistentNames) {
            DataSources.getPersistentDataSources(context, name).edit().putString(KEY_REFERRER, referrer).apply();
        }
    }
}
