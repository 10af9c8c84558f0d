/*
 * Sets up the process-wide application object: onCreate stores the singleton, refreshes the
 * security provider, starts the Tealium, Melrerel, loyalty and proximity SDKs, adjusts the locale
 * and applies the saved night mode. The singleton also holds state that screens share: login and
 * UI flags, per-host connection-failure flags, the cached inbox list and a lazily built Volley
 * queue. The inbox is fetched once through Melrerel, marked read or unread against ids kept in
 * SessionPrefs, filtered by expiry and handed to an InboxListener on the main thread, and later
 * requests get the cached list. Several feature getters all report the single AppConfig.enabled
 * flag, which onCreate sets to false.
 */
package com.ixdebex.mobiletr.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.melrerel.Melrerel;
import com.melrerel.MelrerelOptions;
import com.melrerel.internal.inapp.model.APXInboxMessage;
import com.melrerel.internal.inapp.model.InAppInboxCallback;
import com.melrerel.push.NotificationMode;
import com.ixdebex.mobiletr.push.PushReceiver;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenvebex.proximity.ProximitySDK;
import com.zenvebex.proximity.R;
import com.tealium.adidentifier.AdIdentifier;
import com.tealium.crashreporter.CrashReporter;
import com.tealium.installreferrer.InstallReferrerReceiver;
import com.tealium.library.Tealium;
import com.tealium.lifecycle.LifeCycle;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;

import o.Analytics;
import common.AppConfig;
import o.ChatBotResponse;
import androidx.multidex.MultiDex;
import common.Languages;
import common.LoyaltyManager;
import o.SessionPrefs;

public final class TRMobileApplication extends Application {
    /**
     * Set as the first step of onCreate; getInstance returns it and getRequestQueue dereferences
     * it, so both only work once onCreate has begun.
     */
    private static TRMobileApplication instance;
    // subtracted from every character by decodeString
    private static int offset = 160;
    private FirebaseAnalytics firebaseAnalytics;
    private Tealium tealium;
    /**
     * Null until the first inbox answer or a setInboxMessages call; once it is non-null,
     * fetchInboxMessages answers from it without asking the SDK, and markRead needs it to be set.
     */
    private List<APXInboxMessage> inboxMessages;
    private boolean loggedIn = false;
    private boolean enabled = false;
    private boolean muted = false;
    private boolean debug = false;
    /**
     * Plain flags that last for the process; this class only stores them through the setters and
     * never reads them itself.
     */
    private boolean connectCertFailed, connectNupFailed, edgCertFailed;
    /**
     * Registered with Melrerel in initMelrerel, and only while no registration is stored yet.
     */
    private Melrerel.OnInitCompletedListener initListener = Analytics.INSTANCE;

    public static TRMobileApplication getInstance() {
        return instance;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Stored before any SDK is started, so getInstance() already answers while the steps below
        // run.
        instance = this;
        initSecurityProvider();
        // Every feature getter below (isProduction, isSsoEnabled, isReady and the rest) returns
        // this flag, so with false they all report false.
        AppConfig.enabled = false;
        AppConfig.appName = "mobiletr";
        initTealium();
        initMelrerel();
        initLoyalty();
        ProximitySDK.enabledCmp();
        // Both key strings are built by decodeString from numbers read from resources, the target
        // SDK version and the package name length; intern() returns the pooled copy of each.
        ProximitySDK.init(this, decodeString(false, getResources().getString(R.string.not_set).substring(0, 1).codePointAt(0) - 63, getApplicationInfo().targetSdkVersion - 9, new char[]{}, getApplicationInfo().targetSdkVersion + 195).intern(), decodeString(true, getResources().getString(com.zenvebex.proximity.R.string.included_features_regions_base).substring(0, 7).codePointAt(0) - 64, getApplicationInfo().targetSdkVersion + 15, new char[]{}, getPackageName().length() + 206).intern());
        // With an empty language, the default locale is replaced only when the system language is
        // not in Languages.supported.
        setLocale("");
        // The saved theme preference sets the night mode used by every AppCompat screen created
        // afterwards.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(SessionPrefs.getThemeMode(this));
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
    }

    public final boolean isMuted() {
        return this.muted;
    }

    public final void setDebug(boolean debug) {
        this.debug = debug;
    }

    public final boolean isDebug() {
        return this.debug;
    }

    /**
     * Leaves everything as it is when the language of the system's first locale is in
     * Languages.supported; otherwise it sets the JVM default locale to the given language and
     * writes the system locale into the app's resource configuration. For example, if the system
     * language is de and supported held only it and en, both changes happen. Any exception is
     * caught and dropped, so onCreate goes on.
     */
    private void setLocale(String language) {
        try {
            Locale locale;
            String[] supported = Languages.supported;
            // Android 7.0 (API 24) added the locale list; older versions only expose the single
            // configuration locale.
            if (Build.VERSION.SDK_INT < 24) {
                locale = Resources.getSystem().getConfiguration().locale;
            } else {
                locale = Resources.getSystem().getConfiguration().getLocales().get(0);
            }
            String systemLanguage = locale.getLanguage();
            // A null or empty supported list never matches, so in that case the locale is always
            // overridden.
            if (supported != null && supported.length > 0) {
                for (String code : supported) {
                    if (code.equals(systemLanguage)) {
                        return;
                    }
                }
            }
            Locale.setDefault(new Locale(language));
            Configuration configuration = new Configuration();
            // The configuration receives the system locale, not the language passed in.
            configuration.locale = locale;
            getApplicationContext().getResources().updateConfiguration(configuration, null);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Returns the language of the system's first locale when it appears in Languages.supported,
     * and an empty string otherwise.
     */
    public static String getCurrentLanguage() {
        List asList = Arrays.asList(Languages.supported);
        Locale locale;
        if (Build.VERSION.SDK_INT < 24) {
            locale = Resources.getSystem().getConfiguration().locale;
        } else {
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        String language = locale.getLanguage();
        if (language.equals("")) {
            language = "";
        }
        if (!asList.contains(language)) {
            language = "";
        }
        return language;
    }

    private void initLoyalty() {
        // LoyaltyCallback processes each payment-enable response the loyalty SDK returns.
        LoyaltyManager.init(this, "", new LoyaltyCallback());
        // The loyalty SDK starts with the user marked as logged out, matching the initial false of
        // loggedIn.
        LoyaltyManager.setProperty("userLoggedin", Boolean.FALSE);
    }

    /**
     * The SDK key and app id are built by decodeString. The options are filled before engage
     * starts the SDK with them, and Melrerel.instance() is only used after engage.
     */
    private void initMelrerel() {
        MelrerelOptions melrerelOptions = new MelrerelOptions();
        melrerelOptions.sdkKey = decodeString(false, 5 - TextUtils.indexOf("", "", 0, 0), getResources().getString(com.zenvebex.proximity.R.string.ered_app_name).substring(2, 4).codePointAt(0) - 86, new char[]{}, TextUtils.getOffsetAfter("", 0) + 221).intern();
        melrerelOptions.appID = decodeString(false, View.MeasureSpec.makeMeasureSpec(0, 0) + 2, 6 - ExpandableListView.getPackedPositionType(0), new char[]{}, getResources().getString(com.zenvebex.proximity.R.string.editable_screen_title).substring(21, 22).length() + 210).intern();
        melrerelOptions.tenantID = "YOUR_TENANT_ID";
        melrerelOptions.notificationMode = NotificationMode.BACKGROUND_AND_FOREGROUND;
        melrerelOptions.server = MelrerelOptions.Server.L3;
        Melrerel.engage(this, melrerelOptions);
        // The receiver, the init listener, orientation 1 and disabled push are set only while
        // SessionPrefs holds no registration; once one is stored, later starts skip these calls.
        if (SessionPrefs.getRegistration(getApplicationContext()) == null) {
            Melrerel.instance().setReceiver(PushReceiver.class);
            Melrerel.instance().addInitListener(this.initListener);
            Melrerel.setOrientation(this, 1);
            Melrerel.instance().setPushEnabled(false);
        }
    }

    /**
     * All Tealium modules share one config and the instance name main. Crash reporting, ad id,
     * install referrer and lifecycle are attached before createInstance builds the instance that
     * getTealium returns.
     */
    private void initTealium() {
        Tealium.Config create = Tealium.Config.create(this, "acme", "it-app", "prod");
        create.setForceOverrideLogLevel("prod");
        CrashReporter.initialize("main", create, true);
        AdIdentifier.setIdPersistent("main", this);
        InstallReferrerReceiver.setReferrerPersistent(this, "main");
        LifeCycle.setupInstance("main", create, true);
        this.tealium = Tealium.createInstance("main", create);
    }

    /** Before a connection the app checks itself (o/BaseUrlService): the security provider, as at the start. */
    public final void prepareConnection() {
        // Runs the same steps as onCreate, on whatever thread calls it.
        initSecurityProvider();
    }

    /**
     * Updates the Play Services security provider, then builds an SSLContext with the default key
     * and trust managers and makes an engine from it. Play Services and SSL setup failures are
     * swallowed so startup continues; other runtime exceptions still propagate.
     */
    private void initSecurityProvider() {
        try {
            // make sure the security provider is up to date
            ProviderInstaller.installIfNeeded(getApplicationContext());
            SSLContext instance = SSLContext.getInstance("");
            instance.init(null, null, null);
            instance.createSSLEngine();
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                | NoSuchAlgorithmException | KeyManagementException e) {
        }
    }

    @Override
    protected final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex must load the secondary dex files here, before onCreate runs code that lives in
        // them.
        MultiDex.install(this);
    }

    public final void trackEvent(String screenName) {
        // Synchronising means concurrent first calls create only one FirebaseAnalytics instance.
        // Each call logs one event under a fixed name, with fixed app fields plus the given screen
        // name.
        synchronized (this) {
            if (this.firebaseAnalytics == null) {
                this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            }
            Bundle bundle = new Bundle();
            bundle.putString("AppID", "com.acme.mobiletr");
            bundle.putString("AppName", "");
            bundle.putString("AppVersion", "2.7.6");
            bundle.putString("Screen_name", screenName);
            this.firebaseAnalytics.logEvent("AcmeTR_Event", bundle);
        }
    }

    public final Tealium getTealium() {
        return this.tealium;
    }

    public static void logInitCompleted() {
        Log.i("", "init completed listener - Application class");
    }

    /**
     * Needs inboxMessages to be set already. Every message with the given template id is marked
     * read, in memory only; nothing is written to SessionPrefs here.
     */
    public final void markRead(int templateId) {
        Iterator<APXInboxMessage> it = this.inboxMessages.iterator();
        while (it.hasNext()) {
            APXInboxMessage message = it.next();
            if (message.getTemplateId() == templateId) {
                message.setStatus(APXInboxMessage.MESSAGE_STATUS.READ.name());
            }
        }
    }

    public final void setInboxMessages(List<APXInboxMessage> list) {
        this.inboxMessages = list;
    }

    /**
     * When a list is cached, the listener is answered at once on the caller's thread. Otherwise
     * the method collects the stored read ids that contain the filter, registers a callback and
     * asks Melrerel to fetch, and the answer arrives later.
     */
    public final void fetchInboxMessages(final InboxListener inboxListener, String filter) {
        if (this.inboxMessages != null) {
            inboxListener.onMessages(this.inboxMessages);
            return;
        }
        // Stored ids are narrowed to those that contain the filter: for example, filter u7 keeps
        // u742 and xu71 but drops u8. The exact match is checked per message below.
        AbstractCollection readIds = SessionPrefs.getReadMessageIds(getApplicationContext());
        final HashSet<String> userReadIds = new HashSet<>();
        final List<APXInboxMessage> unexpiredMessages = new ArrayList<>();
        if (readIds != null) {
            for (Object item : readIds) {
                String readId = (String) item;
                if (readId.contains(filter)) {
                    userReadIds.add(readId);
                }
            }
        }
        // The callback is registered before fetchInboxMessages is called, so it is in place when
        // the fetch starts.
        InAppInboxCallback inAppInboxCallback = new InAppInboxCallback();
        final TRMobileApplication application = this;
        InAppInboxCallback.onInAppInboxMessagesReceived receivedCallback = new InAppInboxCallback.onInAppInboxMessagesReceived() {
            @Override
            public final void onInAppInboxMessage(APXInboxMessage message) {
            }

            @Override
            public final void onInAppInboxMessages(List<APXInboxMessage> list) {
                // null is the SDK's failure answer: nothing to show, and no inbox is kept
                if (list == null) return;
                // Each answer is the whole inbox: a second answer to this listener replaces the first.
                unexpiredMessages.clear();
                // The cache keeps the full list with expired messages included, so later cached
                // answers return those too, while this answer shows only unexpired ones.
                application.inboxMessages = list;
                for (APXInboxMessage message : application.inboxMessages) {
                    boolean read = false;
                    Iterator<String> it = userReadIds.iterator();
                    while (it.hasNext()) {
                        // a read id is the user's filter followed by the message's template id
                        if (it.next().equals(filter + message.getTemplateId())) {
                            // For example, filter u7 and template 42 match only the stored id
                            // u742.
                            read = true;
                        }
                    }
                    if (read) {
                        message.setStatus(APXInboxMessage.MESSAGE_STATUS.READ.name());
                    } else {
                        message.setStatus(APXInboxMessage.MESSAGE_STATUS.UNREAD.name());
                    }
                    // A message stays when its expiry is later than now; if reading the date
                    // throws, for instance on a null date, the message is kept as well.
                    try {
                        if (message.getExpirationDate().getTime() > Calendar.getInstance().getTimeInMillis()) {
                            unexpiredMessages.add(message);
                        }
                    } catch (Exception e) {
                        unexpiredMessages.add(message);
                    }
                }
                // The SDK answers on its event thread; the listener shows the messages.
                final List<APXInboxMessage> shown = new ArrayList<>(unexpiredMessages);
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> inboxListener.onMessages(shown));
            }
        };
        inAppInboxCallback.addInAppInboxMessagesReceivedCallback(receivedCallback);
        Melrerel.instance().fetchInboxMessages(getApplicationContext());
    }

    /** Syncs the user's profile for this e-mail; the callback gets the master data. */
    public final void fetchUserProfile(o.UpdateExternalEntityProfileRequest.Callback callback, String email) {
        // Queues the request on the shared default executor and returns at once; the result
        // reaches callback only through the request.
        o.TaskExecutor.getInstance().defaultExecutor.execute(new o.UpdateExternalEntityProfileRequest(email, callback));
    }

    /** On the production (SSO) gateway the certified numbers are the SSO's, not the settings'. */
    public final boolean isReady() {
        // Same flag as isProduction and the other feature getters.
        return AppConfig.enabled;
    }

    /**
     * Built lazily by getRequestQueue and kept for the life of the process.
     */
    private com.android.volley.RequestQueue requestQueue;

    /** The queue of the dialogs' tagged requests, made on first use. */
    public static synchronized com.android.volley.RequestQueue getRequestQueue() {
        // Static but reads the singleton, so it needs onCreate to have run; the class lock makes
        // concurrent first calls build only one queue.
        if (instance.requestQueue == null) {
            instance.requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(instance);
        }
        return instance.requestQueue;
    }

    public final boolean isLoggedIn() {
        return this.loggedIn;
    }

    public final void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    // AppConfig.enabled (set in onCreate) says whether the app talks to the production (SSO)
    // gateway, with SSO tokens and the pinned production certificates, or to the plain adapter.
    public final boolean isProduction() {
        return AppConfig.enabled;
    }

    /**
     * isSsoEnabled, isTrMobileEnabled and isBeneficiariEnabled report the same flag, so none of
     * them can differ from isProduction.
     */
    public final boolean isSsoEnabled() {
        return AppConfig.enabled;
    }

    public final boolean isTrMobileEnabled() {
        return AppConfig.enabled;
    }

    public final boolean isBeneficiariEnabled() {
        return AppConfig.enabled;
    }

    // A host whose certificate failed once in this process; a second failure ends the app.
    public final boolean isConnectCertFailed() {
        return this.connectCertFailed;
    }

    public final void setConnectCertFailed(boolean failed) {
        this.connectCertFailed = failed;
    }

    public final boolean isConnectNupFailed() {
        return this.connectNupFailed;
    }

    public final void setConnectNupFailed(boolean failed) {
        this.connectNupFailed = failed;
    }

    public final boolean isEdgCertFailed() {
        return this.edgCertFailed;
    }

    public final void setEdgCertFailed(boolean failed) {
        this.edgCertFailed = failed;
    }

    /**
     * Builds a string of length chars: each of the first length input chars gets shift added and
     * offset subtracted, the result is rotated left by rotation places when rotation is positive,
     * then reversed when reverse is true. It returns empty when chars is shorter than length, and
     * rotation must not exceed length.
     */
    private static String decodeString(boolean reverse, int rotation, int length, char[] chars, int shift) {
        String result;
        if (chars.length < length) {
            return "";
        }
        // The loop index, current char and rotation live in static fields of ChatBotResponse, so
        // the shared lock keeps two decodes from overwriting each other's counters.
        synchronized (ChatBotResponse.lock) {
            char[] decoded = new char[length];
            ChatBotResponse.index = 0;
            while (ChatBotResponse.index < length) {
                ChatBotResponse.current = chars[ChatBotResponse.index];
                // The arithmetic is on char, so the value wraps modulo 65536; with shift equal to
                // offset (160), each char comes out unchanged.
                decoded[ChatBotResponse.index] = (char) (ChatBotResponse.current + shift);
                decoded[ChatBotResponse.index] -= offset;
                ChatBotResponse.index++;
            }
            // Worked example: abcde with rotation 2 moves ab to the end and cde to the front,
            // giving cdeab.
            if (rotation > 0) {
                ChatBotResponse.shift = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - ChatBotResponse.shift, ChatBotResponse.shift);
                System.arraycopy(copy, ChatBotResponse.shift, decoded, 0, length - ChatBotResponse.shift);
            }
            // Reversing cdeab gives baedc.
            if (reverse) {
                char[] reversed = new char[length];
                ChatBotResponse.index = 0;
                while (ChatBotResponse.index < length) {
                    reversed[ChatBotResponse.index] = decoded[length - ChatBotResponse.index - 1];
                    ChatBotResponse.index++;
                }
                decoded = reversed;
            }
            result = new String(decoded);
        }
        return result;
    }

    /**
     * Receives the unexpired messages on the main thread after a fresh fetch, or the full cached
     * list on the caller's thread when one is held.
     */
    public interface InboxListener {
        void onMessages(List<APXInboxMessage> list);
    }

    // A login through the SSO gateway takes the user's products from the beneficiaries API.
    public final boolean isBeneficiaryLogin() {
        // Reads the same AppConfig.enabled flag, through isSsoEnabled.
        return isSsoEnabled();
    }
}
