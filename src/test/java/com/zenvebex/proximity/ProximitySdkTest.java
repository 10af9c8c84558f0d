/*
 * Runs the proximity SDK end to end under Robolectric against a local HTTP server that answers its
 * signed configuration, places, ad and opt-out requests and records the traces, ad requests and
 * opt-outs it receives. Before each test the process-wide state (the SDK instance, the
 * consent-tool flag, the local broadcast manager, and every Factory manager and Repositories
 * repository) is reset, fine location is granted and a new SDK is initialised. Tests then act
 * through the managers, Robolectric shadows, or ScheduledService's intent handler called by
 * reflection. They poll with await, which drives the main looper, until the effect shows.
 */
package com.zenvebex.proximity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvebex.proximity.api.ApiRequestKtKt;
import com.zenvebex.proximity.api.ApiResult;
import com.zenvebex.proximity.api.request.ConfigurationRequest;
import com.zenvebex.proximity.cmp.ManualConsent;
import com.zenvebex.proximity.manager.BeaconsManager;
import com.zenvebex.proximity.manager.Factory;
import com.zenvebex.proximity.manager.FactoryKt;
import com.zenvebex.proximity.manager.PlacesManagerImpl;
import com.zenvebex.proximity.manager.TracesManager;
import com.zenvebex.proximity.model.adv.Adv;
import com.zenvebex.proximity.model.adv.Content;
import com.zenvebex.proximity.model.adv.Event;
import com.zenvebex.proximity.model.appmanager.AppmanagerData;
import com.zenvebex.proximity.model.sql.Trace;
import com.zenvebex.proximity.receiver.NotificationReceiver;
import com.zenvebex.proximity.repository.Repositories;
import com.zenvebex.proximity.repository.TraceRepository;
import com.zenvebex.proximity.scheduler.alarm.ScheduledService;
import com.zenvebex.proximity.service.ForegroundService;
import com.zenvebex.proximity.ui.activity.ImageActivity;
import com.zenvebex.proximity.ui.activity.WebActivity;
import com.zenvebex.proximity.ui.activity.base.ContentActivity;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.json.JSONObject;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationResult;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import start.PlayServicesLocation;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import standin.proximity.ProximityStandIn;

/**
 * The proximity SDK's jobs against its stand-in servers: Z1 init and configuration download, Z2
 * places around a location and geofence entry, Z3 beacons, Z4 Wi-Fi networks, Z5 the place's ad
 * shown and opened, Z6 trace upload, Z7 manual consents, Z8 database cleanup, Z9 foreground
 * scanning, Z10 sessions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProximitySdkTest {

    /**
     * KEY and SECRET are both given to the server and to ProximitySDK.init; a request signed with
     * any other secret is answered 401, as aRequestSignedWithAnotherSecretIsRefused shows.
     */
    private static final String KEY = "key-proximity";
    private static final String SECRET = "secret-proximity";
    /**
     * Static so that one server serves every test of the class: it is started in the first
     * initSdk, its recorded lists are cleared before each test, and it is stopped once after the
     * last.
     */
    private static ProximityStandIn server;

    private Application app;
    private ProximitySDK sdk;

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        server = null;
        // Clears the statics after the last test as well, so no SDK instance or cached manager of
        // this class is left behind in the process.
        dropInstances();
    }

    private static void dropInstances() throws Exception {
        // ProximitySDK keeps its single instance in the static field sdk; nulling it lets the next
        // ProximitySDK.init start from no instance.
        Field instance = ProximitySDK.class.getDeclaredField("sdk");
        instance.setAccessible(true);
        instance.set(null, null);
        // the consent tool the app's start turns on
        Field cmp = ProximitySDK.class.getDeclaredField("cmpEnabled");
        cmp.setAccessible(true);
        cmp.set(null, false);
        // and the local broadcasts, with the receivers of the SDKs started before, and the count of
        // started activities the activities of other tests left (one a process on a device)
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // Each setter given null drops the cached object, so the FactoryKt and Repositories
        // getters build a new one for the current application; the lifecycle manager is replaced
        // with a new LifecycleManagerImpl instead of null.
        Factory.setAdvManager(null);
        Factory.setBeaconareaManager(null);
        Factory.setBeaconsManager(null);
        Factory.setConsentManager(null);
        Factory.setGeofenceManager(null);
        Factory.setLibraryPreferences(null);
        Factory.setLifecycleManager(new com.zenvebex.proximity.manager.LifecycleManagerImpl());
        Factory.setPlacesManager(null);
        Factory.setStorageManager(null);
        Factory.setTracesManager(null);
        Factory.setWifinetworkManager(null);
        Repositories.setBeaconProximityRepository(null);
        Repositories.setBeaconareaRepository(null);
        Repositories.setRequestRepository(null);
        Repositories.setTraceRepository(null);
    }

    /** A new SDK on this test's application: the process-wide instances of the last test are dropped. */
    @Before
    public void initSdk() throws Exception {
        // Robolectric gives each test its own Application, which is why everything built on the
        // previous one is dropped below.
        app = RuntimeEnvironment.getApplication();
        if (server == null) {
            // started as the app runs, on the device's TLS provider (Robolectric's Conscrypt, set up per test)
            server = ProximityStandIn.start(KEY, SECRET);
        }
        // Granted before init, so the SDK starts with location allowed; stopManagers denies it
        // again after the test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Must run before init, or init would meet the previous test's instance and managers.
        dropInstances();
        // Emptied so the assertions on uploads and ad requests see only this test's traffic.
        server.traces.clear();
        server.adRequests.clear();
        sdk = ProximitySDK.init(app, KEY, SECRET);
        // the managers restart with the downloaded configuration
        await(() -> FactoryKt.getTracesManager(app).isStarted());
    }

    /** Without location the managers stop: no ad timer of this test runs into the next one. */
    @After
    public void stopManagers() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        sdk.refresh();
    }

    private AppmanagerData storage() {
        return FactoryKt.getStorageManager(app).getAppmanagerData();
    }

    /** Runs the main looper, its clock going on, until the condition holds, for at most 10 s. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, not the looper's clock: the loop fails with "timed out"
        // after about 10 real seconds.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked first, so one already true returns at once without idling the
        // looper.
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round advances the main looper's clock by 50 ms and runs the tasks that fall
            // due, then sleeps 10 ms so background threads can progress; a condition that throws
            // fails the test with that exception.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Builds a fix with 10 m accuracy and both timestamps set to now: wall time from System and
     * elapsed realtime from SystemClock.
     */
    private static Location location(double lat, double lon) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void initDownloadsTheSignedConfiguration() {
        // Enabled configuration, no refused requests and the server's endpoints in storage show
        // that the signed init request was accepted and its answer stored.
        assertTrue(storage().getConfigurations().isEnabled());
        assertEquals(0, server.refused);
        // The traces endpoint is the base URL itself, while the opt-out endpoint is the base URL
        // followed by "optout".
        assertEquals(server.baseUrl(), storage().getEndpoints().getTraces());
        assertEquals(server.baseUrl() + "optout", storage().getEndpoints().getOptout());
    }

    @Test
    public void aRequestSignedWithAnotherSecretIsRefused() throws Exception {
        // Same key and package as the SDK, but signed with "another-secret".
        ConfigurationRequest request = new ConfigurationRequest(KEY, "another-secret", app.getPackageName(), 35,
                BuildConfig.LIBRARY_VERSION, "Robolectric");
        // runBlocking runs the suspending execute on the test thread; the lambda receives the
        // coroutine scope and the continuation, and hands the continuation to execute.
        ApiResult<?, ?> result = (ApiResult<?, ?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ApiRequestKtKt.execute(request, continuation));
        assertTrue(result instanceof ApiResult.ServerError);
        // The server answers a wrong signature with HTTP 401, which execute returns as a
        // ServerError carrying that status.
        assertEquals(401, ((ApiResult.ServerError<?, ?>) result).getStatus());
    }

    @Test
    public void tracesAreUploadedInABatch() throws Exception {
        TracesManager traces = FactoryKt.getTracesManager(app);
        // traceTags stores a trace with type "tags" whose first tag value is "meal".
        traces.traceTags(Collections.singletonMap("card", "meal"));
        // the trace is stored in the background: send until the server has it
        for (int i = 0; i < 50 && server.traces.stream().noneMatch(t -> t.optString("type").equals("tags")); i++) {
            // A one-element array because the lambda may only capture effectively final locals;
            // null means the callback has not come yet.
            Boolean[] sent = {null};
            traces.send(ok -> {
                sent[0] = ok;
                // The callback is a Kotlin function type, so from Java it has to return
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            });
            await(() -> sent[0] != null);
        }

        // get() throws if 50 sends never delivered the trace, failing the test there.
        JSONObject tags = server.traces.stream().filter(t -> t.optString("type").equals("tags")).findFirst().get();
        // Each uploaded trace carries the installation id as udid.
        assertEquals(sdk.getInstallationId(), tags.getString("udid"));
        assertEquals("meal", tags.getJSONArray("tags").getJSONObject(0).getString("value"));
    }

    @Test
    public void manualConsentsDecideWhatTheConsentToolAllows() throws Exception {
        // The flag is static, so the finally block turns it off again even when an assertion
        // fails.
        Field cmp = ProximitySDK.class.getDeclaredField("cmpEnabled");
        cmp.setAccessible(true);
        try {
            // Turns the consent tool on; with no consent stored, refresh then stops both the
            // traces and the ad manager.
            ProximitySDK.enabledCmp();
            // GDPR applies and nothing is consented: no tracing, no ads
            sdk.refresh();
            assertFalse(FactoryKt.getTracesManager(app).isStarted());
            assertFalse(FactoryKt.getAdvManager(app).isStarted());

            // Profiling alone lets tracing start, and advertising also needs Advertising, as
            // ConsentStringReaderTest checks on ConsentManagerImpl.
            sdk.setManualConsent(ManualConsent.Profiling, true);
            sdk.setManualConsent(ManualConsent.Advertising, true);
            // the change reaches the SDK a second after the last write
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            await(() -> FactoryKt.getTracesManager(app).isStarted());
            assertTrue(sdk.getManualConsent(ManualConsent.Advertising));
            assertTrue(FactoryKt.getAdvManager(app).isStarted());
        } finally {
            cmp.set(null, false);
        }
    }

    @Test
    public void theHourlyCleanupDropsTracesOlderThanADay() throws Exception {
        TraceRepository repository = Repositories.getTraceRepository(app);
        // 2 * 86400000 ms is 48 hours, past the one-day limit, while the second trace is
        // timestamped now; both are READY, the state that fetch reads below.
        repository.add(new Trace(null, System.currentTimeMillis() - 2 * 86400000L, Trace.State.READY, "{\"type\":\"old\"}"));
        repository.add(new Trace(null, System.currentTimeMillis(), Trace.State.READY, "{\"type\":\"new\"}"));

        // create() sets the service up without starting its worker thread, so the handler is
        // called directly below.
        ScheduledService service = Robolectric.buildService(ScheduledService.class).create().get();
        // what the IntentService's worker thread runs for the alarm's intent
        Method handle = ScheduledService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        // onHandleIntent is protected, hence the reflection.
        handle.setAccessible(true);
        handle.invoke(service, new Intent(ScheduledService.ACTION_DATABASE_CLEANUP_START));
        // Waits until no READY trace among the first 1000 is the old one, then checks that the new
        // one was kept.
        await(() -> repository.fetch(Trace.State.READY, 1000).stream().noneMatch(t -> t.getTrace().contains("\"old\"")));
        assertTrue(repository.fetch(Trace.State.READY, 1000).stream().anyMatch(t -> t.getTrace().contains("\"new\"")));
    }

    @Test
    public void startingAnActivityStartsASession() throws Exception {
        // The session id before any activity has started.
        String session = sdk.getSessionId();
        // Creating and starting an activity changes the session id at once, before any looper
        // idling.
        Robolectric.buildActivity(Activity.class).create().start();
        assertNotEquals(session, sdk.getSessionId());
        TraceRepository repository = Repositories.getTraceRepository(app);
        // The new session is also recorded as a READY trace of type session_start that carries the
        // new id.
        await(() -> repository.fetch(Trace.State.READY, 100).stream()
                .anyMatch(t -> t.getTrace().contains("\"session_start\"") && t.getTrace().contains(sdk.getSessionId())));
    }

    /** Downloads the places around the Duomo, from a first fix. */
    private void placesAroundTheDuomo() throws Exception {
        // The fix is handed straight to the geofence manager, skipping the location provider; the
        // places then download in the background.
        FactoryKt.getGeofenceManager(app).onLocationChanged(location(45.4660, 9.1900));
        await(() -> FactoryKt.getStorageManager(app).getProximityData().getPlaces().containsKey("p-duomo"));
    }

    /** Z2 as Play services delivers it: its fixes reach LocationReceiver, its transitions GeofenceReceiver. */
    @Test
    @Config(application = Application.class, shadows = PlayServicesLocation.class)
    public void playServicesFixesAndGeofenceTransitionsReachThePlaces() throws Exception {
        // PlayServicesLocation is the Robolectric shadow configured above; it records the
        // PendingIntents and geofence requests that the SDK registers with Play services.
        PlayServicesLocation.geofences.clear();
        // Waits for the SDK to register its location PendingIntent, then delivers a fix through it
        // under the extra key that LocationResult is read from.
        await(() -> PlayServicesLocation.locationIntent != null);
        Intent fix = new Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
                LocationResult.create(Collections.singletonList(location(45.4660, 9.1900))));
        PlayServicesLocation.locationIntent.send(app, 0, fix);
        // Each request is appended, so the last one holds the geofences for the newly downloaded
        // places, among them g-duomo.
        await(() -> !PlayServicesLocation.geofences.isEmpty() && PlayServicesLocation.geofences.get(
                PlayServicesLocation.geofences.size() - 1).getGeofences().stream().anyMatch(g -> g.getRequestId().equals("g-duomo")));
        PlacesManagerImpl places = (PlacesManagerImpl) FactoryKt.getPlacesManager(app);
        // Registering the geofence must not by itself put the SDK inside the place.
        assertFalse(places.isPlaceInside("p-duomo"));

        // walking into the Duomo's geofence
        Parcelable geofence = (Parcelable) PlayServicesLocation.geofences.get(PlayServicesLocation.geofences.size() - 1)
                .getGeofences().stream().filter(g -> g.getRequestId().equals("g-duomo")).findFirst().get();
        // A Play services geofence event carries each triggering geofence as its marshalled Parcel
        // bytes, so the registered geofence is written to a Parcel and its bytes are listed under
        // geofence_list.
        Parcel parcel = Parcel.obtain();
        geofence.writeToParcel(parcel, 0);
        ArrayList<byte[]> triggering = new ArrayList<>();
        triggering.add(parcel.marshall());
        parcel.recycle();
        // An ENTER transition for that geofence, with a triggering fix at 45.4642, 9.1917.
        Intent transition = new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", triggering)
                .putExtra("com.google.android.location.intent.extra.triggering_location", location(45.4642, 9.1917));
        PlayServicesLocation.geofenceIntent.send(app, 0, transition);
        await(() -> places.isPlaceInside("p-duomo"));
    }

    @Test
    public void aKnownWifiNetworkInTheScanEntersItsPlace() throws Exception {
        placesAroundTheDuomo();
        // The BSSID "a4:2b:b0:11:22:33" must be the one the downloaded places list for p-duomo;
        // the other BSSID, listed first, matches no place.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ScanResult bistrot = new ScanResult();
        bistrot.BSSID = "a4:2b:b0:11:22:33";
        ScanResult other = new ScanResult();
        other.BSSID = "00:11:22:33:44:55";
        shadowOf(wifi).setScanResults(Arrays.asList(other, bistrot));
        // Scan results are only read when the SDK receives SCAN_RESULTS_AVAILABLE_ACTION, so
        // setting them alone does nothing.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        PlacesManagerImpl places = (PlacesManagerImpl) FactoryKt.getPlacesManager(app);
        await(() -> places.isPlaceInside("p-duomo"));
        // Only the place whose network was scanned is entered: p-navigli stays out.
        assertFalse(places.isPlaceInside("p-navigli"));
    }

    @Test
    public void aPlaceNotSeenForTenMinutesIsLeft() throws Exception {
        placesAroundTheDuomo();
        PlacesManagerImpl places = (PlacesManagerImpl) FactoryKt.getPlacesManager(app);
        // Both places are entered as if their Wi-Fi networks had been seen.
        places.didEnterPlace("p-navigli", "wifinetwork", "w-navigli");
        places.didEnterPlace("p-duomo", "wifinetwork", "w-duomo");
        // Sets p-navigli's last sighting 11 minutes (660000 ms) in the past, beyond the ten
        // minutes in the test's name; the test relies on this preference key being where that time
        // is kept.
        FactoryKt.getLibraryPreferences(app).setLong(
                "com.zenvebex.proximity-1.17.0.preferences.places.timestamp.p-navigli",
                System.currentTimeMillis() - 11 * 60000L);

        // the place status alarm
        ScheduledService scheduled = Robolectric.buildService(ScheduledService.class).create().get();
        Method handle = ScheduledService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        // The place status check runs synchronously inside onHandleIntent, so the assertions
        // follow without await.
        handle.invoke(scheduled, new Intent(ScheduledService.ACTION_PLACESTATUS_START));
        assertFalse(places.isPlaceInside("p-navigli"));
        // p-duomo was seen just now, so it is kept.
        assertTrue(places.isPlaceInside("p-duomo"));
    }

    @Test
    public void rangedBeaconsOfAPlaceAreRecognised() throws Exception {
        // The beacons manager needs Bluetooth LE reported as present and the adapter turned on, or
        // it never starts.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        placesAroundTheDuomo();
        BeaconsManager beacons = FactoryKt.getBeaconsManager(app);
        await(beacons::isStarted);

        // as the beacon library reports a scan: one known beacon a metre away, one unknown
        Beacon.setDistanceCalculator((txPower, rssi) -> 1.0);
        try {
            // The two beacons share the same id1; id2 "100" and id3 "1" must be a beacon the
            // downloaded places know, while 7/7 is not one.
            Beacon cassa = new Beacon.Builder().setId1("f7826da6-4fa2-4e98-8024-bc5b71e0893e").setId2("100")
                    .setId3("1").setRssi(-60).setTxPower(-59).build();
            Beacon stranger = new Beacon.Builder().setId1("f7826da6-4fa2-4e98-8024-bc5b71e0893e").setId2("7")
                    .setId3("7").setRssi(-60).setTxPower(-59).build();
            Region region = new Region("com.zenvebex.proximity.region.f7826da6-4fa2-4e98-8024-bc5b71e0893e",
                    null, null, null);
            // Hands the scan to every ranging notifier the SDK registered with the beacon
            // library's manager, as the library would after a scan.
            for (RangeNotifier notifier : BeaconManager.getInstanceForApplication(app).getRangingNotifiers()) {
                notifier.didRangeBeaconsInRegion(Arrays.asList(cassa, stranger), region);
            }
            await(() -> beacons.getRangedBeacons().contains("b-duomo-1"));
            // The list holds exactly the known beacon's id: the unknown one is dropped.
            assertEquals(Collections.singletonList("b-duomo-1"), beacons.getRangedBeacons());
            PlacesManagerImpl places = (PlacesManagerImpl) FactoryKt.getPlacesManager(app);
            await(() -> places.isPlaceInside("p-duomo"));
        } finally {
            Beacon.setDistanceCalculator(null);
        }
    }

    @Test
    public void insideAPlaceWithBeaconsScanningRunsInTheForegroundForAWhile() throws Exception {
        placesAroundTheDuomo();
        // The second fix lies inside the Duomo place, which has beacons, so the SDK starts
        // ForegroundService.
        FactoryKt.getGeofenceManager(app).onLocationChanged(location(45.4642, 9.1917));
        // getNextStartedService takes the first start request the application has not yet
        // reported.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        // The service is built and created by hand because Robolectric only records the start
        // request; create() is where it posts its notification and goes to the foreground with
        // NOTIFICATION_ID.
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        assertEquals(ForegroundService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());

        // the alarm two minutes later
        ScheduledService scheduled = Robolectric.buildService(ScheduledService.class).create().get();
        Method handle = ScheduledService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        // ACTION_FORCED_FOREGROUND_STOP is what the alarm delivers; handling it stops
        // ForegroundService.
        handle.invoke(scheduled, new Intent(ScheduledService.ACTION_FORCED_FOREGROUND_STOP));
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(ForegroundService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void anImageAdOpensItsLinkAndItsOptOutLinkIsSigned() throws Exception {
        Content image = new Content("ct-img", Content.TYPE_IMAGE, server.baseUrl() + "content/img.png",
                "https://bistrot.example/menu", false);
        Adv adv = new Adv(1, "r-lunch", "c-lunch", "Bistrot Duomo", "Lunch", null, Collections.emptyList(), 0L,
                image, new Event("inplace", true, "p-duomo", ""));
        Intent intent = new Intent(app, ImageActivity.class)
                .putExtra(ContentActivity.EXTRA_ADV, adv)
                .putExtra(ContentActivity.EXTRA_CONTENT, image);
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).create().start().resume().get();

        activity.findViewById(R.id.com_zenvebex_activity_image_imageview).performClick();
        // Clicking the image starts a chooser; the link to open travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent link = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://bistrot.example/menu", link.getDataString());

        activity.findViewById(R.id.com_zenvebex_activity_optout_button).performClick();
        Uri optout = shadowOf(activity).getNextStartedActivity().getData();
        // The opt-out button opens a URL on the server's opt-out endpoint carrying a p parameter.
        assertTrue(optout.toString().startsWith(server.baseUrl() + "optout?p="));
        HttpURLConnection connection = (HttpURLConnection) new URL(optout.toString()).openConnection();
        // The server accepts the link's signature and records the opt-out, which includes the key,
        // "a" and the installation id between colons.
        assertEquals(200, connection.getResponseCode());
        assertTrue(server.optouts.get(server.optouts.size() - 1).contains(":" + KEY + ":a:" + sdk.getInstallationId() + ":"));

        // a link whose signature does not match is refused
        HttpURLConnection forged = (HttpURLConnection) new URL(optout.toString().replaceFirst("s=[0-9a-f]", "s=x"))
                .openConnection();
        assertEquals(403, forged.getResponseCode());
    }

    @Test
    public void aLinkAdOpensInsideTheAppWithTheSdksIdentifiers() throws Exception {
        Content link = new Content("ct-menu", Content.TYPE_LINK, "https://bistrot.example/menu?day=mon", "", false);
        Adv adv = new Adv(1, "r-lunch", "c-lunch", "Bistrot Duomo", "Lunch", null, Collections.emptyList(), 0L,
                link, new Event("inplace", true, "p-duomo", ""));
        Intent intent = new Intent(app, WebActivity.class)
                .putExtra(ContentActivity.EXTRA_ADV, adv)
                .putExtra(ContentActivity.EXTRA_CONTENT, link);
        // create() alone is enough: the web view has already been given its URL.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).create().get();
        Uri loaded = Uri.parse(shadowOf((android.webkit.WebView) activity.findViewById(R.id.com_zenvebex_activity_web_webview)).getLastLoadedUrl());
        // The original query parameter day is kept.
        assertEquals("mon", loaded.getQueryParameter("day"));
        // The SDK adds jta, jtu, jtc, jtp and jto, set to the key, the installation id, the Adv's
        // third constructor argument, the event's place id and the content id.
        assertEquals(KEY, loaded.getQueryParameter("jta"));
        assertEquals(sdk.getInstallationId(), loaded.getQueryParameter("jtu"));
        assertEquals("c-lunch", loaded.getQueryParameter("jtc"));
        assertEquals("p-duomo", loaded.getQueryParameter("jtp"));
        assertEquals("ct-menu", loaded.getQueryParameter("jto"));
    }

    @Test
    public void enteringAPlaceShowsItsAdAndOpensItsContent() throws Exception {
        // near the Duomo: the places around are downloaded, then a second fix is inside its geofence
        placesAroundTheDuomo();
        // The download holds the places near the first fix, p-navigli among them, but not
        // p-roma-termini.
        assertTrue(FactoryKt.getStorageManager(app).getProximityData().getPlaces().containsKey("p-navigli"));
        assertTrue(!FactoryKt.getStorageManager(app).getProximityData().getPlaces().containsKey("p-roma-termini"));
        // The second fix falls inside p-duomo, which leads to an in-place ad request and a
        // notification.
        FactoryKt.getGeofenceManager(app).onLocationChanged(location(45.4642, 9.1917));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        // The in-place request is the one with type "inplace"; it names the place and the
        // installation id as udid.
        JSONObject request = server.adRequests.stream().filter(r -> r.optString("type").equals("inplace"))
                .findFirst().get();
        assertEquals("p-duomo", request.getString("placeId"));
        assertEquals(sdk.getInstallationId(), request.getString("udid"));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The notification text comes from the ad the server returned.
        assertEquals("Lunch menu with your meal vouchers, 10% off today",
                notification.extras.getString(Notification.EXTRA_TEXT));

        // tapping it opens the ad's link
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        new NotificationReceiver().onReceive(app, tap);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The receiver starts an ACTION_VIEW activity on the ad content's URL served by the local
        // server.
        assertEquals(server.baseUrl() + "content/lunch", opened.getDataString());
    }
}
