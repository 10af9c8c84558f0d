/*
 * Builds and owns the SDK's data collectors, sorted into three lists: collectors that are only
 * observed and disabled, event collectors, and periodic collectors that carry an interval. Two
 * time-in-background/foreground collectors sit outside those lists. getInstance creates one shared
 * instance once ContextHolder has a context, and the constructor registers it with PushReceiver,
 * so onForeground starts the event and periodic collectors and onBackground stops them.
 * applyConfigs pushes per-collector mode, interval and enabled settings, addObserver wires one
 * Observer to every collector, and destroy removes observers, stops everything and clears the
 * shared instance. Values are read back through typed getters or by key through reflection in
 * getCollectorValue.
 */
package sdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observer;

/**
 * Implements PushReceiver.Listener so that the receiver's foreground and background callbacks
 * drive the collectors.
 */
final class DataCollector implements PushReceiver.Listener {
    /**
     * Shared instance returned by getInstance. destroy sets it back to null, and onForeground
     * compares against it to ignore any object that is no longer current.
     */
    private static DataCollector instance;
    boolean enabled;
    /**
     * Collectors in this list are only observed, disabled and stripped of observers here. Nothing
     * in this class starts, stops or collects them.
     */
    private final ArrayList<GetExecutedTransactionsResponse> staticCollectors = new ArrayList<>();
    /**
     * Periodic collectors are started on foreground and collected by collectAll. On background
     * only their pending task is removed from their handler. Each carries an interval that
     * applyPeriodicConfig can replace.
     */
    private final ArrayList<CustomScrollView> periodicCollectors = new ArrayList<>();
    /**
     * Event collectors are started on foreground, stopped on background and collected by
     * collectAll. They take mode and enabled settings but never an interval.
     */
    private final ArrayList<EventCollector> eventCollectors = new ArrayList<>();
    /**
     * Each periodic collector is seeded with a CustomLinearLayout built from its default interval
     * in CollectorDefaults.Interval, plus its CustomEditText key. The field name must stay
     * "<key>Collector" so that getCollectorValue can find it by reflection.
     */
    private DeviceModelCollector deviceModelCollector = new DeviceModelCollector(new CustomLinearLayout(((CollectorDefaults.Interval) null).deviceModel.value.intValue()), CustomEditText.DeviceModel);
    private DeviceResolutionCollector deviceResolutionCollector = new DeviceResolutionCollector(new CustomLinearLayout(((CollectorDefaults.Interval) null).deviceResolution.value.intValue()), CustomEditText.DeviceResolution);
    private DeviceUsedMemoryCollector deviceUsedMemoryCollector = new DeviceUsedMemoryCollector(new CustomLinearLayout(((CollectorDefaults.Interval) null).deviceUsedMemory.value.intValue()), CustomEditText.DeviceUsedMemory);
    private DeviceFreeMemoryCollector deviceFreeMemoryCollector = new DeviceFreeMemoryCollector(new CustomLinearLayout(((CollectorDefaults.Interval) null).deviceFreeMemory.value.intValue()), CustomEditText.DeviceFreeMemoryCollector);
    private CustomRadioButton deviceUsedDiskSpaceCollector = new CustomRadioButton(new CustomLinearLayout(((CollectorDefaults.Interval) null).deviceUsedDiskSpace.value.intValue()), CustomEditText.DeviceUsedDiskSpace);
    private DeviceFreeDiskSpaceCollector deviceFreeDiskSpaceCollector = new DeviceFreeDiskSpaceCollector(new CustomLinearLayout(((CollectorDefaults.Interval) null).deviceFreeDiskSpace.value.intValue()), CustomEditText.DeviceFreeDiskSpace);
    private OsNameCollector osNameCollector = new OsNameCollector(new CustomLinearLayout(((CollectorDefaults.Interval) null).osName.value.intValue()), CustomEditText.OsName);
    private OsVersionCollector osVersionCollector = new OsVersionCollector(new CustomLinearLayout(((CollectorDefaults.Interval) null).osVersion.value.intValue()), CustomEditText.OsVersion);
    private NetworkProviderCollector networkProviderCollector = new NetworkProviderCollector(new CustomLinearLayout(((CollectorDefaults.Interval) null).networkProvider.value.intValue()), CustomEditText.NetworkProvider);
    private NetworkCarrierCollector networkCarrierCollector = new NetworkCarrierCollector(new CustomLinearLayout(((CollectorDefaults.Interval) null).networkCarrier.value.intValue()), CustomEditText.NetworkCarrier);
    private LanguageCollector languageCollector = new LanguageCollector(new CustomLinearLayout(((CollectorDefaults.Interval) null).language.value.intValue()), CustomEditText.Language);
    private TimezoneCollector timezoneCollector = new TimezoneCollector(new CustomLinearLayout(((CollectorDefaults.Interval) null).timezone.value.intValue()), CustomEditText.Timezone);
    private Address$Geometry ipCollector = new Address$Geometry(new CustomLinearLayout(((CollectorDefaults.Interval) null).ip.value.intValue()), CustomEditText.IP);
    /**
     * Collectors built with only a CustomEditText key get no interval. Every such collector here
     * is placed in the event list or the static list, or is one of the two time collectors.
     */
    private PowerTypeCollector powerTypeCollector = new PowerTypeCollector(CustomEditText.PowerType);
    private ResetPasswordResponse batteryPercentageCollector = new ResetPasswordResponse(CustomEditText.BatteryPercentage);
    private OrientationCollector orientationCollector = new OrientationCollector(CustomEditText.Orientation);
    private DeviceIdCollector deviceIdCollector = new DeviceIdCollector(new CustomLinearLayout(((CollectorDefaults.Interval) null).deviceId.value.intValue()), CustomEditText.DeviceId);
    private UserIdCollector userIdCollector = new UserIdCollector(CustomEditText.UserId);
    private CPCampaign userNameCollector = new CPCampaign(CustomEditText.UserName);
    private UserEmailCollector userEmailCollector = new UserEmailCollector(CustomEditText.UserEmail);
    protected CustomParametersCollector customParametersCollector = new CustomParametersCollector(CustomEditText.CustomParameters);
    private AppNameCollector appNameCollector = new AppNameCollector(new CustomLinearLayout(((CollectorDefaults.Interval) null).appName.value.intValue()), CustomEditText.AppName);
    private TripAdvisorLocationResponse$Category appIdCollector = new TripAdvisorLocationResponse$Category(new CustomLinearLayout(((CollectorDefaults.Interval) null).appId.value.intValue()), CustomEditText.AppId);
    private CustomTextView appVersionCollector = new CustomTextView(new CustomLinearLayout(((CollectorDefaults.Interval) null).appVersion.value.intValue()), CustomEditText.AppVersion);
    private SdkVersionCollector sdkVersionCollector = new SdkVersionCollector(new CustomLinearLayout(((CollectorDefaults.Interval) null).sdkVersion.value.intValue()), CustomEditText.SdkVersion);
    private SessionCalculatedPercentageCollector sessionCalculatedPercentageCollector = new SessionCalculatedPercentageCollector(new CustomLinearLayout(((CollectorDefaults.Interval) null).sessionCalculatedPercentage.value.intValue()), CustomEditText.SessionCalculatedPercentage);
    private SessionNumberCollector sessionNumberCollector = new SessionNumberCollector(CustomEditText.SessionNumber);
    private SessionIdCollector sessionIdCollector = new SessionIdCollector(CustomEditText.SessionId);
    private TripAdvisorLocationResponse lastDeclineTimestampCollector = new TripAdvisorLocationResponse(CustomEditText.LastDeclineTimestamp);
    private LastSubmitTimestampCollector lastSubmitTimestampCollector = new LastSubmitTimestampCollector(CustomEditText.LastSubmitTimestamp);
    private OtpEditText deviceVendorCollector = new OtpEditText(new CustomLinearLayout(((CollectorDefaults.Interval) null).deviceVendor.value.intValue()), CustomEditText.DeviceVendor);
    protected InvitationDisplayedCollector invitationDisplayedCollector = new InvitationDisplayedCollector(CustomEditText.InvitationDisplayed);
    private InterceptEnabledCollector interceptEnabledCollector = new InterceptEnabledCollector(CustomEditText.InterceptEnabled);
    private InterceptDisabledCollector interceptDisabledCollector = new InterceptDisabledCollector(CustomEditText.InterceptDisabled);
    private Action propertyIdCollector = new Action(CustomEditText.PropertyId);
    private TimeInBackgroundCollector timeInBackgroundCollector = new TimeInBackgroundCollector(CustomEditText.TimeInBackground);
    protected TimeInForegroundCollector timeInForegroundCollector = new TimeInForegroundCollector(CustomEditText.TimeInForeground);
    private NpsCollector npsCollector = new NpsCollector(CustomEditText.NPS);
    private GetOnboardingResponse$GetOnboardingData csatCollector = new GetOnboardingResponse$GetOnboardingData(CustomEditText.CSAT);
    private CustomConstraintLayout appRatingLastDeclineTimestampCollector = new CustomConstraintLayout(CustomEditText.AppRatingLastDeclineTimestamp);
    protected Address promptDisplayedCollector = new Address(CustomEditText.PromptDisplayed);
    private AppRatingLastAcceptedTimestampCollector appRatingLastAcceptedTimestampCollector = new AppRatingLastAcceptedTimestampCollector(CustomEditText.AppRatingLastAcceptedTimestamp);
    private MetaResponse sdkAnalyticsVersionCollector = new MetaResponse(CustomEditText.SDKAnalyticsVersion);
    private SdkFrameworkCollector sdkFrameworkCollector = new SdkFrameworkCollector(CustomEditText.SDKFramework);

    /**
     * Private so that instances come only from getInstance. The order in which the lists are
     * filled sets the order in which onForeground, stopAll, collectAll, disableAll and addObserver
     * visit the collectors.
     */
    private DataCollector() {
        // The time-in-background/foreground collectors start enabled.
        this.timeInBackgroundCollector.setEnabled(true);
        this.timeInForegroundCollector.setEnabled(true);
        this.staticCollectors.add(this.userIdCollector);
        this.staticCollectors.add(this.userEmailCollector);
        this.staticCollectors.add(this.userNameCollector);
        this.staticCollectors.add(this.customParametersCollector);
        this.staticCollectors.add(this.interceptEnabledCollector);
        this.staticCollectors.add(this.interceptDisabledCollector);
        this.staticCollectors.add(this.sdkAnalyticsVersionCollector);
        this.eventCollectors.add(this.powerTypeCollector);
        this.eventCollectors.add(this.batteryPercentageCollector);
        this.eventCollectors.add(this.orientationCollector);
        this.eventCollectors.add(this.lastDeclineTimestampCollector);
        this.eventCollectors.add(this.lastSubmitTimestampCollector);
        this.eventCollectors.add(this.sessionNumberCollector);
        this.eventCollectors.add(this.sessionIdCollector);
        this.eventCollectors.add(this.invitationDisplayedCollector);
        this.eventCollectors.add(this.propertyIdCollector);
        this.eventCollectors.add(this.npsCollector);
        this.eventCollectors.add(this.csatCollector);
        this.eventCollectors.add(this.appRatingLastDeclineTimestampCollector);
        this.eventCollectors.add(this.promptDisplayedCollector);
        this.eventCollectors.add(this.appRatingLastAcceptedTimestampCollector);
        this.eventCollectors.add(this.sdkFrameworkCollector);
        this.periodicCollectors.add(this.deviceModelCollector);
        this.periodicCollectors.add(this.deviceResolutionCollector);
        this.periodicCollectors.add(this.deviceUsedMemoryCollector);
        this.periodicCollectors.add(this.deviceFreeMemoryCollector);
        this.periodicCollectors.add(this.deviceUsedDiskSpaceCollector);
        this.periodicCollectors.add(this.deviceFreeDiskSpaceCollector);
        this.periodicCollectors.add(this.osNameCollector);
        this.periodicCollectors.add(this.osVersionCollector);
        this.periodicCollectors.add(this.networkProviderCollector);
        this.periodicCollectors.add(this.networkCarrierCollector);
        this.periodicCollectors.add(this.languageCollector);
        this.periodicCollectors.add(this.timezoneCollector);
        this.periodicCollectors.add(this.ipCollector);
        this.periodicCollectors.add(this.deviceIdCollector);
        this.periodicCollectors.add(this.appNameCollector);
        this.periodicCollectors.add(this.appIdCollector);
        this.periodicCollectors.add(this.appVersionCollector);
        this.periodicCollectors.add(this.sdkVersionCollector);
        this.periodicCollectors.add(this.sessionCalculatedPercentageCollector);
        this.periodicCollectors.add(this.deviceVendorCollector);
        // PushReceiver's shared instance is created on demand, so registration works even when
        // nothing else has made it yet. The listener is added only after all three lists are
        // filled.
        if (PushReceiver.instance == null) {
            PushReceiver.instance = new PushReceiver();
        }
        PushReceiver.instance.addListener(this);
    }

    /**
     * Returns null while ContextHolder holds no context, so callers must check the result. Once a
     * context exists, the first call builds the instance, and later calls return that same object
     * until destroy clears it.
     */
    protected static DataCollector getInstance() {
        if (instance == null) {
            // ContextHolder's shared instance is created here if absent, but that alone supplies
            // no context. The null check below is what decides whether an instance is built.
            if (ContextHolder.instance == null) {
                ContextHolder.instance = new ContextHolder();
            }
            if (ContextHolder.instance.context != null) {
                instance = new DataCollector();
            }
        }
        return instance;
    }

    // A missing config falls back to the collector's default one.
    private static void applyEventConfig(CollectorConfig value, EventCollector collector) {
        // Only non-null fields are copied, so a partial config keeps the collector's current
        // settings for the rest. For example, a config with mode null and enabled false only
        // disables the collector and leaves its mode unchanged.
        if (value == null) {
            value = collector.getDefaultConfig();
        }
        if (value.mode != null) {
            collector.mode = value.mode;
        }
        if (value.enabled != null) {
            collector.setEnabled(value.enabled.booleanValue());
        }
    }

    // A missing config falls back to the collector's default one.
    private static void applyPeriodicConfig(CollectorConfig value, CustomScrollView customScrollView) {
        // Same field-by-field rule as applyEventConfig, plus the interval. A non-null interval
        // such as 30 replaces the collector's CustomLinearLayout with new CustomLinearLayout(30).
        // A null interval keeps the one set at construction or by an earlier call.
        if (value == null) {
            value = customScrollView.getDefaultConfig();
        }
        if (value.interval != null) {
            customScrollView.interval = new CustomLinearLayout(value.interval.intValue());
        }
        if (value.mode != null) {
            customScrollView.mode = value.mode;
        }
        if (value.enabled != null) {
            customScrollView.setEnabled(value.enabled);
        }
    }

    @Override
    public final void onBackground() {
        // Stops event and periodic collectors only; the time collectors and the static list are
        // left as they are.
        stopAll();
    }

    public final void destroy() {
        // Observers are removed before the collectors are stopped. The two time collectors are
        // outside the lists, so they are handled by name. Clearing instance makes onForeground
        // ignore this object and makes the next getInstance build a fresh set, which registers
        // itself again.
        Logger.logDestroy("Collectors");
        Iterator<GetExecutedTransactionsResponse> it = this.staticCollectors.iterator();
        while (it.hasNext()) {
            it.next().deleteObservers();
        }
        Iterator<CustomScrollView> it2 = this.periodicCollectors.iterator();
        while (it2.hasNext()) {
            it2.next().deleteObservers();
        }
        Iterator<EventCollector> it3 = this.eventCollectors.iterator();
        while (it3.hasNext()) {
            it3.next().deleteObservers();
        }
        this.timeInBackgroundCollector.deleteObservers();
        this.timeInForegroundCollector.deleteObservers();
        stopAll();
        instance = null;
    }

    // Reads the field named "<key>Collector" (key with its first letter lower-cased) and returns its value.
    final Object getCollectorValue(String str) {
        try {
            // Lower-cases the key's first character to form the field name. For example,
            // "DeviceModel" has its first 'D' replaced by 'd', giving field deviceModelCollector,
            // and "osName" already starts lower-case, so it maps to osNameCollector.
            // getDeclaredField sees only fields declared in this final class, so the field must be
            // one of those above.
            String replaceFirst = str.replaceFirst(String.valueOf(str.charAt(0)), String.valueOf(str.toLowerCase().charAt(0)));
            return ((CustomAutoResizeTextView) getClass().getDeclaredField(replaceFirst + "Collector").get(this)).getValue();
        } catch (Exception e) {
            String message = e.getMessage();
            if (Logger.instance == null) {
                Logger.instance = new Logger();
            }
            Logger.instance.log(GetAwardsResponse.ERROR, message);
            return null;
        }
    }

    @Override
    public final void onForeground() {
        // A destroyed instance stays registered with PushReceiver but no longer starts anything.
        if (instance != this) {
            return;
        }
        // Event collectors start before periodic ones. The time collectors and the static list are
        // never started here.
        Iterator<EventCollector> it = this.eventCollectors.iterator();
        while (it.hasNext()) {
            it.next().start();
        }
        Iterator<CustomScrollView> it2 = this.periodicCollectors.iterator();
        while (it2.hasNext()) {
            it2.next().start();
        }
    }

    /**
     * Event collectors get stop(), but periodic ones only lose their pending task from their
     * handler. Their interval, mode and enabled settings therefore remain as configured.
     */
    private void stopAll() {
        Iterator<EventCollector> it = this.eventCollectors.iterator();
        while (it.hasNext()) {
            it.next().stop();
        }
        Iterator<CustomScrollView> it2 = this.periodicCollectors.iterator();
        while (it2.hasNext()) {
            CustomScrollView next = it2.next();
            next.handler.removeCallbacks(next.task);
        }
    }

    /**
     * First resets the foreground timer's startTime to now and stops the background timer, then
     * applies the settings. A null argument becomes a fresh CollectorConfigs, so every listed
     * collector still passes through the helpers and falls back to its default config where a
     * field is null. The static collectors and the time collectors receive no config here.
     */
    public final void applyConfigs(CollectorConfigs configs) {
        if (configs == null) {
            configs = new CollectorConfigs();
        }
        if (this.timeInForegroundCollector != null) {
            this.timeInForegroundCollector.startTime = System.currentTimeMillis();
        }
        if (this.timeInBackgroundCollector != null) {
            this.timeInBackgroundCollector.stop();
        }
        if (configs != null) {
            applyEventConfig(configs.powerType, this.powerTypeCollector);
            applyEventConfig(configs.batteryPercentage, this.batteryPercentageCollector);
            applyEventConfig(configs.orientation, this.orientationCollector);
            applyEventConfig(configs.lastDeclineTimestamp, this.lastDeclineTimestampCollector);
            applyEventConfig(configs.lastSubmitTimestamp, this.lastSubmitTimestampCollector);
            applyEventConfig(configs.invitationDisplayed, this.invitationDisplayedCollector);
            applyEventConfig(configs.sessionNumber, this.sessionNumberCollector);
            applyEventConfig(configs.sessionId, this.sessionIdCollector);
            applyEventConfig(configs.propertyId, this.propertyIdCollector);
            applyEventConfig(configs.nps, this.npsCollector);
            applyEventConfig(configs.csat, this.csatCollector);
            applyEventConfig(configs.appRatingLastDeclineTimestamp, this.appRatingLastDeclineTimestampCollector);
            applyEventConfig(configs.promptDisplayed, this.promptDisplayedCollector);
            applyEventConfig(configs.appRatingLastAcceptedTimestamp, this.appRatingLastAcceptedTimestampCollector);
        }
        if (configs != null) {
            applyPeriodicConfig(configs.deviceModel, this.deviceModelCollector);
            applyPeriodicConfig(configs.deviceResolution, this.deviceResolutionCollector);
            applyPeriodicConfig(configs.deviceUsedMemory, this.deviceUsedMemoryCollector);
            applyPeriodicConfig(configs.deviceFreeMemory, this.deviceFreeMemoryCollector);
            applyPeriodicConfig(configs.deviceUsedDiskSpace, this.deviceUsedDiskSpaceCollector);
            applyPeriodicConfig(configs.deviceFreeDiskSpace, this.deviceFreeDiskSpaceCollector);
            applyPeriodicConfig(configs.osName, this.osNameCollector);
            applyPeriodicConfig(configs.osVersion, this.osVersionCollector);
            applyPeriodicConfig(configs.networkProvider, this.networkProviderCollector);
            applyPeriodicConfig(configs.networkCarrier, this.networkCarrierCollector);
            applyPeriodicConfig(configs.language, this.languageCollector);
            applyPeriodicConfig(configs.timezone, this.timezoneCollector);
            // The IP collector is always disabled.
            CollectorConfig value = configs.ip;
            if (value == null) {
                value = this.ipCollector.getDefaultConfig();
            }
            // enabled is forced to false on whichever object is used, either the one inside
            // configs or the one returned by getDefaultConfig. The caller's CollectorConfigs is
            // changed in place, while its interval and mode are still applied.
            value.enabled = false;
            applyPeriodicConfig(value, this.ipCollector);
            applyPeriodicConfig(configs.deviceId, this.deviceIdCollector);
            applyPeriodicConfig(configs.appName, this.appNameCollector);
            applyPeriodicConfig(configs.appId, this.appIdCollector);
            applyPeriodicConfig(configs.appVersion, this.appVersionCollector);
            applyPeriodicConfig(configs.sdkVersion, this.sdkVersionCollector);
            applyPeriodicConfig(configs.sessionCalculatedPercentage, this.sessionCalculatedPercentageCollector);
            applyPeriodicConfig(configs.deviceVendor, this.deviceVendorCollector);
        }
    }

    public static ArrayList<ConsenstRootResponse> getCustomParameters() {
        // Static and delegates straight to CustomParametersCollector, so it needs neither
        // getInstance nor a context.
        return CustomParametersCollector.getParameters();
    }

    public final void collectAll() {
        // Periodic collectors collect before event ones. The static list and the time collectors
        // are skipped.
        Iterator<CustomScrollView> it = this.periodicCollectors.iterator();
        while (it.hasNext()) {
            it.next().collect();
        }
        Iterator<EventCollector> it2 = this.eventCollectors.iterator();
        while (it2.hasNext()) {
            it2.next().collect();
        }
    }

    public final void disableAll() {
        // Disables every collector in the three lists. The two time collectors keep the enabled
        // state the constructor gave them.
        Iterator<EventCollector> it = this.eventCollectors.iterator();
        while (it.hasNext()) {
            it.next().setEnabled(false);
        }
        Iterator<CustomScrollView> it2 = this.periodicCollectors.iterator();
        while (it2.hasNext()) {
            it2.next().setEnabled(false);
        }
        Iterator<GetExecutedTransactionsResponse> it3 = this.staticCollectors.iterator();
        while (it3.hasNext()) {
            it3.next().setEnabled(false);
        }
    }

    public final String getAppVersion() {
        // These typed getters cast getValue() to String without the catch used by
        // getCollectorValue, so a value of another type throws ClassCastException to the caller.
        return (String) this.appVersionCollector.getValue();
    }

    public final void setSdkAnalyticsCallback(MetaResponse.Callback callback) {
        // Hands the callback to the SDK analytics version collector, which sits in the static
        // list.
        this.sdkAnalyticsVersionCollector.setCallback(callback);
    }

    public final void setPropertyId(Long l) {
        // Sets the value held by the property id event collector. Its mode and enabled state still
        // come from applyConfigs.
        this.propertyIdCollector.setValue(l);
    }

    public final void addObserver(Observer observer) {
        // Registers the one observer on every collector in all three lists and on both time
        // collectors, which is the same set that destroy later clears.
        Iterator<GetExecutedTransactionsResponse> it = this.staticCollectors.iterator();
        while (it.hasNext()) {
            it.next().addObserver(observer);
        }
        Iterator<CustomScrollView> it2 = this.periodicCollectors.iterator();
        while (it2.hasNext()) {
            it2.next().addObserver(observer);
        }
        Iterator<EventCollector> it3 = this.eventCollectors.iterator();
        while (it3.hasNext()) {
            it3.next().addObserver(observer);
        }
        this.timeInBackgroundCollector.addObserver(observer);
        this.timeInForegroundCollector.addObserver(observer);
    }

    public final void setFramework(FrameworkInfo frameworkInfo) {
        // Passes the framework info to the SDK framework event collector.
        this.sdkFrameworkCollector.setFramework(frameworkInfo);
    }

    public final String getDeviceVendor() {
        return (String) this.deviceVendorCollector.getValue();
    }

    public final Long getTimeInBackground() {
        // Read from the background timer, which sits outside the lists and is stopped by
        // applyConfigs.
        return this.timeInBackgroundCollector.getDuration();
    }

    public final String getOsVersion() {
        return (String) this.osVersionCollector.getValue();
    }

    public final String getDeviceResolution() {
        return (String) this.deviceResolutionCollector.getValue();
    }

    public final String getDeviceModel() {
        return (String) this.deviceModelCollector.getValue();
    }

    public final String getAppId() {
        return (String) this.appIdCollector.getValue();
    }

    public final String getSdkVersion() {
        return (String) this.sdkVersionCollector.getValue();
    }

    public final void setSessionNumber(Integer num) {
        // Session number and session id are set directly on their event collectors, which
        // applyConfigs configures like the other event collectors.
        this.sessionNumberCollector.setValue(num);
    }

    public final void setSessionId(String str) {
        this.sessionIdCollector.setValue(str);
    }

    public final String getLanguage() {
        return (String) this.languageCollector.getValue();
    }

    public final String getDeviceId() {
        return (String) this.deviceIdCollector.getValue();
    }
}
