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

public final class DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory extends DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory implements PinResultCallback {
    private View fingerprintEnableButton;
    private View fingerprintSkipButton;
    private String pin;
    private Map<Integer, View> viewCache = new LinkedHashMap();

    public static final DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory notify(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_pin", str);
        DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory deviceManagerModule_ProvidesDevicePersistentSnapshotFactory = new DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory();
        deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.setArguments(bundle);
        return deviceManagerModule_ProvidesDevicePersistentSnapshotFactory;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        getIdEmettitoreCarta.notify(inflater, "inflater");
        View inflate = inflater.inflate(2131558545, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.fingerprint_enable_btn);
        getIdEmettitoreCarta.INotificationSideChannel(findViewById, "view.findViewById(R.id.fingerprint_enable_btn)");
        this.fingerprintEnableButton = findViewById;
        findViewById = inflate.findViewById(R.id.fingerprint_skip_btn);
        getIdEmettitoreCarta.INotificationSideChannel(findViewById, "view.findViewById(R.id.fingerprint_skip_btn)");
        this.fingerprintSkipButton = findViewById;
        this.pin = getArguments().getString("bundle_key_pin");
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        getIdEmettitoreCarta.notify(view, "view");
        super.onViewCreated(view, bundle);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.closeBtn);
        View view2 = this.fingerprintSkipButton;
        View view3 = null;
        if (view2 == null) {
            getIdEmettitoreCarta.cancelAll("skipFingerprint");
            view2 = null;
        }
        view2.setOnClickListener(new persistenceModule(this));
        view2 = this.fingerprintEnableButton;
        if (view2 == null) {
            getIdEmettitoreCarta.cancelAll("enableFingerprint");
        } else {
            view3 = view2;
        }
        view3.setOnClickListener(new DaggerInAppComponent(this));
        imageButton.setOnClickListener(new deviceManagerModule(this));
        // The shared in-app message callback is created on first use
        onInAppMessageDismissalCallback.notify companion = onInAppMessageDismissalCallback.cancelAll;
        if (onInAppMessageDismissalCallback.INotificationSideChannel$Default() == null) {
            onInAppMessageDismissalCallback.INotificationSideChannel$Default(new onInAppMessageDismissalCallback());
        }
        onInAppMessageDismissalCallback callback = onInAppMessageDismissalCallback.INotificationSideChannel$Default();
        getIdEmettitoreCarta.cancelAll(callback);
        Context activity = getActivity();
        getIdEmettitoreCarta.INotificationSideChannel(activity, "activity");
        poll host = getListener();
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("visitor_login");
        callback.INotificationSideChannel(activity, host, false, arrayList, getString(2131820579), null, null, null, null, "login_abilita fingerprint", "altro");
    }

    @Override
    public final void onResume() {
        getListener().hideProgress();
        super.onResume();
    }

    @Override
    public final String INotificationSideChannel$Stub() {
        String string = getResources().getString(2131821240);
        getIdEmettitoreCarta.INotificationSideChannel((Object) string, "resources.getString(R.st…n_name_finger_print_post)");
        return string;
    }

    @Override
    public final boolean setDefaultImpl() {
        return false;
    }

    @Override
    public final void onReceiveResult() {
        getListener().MediaBrowserCompat$MediaBrowserImplApi21$3();
        loadSession(this.pin);
    }

    @Override
    public final int cancel() {
        return 101;
    }

    @Override
    public final void onStart() {
        super.onStart();
        _isJSONFactory.INotificationSideChannel$Default().INotificationSideChannel$Default(this);
    }

    @Override
    public final void onStop() {
        _isJSONFactory.INotificationSideChannel$Default().INotificationSideChannel(this);
        super.onStop();
    }

    @Override
    public final void getDefaultImpl() {
    }

    @Override
    public final boolean asBinder() {
        return true;
    }

    @Override
    public final boolean asInterface() {
        return false;
    }

    @Override
    public final void INotificationSideChannel$Stub$Proxy() {
        this.viewCache.clear();
    }

    @Override
    public final boolean INotificationSideChannel$Default() {
        return true;
    }

    @_createUTF8Generator
    public final void onEvent(FieldsUpdate fieldsUpdate) {
        getArguments().putBoolean("ARG_FAST_PAYMENT", false);
    }

    @_createUTF8Generator
    public final void onEvent(getKeyValuePairs keyValuePairs) {
    }

    public static final void cancelAll(DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory deviceManagerModule_ProvidesDevicePersistentSnapshotFactory) {
        getIdEmettitoreCarta.notify(deviceManagerModule_ProvidesDevicePersistentSnapshotFactory, "this$0");
        Context activity = deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getActivity();
        getIdEmettitoreCarta.INotificationSideChannel(activity, "activity");
        SessionPrefs.setAuthenticationMethod(activity, AuthenticationMethod.FINGERPRINT);
        deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getListener().MediaBrowserCompat$MediaBrowserImplApi21$3();
        deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getListener().onProgressUpdate();
        deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.loadSession(deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.pin);
        onInAppMessageDismissalCallback.notify companion = onInAppMessageDismissalCallback.cancelAll;
        if (onInAppMessageDismissalCallback.INotificationSideChannel$Default() == null) {
            onInAppMessageDismissalCallback.INotificationSideChannel$Default(new onInAppMessageDismissalCallback());
        }
        onInAppMessageDismissalCallback callback = onInAppMessageDismissalCallback.INotificationSideChannel$Default();
        getIdEmettitoreCarta.cancelAll(callback);
        Context activity2 = deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getActivity();
        getIdEmettitoreCarta.INotificationSideChannel(activity2, "activity");
        callback.INotificationSideChannel(activity2, deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getListener(), true, null, deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getString(2131820579), "tap", "biometrics", deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getString(2131820579), null, "login_abilita fingerprint", "altro");
    }

    public static final void INotificationSideChannel$Default(DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory deviceManagerModule_ProvidesDevicePersistentSnapshotFactory) {
        getIdEmettitoreCarta.notify(deviceManagerModule_ProvidesDevicePersistentSnapshotFactory, "this$0");
        deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getListener().MediaBrowserCompat$MediaBrowserImplApi21$3();
        deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getListener().onProgressUpdate();
        deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.loadSession(deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.pin);
        onInAppMessageDismissalCallback.notify companion = onInAppMessageDismissalCallback.cancelAll;
        if (onInAppMessageDismissalCallback.INotificationSideChannel$Default() == null) {
            onInAppMessageDismissalCallback.INotificationSideChannel$Default(new onInAppMessageDismissalCallback());
        }
        onInAppMessageDismissalCallback callback = onInAppMessageDismissalCallback.INotificationSideChannel$Default();
        getIdEmettitoreCarta.cancelAll(callback);
        Context activity = deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getActivity();
        getIdEmettitoreCarta.INotificationSideChannel(activity, "activity");
        callback.INotificationSideChannel(activity, deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getListener(), true, null, deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getString(2131820579), "tap", "biometrics", deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getString(2131821383), null, "login_abilita fingerprint", "altro");
    }

    public static final void cancel(DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory deviceManagerModule_ProvidesDevicePersistentSnapshotFactory) {
        getIdEmettitoreCarta.notify(deviceManagerModule_ProvidesDevicePersistentSnapshotFactory, "this$0");
        deviceManagerModule_ProvidesDevicePersistentSnapshotFactory.getListener().showSection(117, false, Boolean.valueOf(false));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    public static class Default implements getObbDirs {
        public String name;
        private int index;
        public getColor color;
        public boolean enabled;

        private Default() {
        }

        public Default(String str, int i, getColor color, boolean z) {
            this.name = str;
            this.index = i;
            this.color = color;
            this.enabled = z;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("ShapePath{name=");
            stringBuilder.append(this.name);
            stringBuilder.append(", index=");
            stringBuilder.append(this.index);
            stringBuilder.append('}');
            return stringBuilder.toString();
        }

        @Override
        public setGuidelineBegin INotificationSideChannel(setReferencedIds referencedIds, UnusedAppRestrictionsBackportService unusedAppRestrictionsBackportService) {
            return new shouldSkipDump(referencedIds, unusedAppRestrictionsBackportService, this);
        }
    }
}
