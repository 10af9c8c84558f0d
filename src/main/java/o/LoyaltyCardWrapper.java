/*
 * Combines two roles: static entry points that drive one shared SdkController, and an
 * UpdaterFactory decorator that wraps another factory's updaters. Each static method returns early
 * below API level 18, lazily creates the singletons it touches, and stops if the stopped flag is
 * set or, except in init, if the kill switch is engaged. After that, init and load hand work to
 * the shared executor, while the update overloads call the controller on the caller's thread. The
 * instance methods layer extra updaters around what delegate produces.
 */
package o;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public class LoyaltyCardWrapper implements UpdaterFactory {
    /**
     * Shared controller, created on first use by any static method and never reset within this
     * class; every static entry point ends up at it.
     */
    private static SdkController instance;
    private UpdaterEnvironment second;
    private UpdaterFactory delegate;
    private UpdaterWrapper first;
    /**
     * Optional index; when it is null, the updaters are returned without an IndexedUpdater layer.
     */
    private Integer number;

    /**
     * Early failures reach the caller through iD.onFailure; later results depend on SdkInitTask,
     * which also receives iD.
     */
    public static void init(Application context, String bearer, InitCallback iD) {
        // Checked before any singleton is touched, so on old devices nothing is initialised.
        if (Build.VERSION.SDK_INT < 18) {
            iD.onFailure(new EnablePaymentResponse(EnablePaymentResponse.Reason.OS_VERSION_IS_NOT_SUPPORTED));
            return;
        }
        // ContextHolder is created on demand so the context read on the next line never
        // dereferences null.
        if (ContextHolder.instance == null) {
            ContextHolder.instance = new ContextHolder();
        }
        Context appContext = ContextHolder.instance.context;
        // Context setup runs only when no usable context is held, so a repeated init skips
        // reattaching and reloading preferences.
        if (appContext == null || appContext.getApplicationContext() == null) {
            ContextHolder.attach(context);
            if (SdkPreferences.instance == null || SdkPreferences.preferences == null) {
                SdkPreferences.instance = new SdkPreferences<>();
            }
            if (SdkPreferences.isFlagSet(SdkPreferences.Key.SDK_STOPPED)) {
                iD.onFailure(new EnablePaymentResponse(EnablePaymentResponse.Reason.SDK_WAS_STOPPED));
                return;
            }
            if (PushReceiver.instance == null) {
                PushReceiver.instance = new PushReceiver();
            }
            if (SdkPreferences.instance == null || SdkPreferences.preferences == null) {
                SdkPreferences.instance = new SdkPreferences<>();
            }
            SdkPreferences.preferences = context.getSharedPreferences("com.medallia.digital.sharedpreference.SHARED_PREFS_KEY", 0);
        }
        if (SdkPreferences.instance == null || SdkPreferences.preferences == null) {
            SdkPreferences.instance = new SdkPreferences<>();
        }
        // The stopped check is repeated outside the setup block so that it also applies when the
        // context was already attached.
        if (SdkPreferences.isFlagSet(SdkPreferences.Key.SDK_STOPPED)) {
            iD.onFailure(new EnablePaymentResponse(EnablePaymentResponse.Reason.SDK_WAS_STOPPED));
            return;
        }
        if (SdkLogger.instance == null) {
            SdkLogger.instance = new SdkLogger();
        }
        SdkLogger.instance.log(GetAwardsResponse.INFO, "SDK init started");
        if (instance == null) {
            instance = new SdkController();
        }
        SdkController controller = instance;
        if (SdkExecutors.instance == null) {
            SdkExecutors.instance = new SdkExecutors();
        }
        // The init work runs off the caller's thread and init returns before SdkInitTask has run,
        // so callers must wait for iD rather than for the return.
        SdkExecutors.instance.executor.execute(new SdkInitTask(controller, iD, bearer));
    }

    /**
     * Unlike init there is no callback: the API check returns silently, the stopped flag and the
     * kill switch are only logged, and a suspended controller drops the request.
     */
    public static void load(String trackingId, Object object) {
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        if (SdkPreferences.instance == null || SdkPreferences.preferences == null) {
            SdkPreferences.instance = new SdkPreferences<>();
        }
        if (SdkPreferences.isFlagSet(SdkPreferences.Key.SDK_STOPPED)) {
            // Only the response's description text is used; it is logged at ERROR level rather
            // than returned.
            String message = new EnablePaymentResponse(EnablePaymentResponse.Reason.SDK_WAS_STOPPED).getDescription();
            if (SdkLogger.instance == null) {
                SdkLogger.instance = new SdkLogger();
            }
            SdkLogger.instance.log(GetAwardsResponse.ERROR, message);
            return;
        }
        // The kill switch is checked after the stopped flag, so when both hold, only the stopped
        // message is logged.
        if (KillSwitch.isEngaged()) {
            String message = new EnablePaymentResponse(EnablePaymentResponse.Reason.SDK_IS_KILLED).getDescription();
            if (SdkLogger.instance == null) {
                SdkLogger.instance = new SdkLogger();
            }
            SdkLogger.instance.log(GetAwardsResponse.ERROR, message);
            return;
        }
        if (instance == null) {
            instance = new SdkController();
        }
        SdkController controller = instance;
        // A suspended controller makes load a no-op, without any log entry.
        if (!controller.suspended) {
            if (SdkExecutors.instance == null) {
                SdkExecutors.instance = new SdkExecutors();
            }
            SdkExecutors.instance.executor.execute(new SdkLoadTask(controller, trackingId, object));
        }
    }

    /**
     * Same guards as load, but the controller is applied synchronously on the caller's thread and
     * the suspended flag is not consulted here.
     */
    public static void update(DoteScuolaRootResponse event) {
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        if (SdkPreferences.instance == null || SdkPreferences.preferences == null) {
            SdkPreferences.instance = new SdkPreferences<>();
        }
        if (SdkPreferences.isFlagSet(SdkPreferences.Key.SDK_STOPPED)) {
            String message = new EnablePaymentResponse(EnablePaymentResponse.Reason.SDK_WAS_STOPPED).getDescription();
            if (SdkLogger.instance == null) {
                SdkLogger.instance = new SdkLogger();
            }
            SdkLogger.instance.log(GetAwardsResponse.ERROR, message);
            return;
        }
        if (KillSwitch.isEngaged()) {
            String message = new EnablePaymentResponse(EnablePaymentResponse.Reason.SDK_IS_KILLED).getDescription();
            if (SdkLogger.instance == null) {
                SdkLogger.instance = new SdkLogger();
            }
            SdkLogger.instance.log(GetAwardsResponse.ERROR, message);
            return;
        }
        if (instance == null) {
            instance = new SdkController();
        }
        instance.apply(event);
    }

    /**
     * Applies SdkData through the same guard sequence; the overload is chosen by the argument's
     * static type.
     */
    public static void update(SdkData data) {
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        if (SdkPreferences.instance == null || SdkPreferences.preferences == null) {
            SdkPreferences.instance = new SdkPreferences<>();
        }
        if (SdkPreferences.isFlagSet(SdkPreferences.Key.SDK_STOPPED)) {
            String message = new EnablePaymentResponse(EnablePaymentResponse.Reason.SDK_WAS_STOPPED).getDescription();
            if (SdkLogger.instance == null) {
                SdkLogger.instance = new SdkLogger();
            }
            SdkLogger.instance.log(GetAwardsResponse.ERROR, message);
            return;
        }
        if (KillSwitch.isEngaged()) {
            String message = new EnablePaymentResponse(EnablePaymentResponse.Reason.SDK_IS_KILLED).getDescription();
            if (SdkLogger.instance == null) {
                SdkLogger.instance = new SdkLogger();
            }
            SdkLogger.instance.log(GetAwardsResponse.ERROR, message);
            return;
        }
        if (instance == null) {
            instance = new SdkController();
        }
        instance.apply(data);
    }

    /**
     * Pop-up data goes to applyPopUp rather than apply, after identical guards.
     */
    public static void update(PopUpData popUpData) {
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        if (SdkPreferences.instance == null || SdkPreferences.preferences == null) {
            SdkPreferences.instance = new SdkPreferences<>();
        }
        if (SdkPreferences.isFlagSet(SdkPreferences.Key.SDK_STOPPED)) {
            String message = new EnablePaymentResponse(EnablePaymentResponse.Reason.SDK_WAS_STOPPED).getDescription();
            if (SdkLogger.instance == null) {
                SdkLogger.instance = new SdkLogger();
            }
            SdkLogger.instance.log(GetAwardsResponse.ERROR, message);
            return;
        }
        if (KillSwitch.isEngaged()) {
            String message = new EnablePaymentResponse(EnablePaymentResponse.Reason.SDK_IS_KILLED).getDescription();
            if (SdkLogger.instance == null) {
                SdkLogger.instance = new SdkLogger();
            }
            SdkLogger.instance.log(GetAwardsResponse.ERROR, message);
            return;
        }
        if (instance == null) {
            instance = new SdkController();
        }
        instance.applyPopUp(popUpData);
    }

    /**
     * Only this constructor sets delegate, which both factory methods dereference, so they require
     * it; number may be null.
     */
    public LoyaltyCardWrapper(UpdaterWrapper wrapper, UpdaterEnvironment environment, Integer index, UpdaterFactory delegate) {
        this.first = wrapper;
        this.second = environment;
        this.number = index;
        this.delegate = delegate;
    }

    @Override
    public PayloadUpdater createFull() {
        // Layers from the inside out: delegate's updater, then WrapperUpdater with first, then
        // EnvironmentUpdater with second, then IndexedUpdater if number is set.
        PayloadUpdater payloadUpdater = this.delegate.createFull();
        LoggedPayloadUpdater loggedPayloadUpdater = new EnvironmentUpdater(this.second, new WrapperUpdater(this.first, payloadUpdater));
        Integer index = this.number;
        if (index != null) {
            return new IndexedUpdater(index.intValue(), loggedPayloadUpdater);
        }
        return loggedPayloadUpdater;
    }

    @Override
    public PayloadUpdater createBasic() {
        // Basic updaters skip the WrapperUpdater layer, so first is unused here; second and number
        // apply as in createFull.
        PayloadUpdater wrapper = this.delegate.createBasic();
        LoggedPayloadUpdater loggedPayloadUpdater = new BasicEnvironmentUpdater(this.second, wrapper);
        Integer index = this.number;
        return index != null ? new IndexedUpdater(index.intValue(), loggedPayloadUpdater) : loggedPayloadUpdater;
    }

    public LoyaltyCardWrapper() {
    }
}
