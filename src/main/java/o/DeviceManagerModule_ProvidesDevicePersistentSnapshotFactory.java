/*
 * Fragment screen, shown once a pin is known, that lets the user turn on fingerprint
 * authentication or skip it. newInstance puts the pin in the arguments bundle, and onCreateView
 * reads it back and finds both buttons. onViewCreated wires the skip, enable and close buttons and
 * logs a screen-view analytics event. Skipping and enabling both show progress, report login
 * completion to the listener and pass the pin to the inherited loadSession, which drives the
 * session, regions and card-detail loading. The enable handler first records fingerprint as the
 * authentication method. Event bus subscriptions are live only between onStart and onStop.
 */
package o;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.authentication.AuthenticationMethod;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory extends DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory {
    /**
     * Both button fields are set in onCreateView, so onViewCreated must run after it; if either is
     * still null there, NullChecks.throwUninitialized is called before the listener is attached.
     */
    private View fingerprintEnableButton;
    private View fingerprintSkipButton;
    /**
     * Pin read from the arguments in onCreateView. It is a separate field from the superclass's
     * private pin, which loadSession sets when it is handed this value.
     */
    private String pin;
    /**
     * Emptied by INotificationSideChannel$Stub$Proxy and again in onDestroyView.
     */
    private Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * The pin travels in the arguments bundle so that it is available again from getArguments in
     * onCreateView. A fragment built without this method has no arguments, and the
     * getArguments().getString call in onCreateView would then fail.
     */
    public static final DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory newInstance(String pin) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_pin", pin);
        DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory deviceManagerModule_ProvidesDevicePersistentSnapshotFactory = new DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory();
        deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.setArguments(bundle);
        return deviceManagerModule_ProvidesDevicePersistentSnapshotFactory;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkParameter(inflater, "inflater");
        // The layout is inflated with attachToRoot false, because the fragment framework adds the
        // returned view to its container itself.
        View inflate = inflater.inflate(2131558545, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.fingerprint_enable_btn);
        NullChecks.checkExpression(findViewById, "view.findViewById(R.id.fingerprint_enable_btn)");
        this.fingerprintEnableButton = findViewById;
        findViewById = inflate.findViewById(R.id.fingerprint_skip_btn);
        NullChecks.checkExpression(findViewById, "view.findViewById(R.id.fingerprint_skip_btn)");
        this.fingerprintSkipButton = findViewById;
        this.pin = getArguments().getString("bundle_key_pin");
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkParameter(view, "view");
        super.onViewCreated(view, bundle);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.closeBtn);
        View view2 = this.fingerprintSkipButton;
        View view3 = null;
        if (view2 == null) {
            NullChecks.throwUninitialized("skipFingerprint");
            view2 = null;
        }
        // Skip button: hands the pin on to the session load without changing the stored
        // authentication method.
        view2.setOnClickListener(v -> INotificationSideChannel$Default(this));
        view2 = this.fingerprintEnableButton;
        if (view2 == null) {
            NullChecks.throwUninitialized("enableFingerprint");
        } else {
            view3 = view2;
        }
        view3.setOnClickListener(new DaggerInAppComponent(this));
        // The close button only asks the listener for section 117 and does not start the login
        // chain.
        imageButton.setOnClickListener(v -> cancel(this));
        // The shared in-app message callback is created on first use
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker callback = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(callback);
        Context activity = getActivity();
        NullChecks.checkExpression(activity, "activity");
        app.MainView host = getListener();
        // Screen-view event: it passes a one-item list and false, unlike the button handlers,
        // which pass true and a null list.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("visitor_login");
        callback.trackListEvent(activity, host, false, arrayList, getString(2131820579), null, null, null, null, "login_abilita fingerprint", "altro");
    }

    @Override
    public final void onResume() {
        // Any progress indicator is hidden before the screen becomes interactive.
        getListener().hideProgress();
        super.onResume();
    }

    @Override
    public final String getActionName() {
        String string = getResources().getString(2131821240);
        NullChecks.checkExpression((Object) string, "resources.getString(R.st…n_name_finger_print_post)");
        return string;
    }

    @Override
    public final boolean isMenuEnabled() {
        return false;
    }

    /**
     * Starts the same session load as the skip button, but without the onLoginCompleted call or
     * the analytics event.
     */
    @Override
    public final void onReceiveResult() {
        getListener().showProgress();
        loadSession(this.pin);
    }

    @Override
    public final int getScreenId() {
        return 101;
    }

    /**
     * Registering here and unregistering in onStop keeps the onEvent subscribers active only while
     * the fragment is started. EventBus rejects a second registration of the same subscriber, so
     * these calls must stay paired.
     */
    @Override
    public final void onStart() {
        super.onStart();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public final void onActionCompleted() {
    }

    @Override
    public final boolean isCloseEnabled() {
        return true;
    }

    @Override
    public final boolean isActionVisible() {
        return false;
    }

    public final void INotificationSideChannel$Stub$Proxy() {
        this.viewCache.clear();
    }

    @Override
    public final boolean isBackEnabled() {
        return true;
    }

    /**
     * Clears the fast-payment flag in the arguments bundle, so any later read of ARG_FAST_PAYMENT
     * sees false.
     */
    @org.greenrobot.eventbus.Subscribe
    public final void onEvent(FieldsUpdate fieldsUpdate) {
        getArguments().putBoolean("ARG_FAST_PAYMENT", false);
    }

    @org.greenrobot.eventbus.Subscribe
    public final void onEvent(SessionEvent keyValuePairs) {
    }

    /**
     * Enable path: it saves FINGERPRINT as the authentication method before running the same steps
     * as the skip handler, so the choice is stored before the session load starts and whatever
     * that load's outcome.
     */
    public static final void cancelAll(DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory deviceManagerModule_ProvidesDevicePersistentSnapshotFactory) {
        NullChecks.checkParameter(deviceManagerModule_ProvidesDevicePersistentSnapshotFactory, "this$0");
        Context activity = deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getActivity();
        NullChecks.checkExpression(activity, "activity");
        SessionPrefs.setAuthenticationMethod(activity, AuthenticationMethod.FINGERPRINT);
        deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getListener().showProgress();
        deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getListener().onLoginCompleted();
        deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.loadSession(deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.pin);
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker callback = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(callback);
        Context activity2 = deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getActivity();
        NullChecks.checkExpression(activity2, "activity");
        // The event fields match the skip handler's, except that both label arguments here use the
        // same string resource.
        callback.trackListEvent(activity2, deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getListener(), true, null, deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getString(2131820579), "tap", "biometrics", deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getString(2131820579), null, "login_abilita fingerprint", "altro");
    }

    /**
     * Skip path: shows progress, reports login completion, starts loadSession with this fragment's
     * pin, and then logs a tap event.
     */
    public static final void INotificationSideChannel$Default(DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory deviceManagerModule_ProvidesDevicePersistentSnapshotFactory) {
        NullChecks.checkParameter(deviceManagerModule_ProvidesDevicePersistentSnapshotFactory, "this$0");
        deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getListener().showProgress();
        deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getListener().onLoginCompleted();
        deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.loadSession(deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.pin);
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker callback = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(callback);
        Context activity = deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getActivity();
        NullChecks.checkExpression(activity, "activity");
        // The label argument uses a different string resource from the enable handler's, which is
        // the only difference between the two events.
        callback.trackListEvent(activity, deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getListener(), true, null, deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getString(2131820579), "tap", "biometrics", deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getString(2131821383), null, "login_abilita fingerprint", "altro");
    }

    public static final void cancel(DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory deviceManagerModule_ProvidesDevicePersistentSnapshotFactory) {
        NullChecks.checkParameter(deviceManagerModule_ProvidesDevicePersistentSnapshotFactory, "this$0");
        // Passes false both as the flag and as the boxed extra argument.
        deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getListener().showSection(117, false, Boolean.valueOf(false));
    }

    /**
     * super.onDestroyView calls INotificationSideChannel$Stub$Proxy, and that call dispatches to
     * this class's override, so this map is already empty before the explicit clear below.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }
}
