/*
 * Stand-in for the Tealium library's data sources (com.tealium.library.DataSources): the values added
 * to every dispatch of an instance. Persistent ones live in SharedPreferences named after the instance,
 * so they can be written before the instance exists (install referrer); volatile ones in memory.
 */
package com.tealium.library;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DataSources {

    private final SharedPreferences persistent;
    private final Map<String, Object> volatileDataSources = new ConcurrentHashMap<>();

    DataSources(Context context, String instanceName) {
        this.persistent = getPersistentDataSources(context, instanceName);
    }

    /** The persistent data sources of the instance of this name, whether or not it exists yet. */
    public static SharedPreferences getPersistentDataSources(Context context, String instanceName) {
        return context.getSharedPreferences("tealium.datasources." + instanceName, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPersistentDataSources() {
        return persistent;
    }

    public Map<String, Object> getVolatileDataSources() {
        return volatileDataSources;
    }
}
