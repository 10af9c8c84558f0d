/*
 * Hands out one shared app id cache backed by a private preferences file. The instance is held
 * only weakly, so once nothing else references it, a later getInstance builds a fresh one. Each
 * accessor is synchronized on the instance and delegates to the PreferenceStore created with it.
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

final class AppIdCache {
    private static WeakReference<AppIdCache> instanceRef;
    private final Executor executor;
    private final SharedPreferences preferences;
    private PreferenceStore store;

    public static AppIdCache getInstance(Context context, Executor executor) {
        // The class lock makes concurrent first calls share one instance; a cleared weak reference
        // falls through to creation.
        synchronized (AppIdCache.class) {
            if (instanceRef != null) {
                AppIdCache appIdCache = instanceRef.get();
                if (appIdCache != null) {
                    return appIdCache;
                }
            }
            AppIdCache created = new AppIdCache(context.getSharedPreferences("com.google.android.gms.appid", 0), executor);
            // The store is assigned under the same instance lock the accessors take, so they
            // always see it set.
            synchronized (created) {
                created.store = PreferenceStore.create(created.preferences, created.executor);
            }
            instanceRef = new WeakReference<>(created);
            return created;
        }
    }

    private AppIdCache(SharedPreferences sharedPreferences, Executor executor) {
        this.executor = executor;
        this.preferences = sharedPreferences;
    }

    public synchronized AppId getId() {
        return AppId.parse(this.store.peek());
    }

    synchronized boolean isStored(AppId appId) {
        return this.store.contains(appId.value);
    }

    synchronized boolean removeStored(AppId appId) {
        return this.store.remove(appId.value);
    }
}
