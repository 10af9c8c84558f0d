/*
 * Runs the push SDK's features against a local push server under Robolectric and asserts on the
 * server's records, notifications, started intents and dialogs. The features covered are
 * registration, device state, tokens, inbox, notifications and deep links, in-app messages,
 * geofences, silent pushes, notification modes, sessions and app config. setUp starts a fresh
 * server per test, passes its URL in the melrerel.server system property and fixes the device's
 * ANDROID_ID. Tests call engage() and then await(), which pumps the main looper and sleeps until a
 * condition holds. tearDown stops the server and resets the SDK's static and singleton fields by
 * reflection.
 */
package com.melrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.startup.InitializationProvider;

import com.google.android.gms.location.Geofence;
import com.melrerel.internal.geo.geofencing.GeofenceBroadcastReceiver;
import com.melrerel.internal.inapp.model.APXInboxMessage;
import com.melrerel.internal.inapp.model.InAppInboxCallback;
import com.melrerel.internal.ui.TransparentActivity;
import com.melrerel.internal.push.MelrerelMessagingService;
import com.melrerel.internal.push.buttons.category.Category;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.melrerel.internal.util.Util;
import com.melrerel.push.NotificationMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import o.LoggedInHost;
import standin.push.PushServer;

/**
 * The push SDK's jobs through its own classes, against the push stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MelrerelSdkTest {
    /**
     * Written as ANDROID_ID in setUp; the tests look up the server's device record under this id,
     * and its udid must equal it.
     */
    private static final String DEVICE_ID = "5f3a9c2e41b07d68";
    private PushServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so its requests, devices, events and statistics start empty in
        // each test.
        server = PushServer.fromFile("stubs/standin/push/push-data.json", 0).start();
        // The SDK is engaged only inside tests, after this property is set.
        System.setProperty("melrerel.server", server.url());
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the property too keeps a later test from seeing this test's server URL.
        server.stop();
        System.clearProperty("melrerel.server");
        // the SDK is a process singleton: forget the engaged instance between tests
        clear(Melrerel.class.getDeclaredField("service"), Melrerel.instance());
        clear(Melrerel.class.getDeclaredField("ready"), Melrerel.instance());
        // The SharedPreferenceUtil field is static, so a null target is passed.
        clear(SharedPreferenceUtil.class.getDeclaredField("instance"), null);
    }

    /**
     * Only boolean and reference fields are handled: any other primitive type would be given null,
     * which Field.set rejects with an IllegalArgumentException.
     */
    private static void clear(Field field, Object target) throws Exception {
        field.setAccessible(true);
        field.set(target, field.getType() == boolean.class ? (Object) false : null);
    }

    private void engage(String sdkKey) {
        // Notifications are shown in both background and foreground unless a test asks otherwise;
        // only the background-only test does.
        engage(sdkKey, NotificationMode.BACKGROUND_AND_FOREGROUND);
    }

    private void engage(String sdkKey, NotificationMode mode) {
        MelrerelOptions options = new MelrerelOptions();
        options.sdkKey = sdkKey;
        options.appID = "trmobile";
        options.tenantID = "YOUR_TENANT_ID";
        options.notificationMode = mode;
        options.server = MelrerelOptions.Server.L3;
        Melrerel.engage(app, options);
    }

    /**
     * At most 600 rounds of looper work plus a 25 ms sleep, about 15 seconds. The condition is
     * checked once more after the loop, and the failure message lists every request the server
     * saw.
     */
    private void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue("timed out waiting for " + what + "; server saw " + server.requests(), condition.getAsBoolean());
    }

    private PushServer.Device registered() throws InterruptedException {
        engage("");
        // Returns only when all three hold: the server has the device, the SDK reports ready, and
        // a DMC id is stored locally.
        await("registration", () -> server.device(DEVICE_ID) != null && Melrerel.instance().isReady()
                && !android.text.TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getDmcID()));
        return server.device(DEVICE_ID);
    }

    @Test
    public void engageRegistersTheDeviceWithItsInfo() throws Exception {
        PushServer.Device device = registered();
        assertEquals(DEVICE_ID, device.info.get("udid"));
        // The DMC id stored on the device must be the one the server assigned.
        assertEquals(device.dmcUserId, SharedPreferenceUtil.getInstance().getDmcID());
        // then the DMC device info the in-app requests carry
        await("the DMC device info", () -> device.dmcUserId.equals(SharedPreferenceUtil.getInstance().getDMCDeviceInfoMapfromSP().get("dmcUserId")));
        // Only the length of the hashed UDID is checked, not its value.
        assertEquals(64, SharedPreferenceUtil.getInstance().getDMCDeviceInfoMapfromSP().get("UDIDHashed").length());
    }

    @Test
    public void aWrongSdkKeyIsRefusedAndNothingIsRegistered() throws Exception {
        engage("not-the-key");
        // Waits until the server has at least seen the register request and the SDK has settled,
        // so the checks below are not made too early.
        await("the refused registration", () -> server.requests().contains("register")
                && Melrerel.instance().getService() != null && Melrerel.instance().isReady());
        // There is no event that proves nothing else will come, so a short fixed sleep lets a late
        // registration show up before the absence is asserted.
        Thread.sleep(200);
        assertTrue(server.devices().isEmpty());
        assertFalse(Melrerel.instance().getService().getDeviceManager().isRegistered());
    }

    @Test
    public void deviceStateChangesReachTheServer() throws Exception {
        PushServer.Device device = registered();
        // Both calls are made without waiting; the await below polls the server's record and the
        // local device until every part holds.
        Melrerel.instance().setAttribute("favourite_city", "Milano");
        Melrerel.instance().setPushEnabled(true);
        // The device keeps the opt-in once the server has answered it, after the server has it.
        await("attribute and opt-in", () -> "Milano".equals(device.attributes.get("favourite_city")) && device.pushEnabled
                && Melrerel.instance().getService().getDeviceManager().getDevice().pushEnabled);
    }

    @Test
    public void aNewPushTokenFromFirebaseReachesTheServer() throws Exception {
        PushServer.Device device = registered();
        // Firebase hands a new token to the messaging service
        Robolectric.buildService(MelrerelMessagingService.class).create().get()
                .handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-1"));
        await("the token", () -> "fcm-token-1".equals(device.pushToken));
    }

    @Test
    public void fetchedInboxReachesTheAppsListener() throws Exception {
        registered();
        // A thread-safe list, because the callback may add to it from another thread while await
        // reads it on the test thread.
        List<APXInboxMessage> received = new CopyOnWriteArrayList<>();
        // The single-message callback is left empty; only the list callback is checked.
        new InAppInboxCallback().addInAppInboxMessagesReceivedCallback(new InAppInboxCallback.onInAppInboxMessagesReceived() {
            @Override
            public void onInAppInboxMessage(APXInboxMessage message) {
            }

            @Override
            public void onInAppInboxMessages(List<APXInboxMessage> messages) {
                received.addAll(messages);
            }
        });
        Melrerel.instance().fetchInboxMessages(app);
        // The server's data holds two inbox messages; the first one's fields are checked.
        await("inbox", () -> received.size() == 2);
        assertEquals(701, received.get(0).getTemplateId());
        assertEquals("Your card is ready", received.get(0).getSubject());
        // The expiration is compared as milliseconds since the epoch.
        assertEquals(4102444800000L, received.get(0).getExpirationDate().getTime());
    }

    @Test
    public void aReceivedPushIsShownAndOpensItsDeepLink() throws Exception {
        registered();
        // the app's activity that takes the SDK's deep links
        ComponentName handler = new ComponentName(app, "com.ixdebex.mobiletr.activity.MainActivity");
        IntentFilter filter = new IntentFilter("com.melrerel.VIEW_DEEPLINK");
        filter.addCategory(app.getPackageName());
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("apx");
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(handler);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(handler, filter);
        Bundle bundle = new Bundle();
        // The "p" value is the push id: the notification is posted under id 42, and the open event
        // reports pushId "42".
        bundle.putString("p", "42");
        bundle.putString("alert", "Your voucher is loaded");
        bundle.putString("apx_dpl", "trmobile://vouchers");
        LoggedInHost.deliverPush(bundle);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = Shadows.shadowOf(manager).getNotification(42);
        assertNotNull(notification);
        assertEquals("Your voucher is loaded", Shadows.shadowOf(notification).getContentText().toString());

        // The notification's content intent is opened in TransparentActivity, which is expected to
        // start the deep-link intent carrying the original link as its "link" query parameter.
        Intent open = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class, open).create().get();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.melrerel.VIEW_DEEPLINK", started.getAction());
        assertEquals("trmobile://vouchers", started.getData().getQueryParameter("link"));
        // the open is reported as an analytics event
        await("the push open event", () -> server.events().stream().anyMatch(e -> "push_open".equals(e.get("type").getAsString())
                && "42".equals(e.getAsJsonObject("attributes").get("pushId").getAsString())));
    }

    @Test
    public void richPushesShowAtOnceAndAPictureOnceItIsLoaded() throws Exception {
        // Engages without waiting for registration; both notifications below are checked without
        // it.
        engage("");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle music = new Bundle();
        music.putString("p", "47");
        music.putString("alert", "Il podcast della settimana");
        music.putString("type", "music");
        music.putString("ios_apx_media", server.url() + "/audio/podcast.mp3");
        LoggedInHost.deliverPush(music);
        // The notification id is 47, from "p"; a music push gets rewind, play and forward actions,
        // in that order.
        Notification player = Shadows.shadowOf(manager).getNotification(47);
        List<String> actions = new ArrayList<>();
        for (Notification.Action action : player.actions) actions.add(action.title.toString());
        assertEquals(java.util.Arrays.asList("REWIND", "PLAY", "FORWARD"), actions);

        Bundle image = new Bundle();
        image.putString("p", "48");
        image.putString("alert", "Guarda l'offerta");
        image.putString("type", "image");
        image.putString("ios_apx_media", server.url() + "/images/offer.png");
        LoggedInHost.deliverPush(image);
        // The image push is posted at once with its text; the picture is only expected later, on
        // the notification posted again under the same id 48.
        Notification plain = Shadows.shadowOf(manager).getNotification(48);
        assertEquals("Guarda l'offerta", Shadows.shadowOf(plain).getContentText().toString());
        await("the picture", () -> Shadows.shadowOf(manager).getNotification(48).extras.get(Notification.EXTRA_PICTURE) != null);
    }

    @Test
    public void anInAppMessageOfATriggerIsShownAndCounted() throws Exception {
        registered();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The "Open App" trigger is expected to yield the server's template 501, shown with the
        // title "Welcome back" and then reported as displayed.
        Melrerel.instance().triggerDMCCallInApp(activity, "Open App");
        await("the in-app dialog", () -> ShadowDialog.getLatestDialog() != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(com.melrerel.sdk.R.id.inAppTitle);
        assertEquals("Welcome back", title.getText().toString());
        await("the displayed statistic", () -> server.statistics().stream()
                .anyMatch(s -> "ia_message_displayed".equals(s.get("event_name")) && "501".equals(s.get("template_id"))));
    }

    @Test
    public void aMessageThatCannotBeShownDoesNotKeepTheNextTriggersMessageOff() throws Exception {
        registered();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the wallet's message comes without its behaviour: it cannot be shown
        int asked = Collections.frequency(server.requests(), "inapp");
        Melrerel.instance().triggerDMCCallInApp(activity, "Open Wallet");
        await("the wallet's message", () -> Collections.frequency(server.requests(), "inapp") > asked);
        Melrerel.instance().triggerDMCCallInApp(activity, "Open App");
        // The wait ends on either outcome, so a refusal of template 501 fails quickly at the next
        // assertion and shows the statistics.
        await("the next message shown or refused", () -> ShadowDialog.getLatestDialog() != null || server.statistics().stream()
                .anyMatch(s -> "ia_message_not_displayed".equals(s.get("event_name")) && "501".equals(s.get("template_id"))));
        assertNotNull("refused: " + server.statistics(), ShadowDialog.getLatestDialog());
        TextView title = ShadowDialog.getLatestDialog().findViewById(com.melrerel.sdk.R.id.inAppTitle);
        assertEquals("Welcome back", title.getText().toString());
    }

    @Test
    public void aMailLinkInAWebMessageOpensTheMailAppAndClosesTheMessage() throws Exception {
        registered();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Melrerel.instance().triggerDMCCallInApp(activity, "Contact Us");
        await("the web message", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        WebView page = ShadowDialog.getLatestDialog().findViewById(com.melrerel.sdk.R.id.melrerel_default_landing_page_webview);
        // the page's link tapped, as the web view hands it to the message
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:help@example.com");
        Intent mail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:help@example.com", mail.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aGeofenceEnterAndItsExitAreReportedToTheServer() throws Exception {
        // on a device the app's ApplicationInfo names its process (the package, as the manifest gives no
        // android:process), which WorkManager checks before it runs work; Robolectric fills it only in
        // its package manager's copy once the application has meta-data
        app.getApplicationInfo().processName = app.getPackageName();
        // on a device the platform creates the manifest's startup provider, which starts WorkManager
        Robolectric.setupContentProvider(InitializationProvider.class, "com.ixdebex.mobiletr.androidx-startup");
        // and the device's network is validated, as WorkManager's CONNECTED constraint wants
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is given internet and validated capabilities.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        registered();
        // Geofencing is marked as started in the SDK's preferences before any broadcast is sent.
        SharedPreferenceUtil.getInstance().setGeofenceStarted(true);
        // The built geofence is marshalled to bytes, because the location event's geofence list
        // extra carries one byte array per geofence.
        Parcelable geofence = (Parcelable) new Geofence.Builder().setRequestId("11")
                .setCircularRegion(45.4862, 9.2041, 200).setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build();
        Parcel parcel = Parcel.obtain();
        geofence.writeToParcel(parcel, 0);
        ArrayList<byte[]> geofences = new ArrayList<>();
        geofences.add(parcel.marshall());
        parcel.recycle();
        // The location is 0.0001° from the centre in each axis, about 11 m north and 8 m east,
        // roughly 13 m in all, well inside the 200 m radius.
        Location location = new Location("fused");
        location.setLatitude(45.4861);
        location.setLongitude(9.2040);
        Intent event = new Intent(app, GeofenceBroadcastReceiver.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences)
                .putExtra("com.google.android.location.intent.extra.triggering_location", location);

        app.sendBroadcast(event);
        await("the enter report", () -> server.regionEvents().size() == 1);
        assertEquals("11", server.regionEvents().get(0).get("regionId").getAsString());
        // An enter is reported with cross 0 and an exit with cross 1.
        assertEquals(0, server.regionEvents().get(0).get("cross").getAsInt());

        // a second enter of the same region is not reported again
        app.sendBroadcast(event);
        // A report that never comes cannot be awaited, so the looper is pumped and the test sleeps
        // 300 ms before checking that there is still only one.
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        assertEquals(1, server.regionEvents().size());

        // leaving it is reported, paired with that enter
        app.sendBroadcast(event.putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_EXIT));
        await("the exit report", () -> server.regionEvents().size() == 2);
        assertEquals(1, server.regionEvents().get(1).get("cross").getAsInt());
        // Both reports share one historyId, which ties the exit to its enter.
        assertEquals(server.regionEvents().get(0).get("historyId"), server.regionEvents().get(1).get("historyId"));
    }

    @Test
    public void aSilentPushTurnsPushOffWithoutANotification() throws Exception {
        PushServer.Device device = registered();
        // Opting in first, and waiting for the server to show it, lets the opt-out from the silent
        // push be seen as a change.
        Melrerel.instance().setPushEnabled(true);
        await("opt-in", () -> device.pushEnabled);
        Bundle bundle = new Bundle();
        bundle.putString("p", "43");
        bundle.putString("silent_type", "sys_opt_in");
        bundle.putString("silent_data", "false");
        LoggedInHost.deliverPush(bundle);
        await("opt-out", () -> !device.pushEnabled);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The silent push must post no notification of any kind.
        assertTrue(Shadows.shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void anAttributeSetBeforeRegistrationWaitsAndReachesTheServerAfterIt() throws Exception {
        engage("");
        // The attribute is set right after engage, before registration has finished.
        Melrerel.instance().setAttribute("first_login", "2026-12-16");
        await("registration and the queued attribute", () -> server.device(DEVICE_ID) != null
                && "2026-12-16".equals(server.device(DEVICE_ID).attributes.get("first_login")));
        List<String> requests = server.requests();
        // indexOf gives each name's first occurrence; a set_custom that never appeared would give
        // -1 and fail this check.
        assertTrue(requests.indexOf("register") < requests.indexOf("set_custom"));
    }

    @Test
    public void inBackgroundOnlyModeAPushWhileTheAppIsOpenIsOnlyHandedToTheApp() throws Exception {
        engage("", NotificationMode.BACKGROUND_ONLY);
        // Only the server's device record is awaited here, not the SDK's ready flag.
        await("registration", () -> server.device(DEVICE_ID) != null);
        // Starting an activity brings the app to the foreground, which the next await confirms
        // before the push is delivered.
        Robolectric.buildActivity(Activity.class).setup();
        await("foreground", () -> Melrerel.instance().isForeground());
        Bundle bundle = new Bundle();
        bundle.putString("p", "44");
        bundle.putString("alert", "Shown by the app itself");
        LoggedInHost.deliverPush(bundle);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Shadows.shadowOf(manager).getAllNotifications().isEmpty());
        // Instead of a notification, the push is expected as a PUSH_RECEIVED broadcast carrying
        // the push data as a parcelable extra.
        Intent received = Shadows.shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.melrerel.PUSH_RECEIVED".equals(i.getAction())).findFirst().orElse(null);
        assertNotNull(received);
        assertEquals("Shown by the app itself", received.<com.melrerel.push.PushData>getParcelableExtra("com.melrerel.push.PUSH_DATA").alert);
    }

    @Test
    public void leavingTheAppReportsItsSession() throws Exception {
        registered();
        // The controller is kept so that the screen can later be paused and stopped.
        org.robolectric.android.controller.ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        await("foreground", () -> Melrerel.instance().isForeground());
        screen.pause().stop();
        // Leaving the app should send a deactivation event that includes the session's length.
        await("the session's end", () -> server.events().stream().anyMatch(e -> "deactivation".equals(e.get("type").getAsString())
                && e.getAsJsonObject("attributes").has("sessionLength")));
        assertFalse(Melrerel.instance().isForeground());
    }

    @Test
    public void theAppConfigsPushCategoriesReplaceTheBundledOnes() throws Exception {
        registered();
        // The app config is fetched after registration, so the test waits until a stored category
        // exists.
        await("the app config", () -> SharedPreferenceUtil.getInstance().getCategory(null) != null);
        assertEquals("trmobile", SharedPreferenceUtil.getInstance().getApplicationId(null));
        // The button titles are looked up by language code: "it" gives "Riproduci" and "de" gives
        // "Play".
        Category media = Util.getSpecificButton(app);
        assertEquals("Riproduci", media.getButtons().get(0).getTitle("it"));
        assertEquals("Play", media.getButtons().get(0).getTitle("de"));
    }
}
