package o;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.model.session.SessionInfo;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceDetail;
import com.ixdebex.model.session.user.MasterData;
import com.melrerel.Melrerel;
import com.melrerel.internal.device.DeviceIdProducer;
import com.melrerel.internal.util.SharedPreferenceUtil;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.api.ApiServer;
import start.Launcher;

/**
 * The host as the misc screens' tests find it: MainActivity launched, a user logged in against
 * the API stand-in through LoginTask, and the session handed to the host as the login screen's
 * LoginCallback does.
 */
final class LoggedInHost {

    private LoggedInHost() {
    }

    static MainActivity launchLoggedIn() throws Exception {
        ApiServer.start();
        MainActivity activity = Launcher.launch().get();
        Object[][] outcome = new Object[1][];
        CountDownLatch done = new CountDownLatch(1);
        LoginTask.ResultListener listener = (LoginTask.ResultListener) Proxy.newProxyInstance(
                LoginTask.ResultListener.class.getClassLoader(), new Class<?>[]{LoginTask.ResultListener.class},
                (proxy, method, args) -> {
                    outcome[0] = new Object[]{method.getName(), args};
                    done.countDown();
                    return null;
                });
        HandlerThread thread = new HandlerThread("login");
        thread.start();
        new Handler(thread.getLooper()).post(() -> new LoginTask(activity, "mario.rossi", "Pasta2024!", 0L, listener).run());
        assertTrue("no login", done.await(30, TimeUnit.SECONDS));
        thread.quitSafely();
        Object[] args = (Object[]) outcome[0][1];
        MasterData masterData = (MasterData) args[0];
        @SuppressWarnings("unchecked")
        ArrayList<Product> products = (ArrayList<Product>) args[1];
        SessionInfo info = new SessionInfo();
        info.setProducts(products);
        info.setMasterData(masterData);
        info.setServiceDetail((ServiceDetail) products.get(0).getServiceDetails().get(0));
        SessionPrefs.setUsername(activity, "mario.rossi");
        activity.setSessionInfo(info);
        return activity;
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            // the main looper's clock moves on with the wait, so the screens' frames are drawn
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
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

    /** Forgets the push SDK the app's start engaged: it is a process singleton. */
    static void forgetPushSdk() throws Exception {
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
