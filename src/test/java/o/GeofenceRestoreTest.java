/*
 * Runs the push SDK's geofence restore under Robolectric, with Play services' location API
 * replaced by the PlayServicesLocation shadow, which records each geofence request in static
 * fields. Two paths start the SDK: a BOOT_COMPLETED broadcast, or a location result delivered
 * straight to the SDK's location receiver. When the SDK acts, it asks the push server for
 * "get_regions", stores the regions and their version, and hands geofences to the shadow. Tests
 * that expect no action count the server's "get_regions" requests before and after. The @Before
 * method resets the shared static state: the geofencing flag, the last fix and the recorded
 * geofences.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationResult;
import com.melrerel.internal.geo.geofencing.GeofenceBroadcastReceiver;
import com.melrerel.internal.geo.geofencing.LocationBroadcastReceiver;
import com.melrerel.internal.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import standin.push.PushServer;
import start.PlayServicesLocation;

/**
 * The push SDK's geofencing after a reboot, as Android starts it (the manifest's boot receiver):
 * with geofencing started before, the regions around the device's last fix are downloaded from
 * the push server and handed to Play services, whose transitions come back to the SDK's receiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesLocation.class)
public class GeofenceRestoreTest {

    /**
     * One server serves the whole class, so its request log grows across tests; the tests
     * therefore compare counts taken just before their own broadcast.
     */
    private static PushServer push;
    private Application app;

    @BeforeClass
    public static void startPush() throws Exception {
        // The server answers the SDK's calls from this JSON fixture, which includes the regions
        // the tests expect to download.
        push = LoggedInHost.startPush("stubs/standin/push/push-data.json");
    }

    @AfterClass
    public static void stopPush() throws Exception {
        LoggedInHost.stopPush(push);
        // The SDK is also forgotten after each test in forget(); this call runs once more after
        // the server has stopped.
        LoggedInHost.forgetPushSdk();
    }

    /** The app started and its push SDK registered; geofencing was on before the reboot. */
    @Before
    public void registered() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LoggedInHost.pushSdkReady();
        // The restore path acts only when geofencing was started before, so every test begins with
        // the flag set.
        SharedPreferenceUtil.getInstance().setGeofenceStarted(true);
        Location fix = new Location("fused");
        fix.setLatitude(45.4850);
        fix.setLongitude(9.2030);
        // The shadow returns this fix as the last known location, and fixAfter sends the same
        // object as the new location result.
        PlayServicesLocation.lastLocation = fix;
        // The recorded requests live in a static list, so they are cleared here or one test's
        // geofences would satisfy the next test's wait.
        PlayServicesLocation.geofences.clear();
    }

    @After
    public void forget() throws Exception {
        LoggedInHost.forgetPushSdk();
    }

    @Test
    public void afterABootTheRegionsAroundTheDeviceAreMonitoredAgain() throws Exception {
        // Both location permissions are granted; the second test shows that background location
        // alone decides whether the boot restores anything.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // An implicit broadcast, which Robolectric delivers to the receivers the manifest
        // registers for BOOT_COMPLETED.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The wait covers both a recorded request and the stored regions version reaching 3, so
        // the assertions do not run before the region list is saved.
        LoggedInHost.await("the geofences", () -> !PlayServicesLocation.geofences.isEmpty()
                && SharedPreferenceUtil.getInstance().getRegionsVersion(0) == 3);
        // Only the first recorded request is read, and its ids are sorted so the order in which
        // the SDK adds them does not matter.
        List<String> ids = PlayServicesLocation.geofences.get(0).getGeofences().stream()
                .map(Geofence::getRequestId).sorted().collect(Collectors.toList());
        assertEquals(java.util.Arrays.asList("11", "12"), ids);
        assertEquals(2, SharedPreferenceUtil.getInstance().getRegionsList().size());
        // The PendingIntent given to Play services must target GeofenceBroadcastReceiver, so that
        // transitions reach the SDK.
        assertEquals(GeofenceBroadcastReceiver.class.getName(),
                shadowOf(PlayServicesLocation.geofenceIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void withoutBackgroundLocationTheBootLeavesGeofencingOff() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Baseline taken before the broadcast, because the shared server has already logged
        // requests from earlier tests.
        int asked = Collections.frequency(push.requests(), "get_regions");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // An absence cannot be awaited, so the test gives background work a fixed half second and
        // then drains the main looper before checking that nothing changed.
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(asked, Collections.frequency(push.requests(), "get_regions"));
        assertEquals(0, PlayServicesLocation.geofences.size());
    }

    /** Play services' fix, as it reaches the SDK's location receiver; the regions were stored hoursAgo. */
    private void fixAfter(int hoursAgo) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Back-dates the last region download, for example to now minus 10,800,000 ms when
        // hoursAgo is 3.
        SharedPreferenceUtil.getInstance().setRegionUpdatedDate(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hoursAgo));
        // An explicit intent to the SDK's receiver, carrying the last fix as a LocationResult
        // under the extra key that Play services uses for location results.
        app.sendBroadcast(new Intent(app, LocationBroadcastReceiver.class).putExtra(
                "com.google.android.gms.location.EXTRA_LOCATION_RESULT",
                LocationResult.create(Collections.singletonList(PlayServicesLocation.lastLocation))));
    }

    @Test
    public void aFixMoreThanTwoHoursAfterTheLastRegionsReloadsThem() throws Exception {
        // Three hours is past the two-hour limit in the test's name, so the fix triggers a new
        // download.
        fixAfter(3);
        LoggedInHost.await("the geofences", () -> !PlayServicesLocation.geofences.isEmpty()
                && SharedPreferenceUtil.getInstance().getRegionsVersion(0) == 3);
        assertEquals(2, PlayServicesLocation.geofences.get(0).getGeofences().size());
    }

    @Test
    public void aFixWithinTwoHoursLeavesTheRegionsAsTheyAre() throws Exception {
        // The baseline comes before fixAfter, so only requests caused by this fix are counted.
        int asked = Collections.frequency(push.requests(), "get_regions");
        fixAfter(1);
        // As in the boot test, the half-second wait and the looper drain stand in for awaiting an
        // absence.
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(asked, Collections.frequency(push.requests(), "get_regions"));
        assertEquals(0, PlayServicesLocation.geofences.size());
    }
}
