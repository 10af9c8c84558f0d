/*
 * Declares the tracing operations used across the library. They record session start and end, app
 * launches, locations, place and area events, near-place decisions, tags, packages, advertisement
 * notifications, impressions and conversions, and consent strings. It also declares isStarted and
 * refresh, and send reports its outcome as a Boolean passed to the given callback.
 */
package com.zenvebex.proximity.manager;

import android.location.Location;

import com.zenvebex.proximity.model.adv.Adv;
import com.zenvebex.proximity.model.adv.Content;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public interface TracesManager {
    boolean isStarted();

    void refresh();

    void traceSessionStart();

    void traceSessionEnd();

    void traceAppLaunch();

    void traceLocation(Location location);

    void traceInPlaceEvent(String placeId, boolean enter, String action, String type);

    void traceTags(Map<String, ? extends Object> tags);

    void traceInAreaEvent(String area, String subArea, boolean isPrimary);

    void traceNearPlaceEvent(String placeId, String action, boolean allowed);

    void tracePackages();

    void send(Function1<? super Boolean, Unit> callback);

    void traceAdvNotification(Adv adv);

    void traceAdvConversion(Adv adv, Content content);

    void traceAdvImpression(Adv adv, Content content);

    void traceConsentString(String dataUse, String dataShare, String dataSale, String dataSaleOptOut, String dataContents, String dataGeolocation);
}
