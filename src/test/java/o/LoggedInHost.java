package o;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.Application;
import android.content.ContentValues;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.EditText;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.model.session.SessionInfo;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceDetail;
import com.ixdebex.model.session.user.MasterData;
import com.melrerel.Melrerel;
import com.melrerel.internal.device.DeviceIdProducer;
import com.melrerel.internal.push.MelrerelMessagingService;
import com.melrerel.internal.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Supplier;

import app.AppDatabase;
import mobile.core.app.secure.ContextUtils;

import standin.api.ApiServer;
import standin.push.PushServer;
import standin.tealium.CollectServer;
import start.Launcher;

/**
 * The host as the misc screens' tests find it: MainActivity launched, a user logged in against
 * the API stand-in through LoginTask, and the session handed to the host as the login screen's
 * LoginCallback does; and the setup the tests share (the stand-ins, a task run to its first
 * callback, the push SDK forgotten).
 */
public class LoggedInHost {

    /** A test class that extends this closes the host after each test, and forgets the push SDK after all. */
    protected LoggedInHost() {
    }

    @After
    public void closeHost() {
        close();
    }

    @AfterClass
    public static void forgetPush() throws Exception {
        forgetPushSdk();
    }

    private static ActivityController<MainActivity> launched;
    private static String[] https;

    static MainActivity launchLoggedIn() throws Exception {
        ApiServer.start();
        // the user of the last login is remembered: the root passes on to the login (63)
        SessionPrefs.setUsername(RuntimeEnvironment.getApplication(), "mario.rossi");
        launched = Launcher.launch();
        MainActivity activity = launched.get();
        Object[] outcome = run(LoginTask.ResultListener.class, l -> new LoginTask(activity, "mario.rossi", "Pasta2024!", 0L, l));
        activity.setSessionInfo(session((Object[]) outcome[1]));
        return activity;
    }

    /** The host's session of a login's onLoginSuccess: its master data, products and first product's service. */
    static SessionInfo session(Object[] args) {
        @SuppressWarnings("unchecked")
        ArrayList<Product> products = (ArrayList<Product>) args[1];
        SessionInfo info = new SessionInfo();
        info.setProducts(products);
        info.setMasterData((MasterData) args[0]);
        info.setServiceDetail((ServiceDetail) products.get(0).getServiceDetails().get(0));
        return info;
    }

    /** Runs the task the factory builds on a looper thread and returns its first callback: name, args. */
    public static <L> Object[] run(Class<L> type, Function<L, Runnable> task) throws Exception {
        Object[][] outcome = new Object[1][];
        CountDownLatch done = new CountDownLatch(1);
        L listener = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    if (outcome[0] == null) {
                        outcome[0] = new Object[]{method.getName(), args};
                        done.countDown();
                    }
                    return null;
                }));
        HandlerThread thread = new HandlerThread("task");
        thread.start();
        new Handler(thread.getLooper()).post(() -> task.apply(listener).run());
        assertTrue("no outcome", done.await(30, TimeUnit.SECONDS));
        thread.quitSafely();
        return outcome[0];
    }

    /** The stand-in takes this JVM's https traffic while a test class runs, and giveBackHttps() gives it back after. */
    static void takeHttps() throws Exception {
        https = new String[]{System.getProperty("https.proxyHost"), System.getProperty("https.proxyPort")};
        ApiServer.start();
    }

    static void giveBackHttps() {
        for (String[] property : new String[][]{{"https.proxyHost", https[0]}, {"https.proxyPort", https[1]}}) {
            if (property[1] == null) {
                System.clearProperty(property[0]);
            } else {
                System.setProperty(property[0], property[1]);
            }
        }
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            // the main looper's clock moves on with the wait, so the screens' frames are drawn
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Lets the main thread run what the background tasks post, in 100 ms steps, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the main looper (network answers come from worker threads) until the condition holds, 20 s at most. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * The app launched with the location allowed and a fingerprint enrolled; mario.rossi logs in on
     * the login screen (63) and reaches the screen that follows (62).
     */
    public static ActivityController<MainActivity> loggedInOnScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SessionPrefs.setUsername(app, "mario.rossi");
        ActivityController<MainActivity> controller = Launcher.launch();
        MainActivity activity = controller.get();
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        Supplier<BaseFragment> current = () -> (BaseFragment) activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_FRAGMENT");
        idleUntil(() -> current.get() != null && current.get().getScreenId() == 63
                && activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT") == null);
        ((EditText) activity.findViewById(R.id.loginContainerPasswordEditText)).setText("Pasta2024!");
        activity.findViewById(R.id.loginContainerLoginButton).performClick();
        idleUntil(() -> current.get().getScreenId() == 62);
        return controller;
    }

    /**
     * The searches' executors outlive an activity: stopped and drained, with the answers they post, so that a request
     * of one test (a search, a restaurant's promotion) never answers the next test's screen; an answer may start
     * another request, so the executors are drained again.
     */
    public static void drainExecutors() throws InterruptedException {
        for (int round = 0; round < 3; round++) {
            TaskExecutor executors = TaskExecutor.getInstance();
            TaskExecutor.shutdown();
            for (TaskExecutor.CancellableExecutor executor : new TaskExecutor.CancellableExecutor[]{executors.defaultExecutor, executors.requestExecutor, executors.auxiliaryExecutor}) {
                executor.awaitTermination(10, TimeUnit.SECONDS);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Stores the mobile card's image as the host keeps it and reads it back, as the activation reads it. */
    public static void storeAndReadCardImage(MainActivity activity, com.ixdebex.model.session.card.Card card) throws InterruptedException {
        boolean[] done = new boolean[1];
        activity.writeMobileCard(card, new mobile.core.app.callback.UpdateCallback() {
            @Override
            public void onSuccess() {
                activity.readMobileCard(new mobile.core.app.callback.CardCallback() {
                    @Override
                    public void onSuccess() {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
            }

            @Override
            public void onFailure(String message) {
            }
        });
        await("the card image", () -> done[0]);
    }

    /** One spend the phone paid offline with the mobile card: two 8-euro vouchers of its carnet, operation 4. */
    public static void offlineSpend(Context context, String mobileCard) {
        ContentValues spend = new ContentValues();
        spend.put("username", ContextUtils.getCardId(context));
        spend.put("operatorBanner", "Trattoria del Porto");
        spend.put("codEsercente", "R001");
        spend.put("date", "15/12/2026");
        spend.put("hour", "12:30");
        spend.put("value", "8.00");
        spend.put("numberCard", mobileCard);
        spend.put("type", 1);
        spend.put("buoniUtilizzatiPrecedenti", 0);
        spend.put("buoniUtilizzatiTransazione", 2);
        spend.put("progressivoDaTransazione", "4");
        spend.put("serieCarnet", 2612800);
        spend.put("id1Buono", 1);
        AppDatabase.getInstance(context).dbHelper.getWritableDatabase().insert("transactionBackup", null, spend);
    }

    /** The screen on top of the host, the dialog over it, and the screen's code (0 for none). */
    static Fragment screen(Activity activity) {
        return activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_FRAGMENT");
    }

    static Fragment dialog(Activity activity) {
        return activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT");
    }

    static int screenId(Activity activity) {
        Fragment screen = screen(activity);
        return screen instanceof BaseFragment ? ((BaseFragment) screen).getScreenId() : 0;
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * The push SDK once registered, with the app id its console gives the app: the source holds
     * it hidden and stripped (it decodes to nothing), so a test hands it in as the SDK stores it.
     */
    static void pushSdkReady() throws InterruptedException {
        await("the push registration", () -> Melrerel.instance().isReady()
                && !android.text.TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getDmcID()));
        SharedPreferenceUtil.getInstance().setAppId("trmobile");
    }

    /** The push stand-in on this data, its SDK's earlier engagement forgotten, and the SDK pointed at it. */
    static PushServer startPush(String data) throws Exception {
        forgetPushSdk();
        PushServer push = PushServer.fromFile(data, 0).start();
        System.setProperty("melrerel.server", push.url());
        return push;
    }

    static void stopPush(PushServer push) throws Exception {
        push.stop();
        System.clearProperty("melrerel.server");
    }

    /**
     * A push as Play services hand it to the app: to Firebase's receiver of the manifest, which
     * binds the messaging service the manifest declares and passes it on; returns once the SDK
     * has handed it to the app (its PUSH_RECEIVED or PUSH_SILENT broadcast).
     */
    public static void deliverPush(Bundle data) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ComponentName declared = new ComponentName(app, app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        Service service = Robolectric.buildService(MelrerelMessagingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(event, declared, service.onBind(event));
        Supplier<Long> handed = () -> shadowOf(app).getBroadcastIntents().stream().filter(i -> i.getAction() != null
                && (i.getAction().equals("com.melrerel.PUSH_RECEIVED") || i.getAction().equals("com.melrerel.PUSH_SILENT"))).count();
        long before = handed.get();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).putExtras(data));
        await("the push", () -> handed.get() > before);
    }

    /** The API stand-in, and the collect stand-in that feeds the home's banners. */
    static CollectServer startCollect() throws Exception {
        ApiServer.start();
        return CollectServer.fromFile("stubs/standin/tealium/collect-data.json", 0).start();
    }

    static void stopCollect(CollectServer collect) throws Exception {
        forgetPushSdk();
        collect.stop();
    }

    /** Closes the launched activity, as leaving the app does (the SDKs count the activities open). */
    static void close() {
        if (launched != null) {
            launched.pause().stop().destroy();
            launched = null;
        }
    }

    /** Forgets the push SDK the app's start engaged: it is a process singleton. */
    public static void forgetPushSdk() throws Exception {
        clear(Melrerel.class.getDeclaredField("service"), Melrerel.instance());
        clear(Melrerel.class.getDeclaredField("ready"), Melrerel.instance());
        clear(SharedPreferenceUtil.class.getDeclaredField("instance"), null);
        clear(DeviceIdProducer.class.getDeclaredField("DEVICE_ID"), null);
    }

    private static void clear(Field field, Object target) throws Exception {
        field.setAccessible(true);
        field.set(target, field.getType() == boolean.class ? (Object) false : null);
    }
}
