/*
 * Handles geofence transition broadcasts from Play services and turns them into crossing reports.
 * After dropping null or error events, it acts only while the shared-preference geofencing flag is
 * on. Each triggering geofence's enter or exit is compared with a per-region enter/exit map kept
 * in shared preferences. Only a region whose stored state differs gets a RegionStatus queued on
 * GeofencingWorker. The map and a per-region history ID are updated in shared preferences as each
 * geofence is handled.
 */
package com.melrerel.internal.geo.geofencing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import com.melrerel.internal.api.command.RegionStatus;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    private final Logger devLog;
    public static final int REQUEST_CODE = 102;

    public GeofenceBroadcastReceiver() {
        devLog = LoggerFactory.getDevLogger();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        if (geofencingEvent == null) {
            devLog.i("Empty event data");
            return;
        }
        if (geofencingEvent.hasError()) {
            devLog.i("Bad event data, error code:" + geofencingEvent.getErrorCode());
            return;
        }

        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance();
        // While the flag is off, transitions are dropped without reading or changing any stored
        // region state.
        if (prefs.getGeofenceStarted()) {
            handleTransition(geofencingEvent, context);
        }
    }

    private void handleTransition(GeofencingEvent geofencingEvent, Context context) {
        int transition = geofencingEvent.getGeofenceTransition();
        Location location = geofencingEvent.getTriggeringLocation();
        devLog.i("handling transition (" + transition + "), location: " + location);
        // Only ENTER and EXIT are handled; any other transition value, such as dwell, goes to the
        // default branch and is only logged.
        switch (transition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                List<Geofence> triggeredRegion = geofencingEvent.getTriggeringGeofences();
                if (triggeredRegion.size() == 0) {
                    devLog.i("Error - empty geofences list");
                    return;
                }
                boolean enter = transition == Geofence.GEOFENCE_TRANSITION_ENTER;
                Map<String, Boolean> regionsReportingMap = loadRegionsReportingMap(context);
                for (Geofence geofence : triggeredRegion) {
                    String requestId = geofence.getRequestId();
                    String transitionString = enter ? "Enter" : "Exit";
                    devLog.i("Geofence triggered: id = " + requestId + "; transition " + transitionString);
                    try {
                        String id = geofence.getRequestId();

                        // A region missing from the map counts as outside (false). So a first
                        // ENTER for an unknown region is reported, while a first EXIT is not.
                        Boolean state = regionsReportingMap.get(geofence.getRequestId());
                        boolean currentState = (null != state) && (state);

                        // Region IDs must be decimal numbers, for example "42" gives 42. A
                        // non-numeric ID throws here, which skips that geofence: nothing is queued
                        // and its map entry is left unchanged.
                        long lid = Long.parseLong(id);
                        // the region state has changed; both enter and exit triggers are reported
                        if (enter != currentState) {

                            // crossing type: 0 for enter, 1 for exit
                            int cross = enter ? 0 : 1;
                            // Holds the default time zone ID string, not a numeric offset.
                            String timezone_offset = TimeZone.getDefault().getID();
                            SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance();
                            String appid = prefs.getAppId("");
                            int ver = prefs.getRegionsVersion(0);
                            // The history ID lookup is keyed by the decimal form of the region ID,
                            // which matches the keys written below.
                            String isrgHistoryId = SharedPreferenceUtil.getInstance().getRegionStatusMapID().get(String.valueOf(lid));
                            long crossTime = Calendar.getInstance().getTimeInMillis();
                            if (enter) {
                                // An enter keeps any existing history ID. Otherwise it creates one
                                // from the crossing time, so a crossTime of 5000 stores "5000".
                                if (TextUtils.isEmpty(isrgHistoryId)) {
                                    isrgHistoryId = String.valueOf(crossTime);
                                    SharedPreferenceUtil.getInstance().putRegionStatusID(String.valueOf(lid), isrgHistoryId);
                                }
                            } else {
                                // An exit clears the stored ID. The exit report still carries the
                                // ID read above, which pairs it with the matching enter.
                                SharedPreferenceUtil.getInstance().putRegionStatusID(String.valueOf(lid), "");
                            }
                            String alias = prefs.getAlias();
                            RegionStatus cmd = new RegionStatus(appid, ver, lid, alias, cross, crossTime, timezone_offset,
                                    null, location.getLatitude(), location.getLongitude(), isrgHistoryId);
                            GeofencingWorker.enqueueWork(context, cmd);
                        }
                        // The map is updated whether or not a report was queued, so repeated
                        // identical transitions stay unreported.
                        regionsReportingMap.put(requestId, enter);
                    } catch (Exception e) {
                        // Any failure affects only this geofence; the loop goes on with the rest.
                        devLog.i("error in send location crossing for id");
                    }
                    // The whole map is saved after every geofence, inside the loop, so entries for
                    // earlier geofences persist even if a later one fails.
                    SharedPreferenceUtil.getInstance().setRegionStatus(regionsReportingMap);
                }
                break;
            default:
                devLog.i("unsupported transition");
        }
    }

    /**
     * Synchronized on this receiver instance. It returns null when the shared-preference read
     * throws.
     */
    Map<String, Boolean> loadRegionsReportingMap(Context context) {
        synchronized (this) {
            Map<String, Boolean> data = null;
            try {
                data = SharedPreferenceUtil.getInstance().getRegionStatusMap();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }
    }
}
