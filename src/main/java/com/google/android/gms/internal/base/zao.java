/*
 * Registers a broadcast receiver, calling the flags overload of registerReceiver when zan.zaa() is
 * true and the two-argument overload otherwise, and returns that call's result.
 */
package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import common.CompatBase;

public final class zao extends CompatBase {
    @Deprecated
    public static Intent zaa(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (zan.zaa()) {
            // Inside this branch the ternary yields 2 unless zan.zaa() answers differently on its
            // second call.
            return context.registerReceiver(broadcastReceiver, intentFilter, true != zan.zaa() ? 0 : 2);
        }
        return context.registerReceiver(broadcastReceiver, intentFilter);
    }
}
