/*
 * Fetches the advertising id once into AdIdentifier.adId, then copies it into the data sources of
 * each registered Tealium instance.
 */
package com.tealium.adidentifier;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.identifier.AdvertisingIdClient.Info;
import com.tealium.library.Tealium;

final class AdIdentifierRunnable implements Runnable {

    private Context context;

    AdIdentifierRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Info adInfo = null;

        // A cached adId skips the lookup, so later runs only copy the value.
        if (AdIdentifier.adId == null) {
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            } catch (Exception e) {
                Log.e("Tealium-AdIdentifier", e.getMessage() != null ? e.getMessage() : "No exception message available.");
            }

            // On failure the error is logged and nothing is written, leaving adId null so a later
            // run tries again.
            if (adInfo == null) {
                return;
            }

            // With limited ad tracking, the fixed text "Ad Tracking Disabled" is stored in place
            // of the id.
            AdIdentifier.adId = adInfo.isLimitAdTrackingEnabled() ? "Ad Tracking Disabled" : adInfo.getId();
        }

        for (String name : AdIdentifier.persistentIds) {
            Tealium tealiumInstance = Tealium.getInstance(name);
            // Names for which getInstance returns null are skipped.
            if (tealiumInstance != null) {
                tealiumInstance.getDataSources().getPersistentDataSources().edit().putString(AdIdentifier.KEY_GOOGLE_ADID, AdIdentifier.adId).apply();
            }
        }

        for (String name : AdIdentifier.volatileIds) {
            Tealium tealiumInstance = Tealium.getInstance(name);
            if (tealiumInstance != null) {
                tealiumInstance.getDataSources().getVolatileDataSources().put(AdIdentifier.KEY_GOOGLE_ADID, AdIdentifier.adId);
            }
        }
    }
}
