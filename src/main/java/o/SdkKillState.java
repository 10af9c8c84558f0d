/*
 * Reads and writes the persisted kill-switch state through Preferences. applyState records the
 * kill flag, the kill time, whether to check the OS, and an absolute recovery time. shouldKill
 * combines the stored flag with environment checks and that recovery time. clearState resets the
 * flag and both timestamps.
 */
package o;

/**
 * Class that provides access to SDK Kill persistent state.
 */
final class SdkKillState {

    /**
     * Method that returns true if the SDK is marked as killed and one of the recovery conditions is met.
     *
     * @return True if the SDK is marked as killed and a recovery condition is met, false otherwise.
     */
    public static boolean shouldKill() {
        // Preferences is recreated whenever its instance or storage is null; the check is repeated
        // before each access in this class.
        if (Preferences.instance == null || Preferences.storage == null) {
            Preferences.instance = new Preferences<>();
        }
        final boolean shouldKill = Preferences.getBoolean(Preferences.Key.IS_SDK_KILLED);
        if (Preferences.instance == null || Preferences.storage == null) {
            Preferences.instance = new Preferences<>();
        }
        final boolean shouldCheckOs = Preferences.getBoolean(Preferences.Key.SHOULD_CHECK_OS);
        if (Preferences.instance == null || Preferences.storage == null) {
            Preferences.instance = new Preferences<>();
        }
        // Defaults to 0 when nothing is stored; -1 disables the time-based condition.
        final long sdkRecoverTimestamp = Preferences.getLong(Preferences.Key.SDK_RECOVER_TIMESTAMP, 0);

        // Requires the stored flag plus at least one condition: app changed, OS changed (only when
        // OS checks are enabled), or the recovery time reached. For example, with the flag set, no
        // app or OS change and a recovery time of 5000, the result is false at now 4000 and true
        // at now 6000.
        return shouldKill && (
                EnvironmentChecker.instance.isAppChanged()
                        || (shouldCheckOs && EnvironmentChecker.instance.isOsChanged())
                        || (sdkRecoverTimestamp != -1 && System.currentTimeMillis() >= sdkRecoverTimestamp));
    }

    /**
     * Method that accepts the kill switch configuration payload
     *
     * @param config The configuration payload to be processed.
     */
    public static void applyState(KillSwitchConfig config) {
        // Acts only for a non-null config whose killed field is true; any other config leaves the
        // stored state unchanged.
        if (config != null && config.killed) {
            if (Preferences.instance == null || Preferences.storage == null) {
                Preferences.instance = new Preferences<>();
            }
            // The kill time is overwritten with the current time on every accepted config.
            Preferences.instance.putLong(Preferences.Key.SDK_KILL_TIMESTAMP, System.currentTimeMillis());

            // Fields that are absent keep their previously stored values.
            if (config.checkOs != null) {
                if (Preferences.instance == null || Preferences.storage == null) {
                    Preferences.instance = new Preferences<>();
                }
                Preferences.instance.putBoolean(Preferences.Key.SHOULD_CHECK_OS, config.checkOs);
            }
            if (config.recoverAfter != null) {
                final long ttl = config.recoverAfter;
                if (Preferences.instance == null || Preferences.storage == null) {
                    Preferences.instance = new Preferences<>();
                }
                // A recoverAfter of -1 is stored as -1; any other value becomes an absolute time,
                // for example now 1000000 plus 60000 gives 1060000.
                Preferences.instance.putLong(Preferences.Key.SDK_RECOVER_TIMESTAMP, ttl == -1 ? config.recoverAfter : System.currentTimeMillis() + config.recoverAfter);
            }
            // Control only reaches this point when killed is true, so this writes true.
            if (config.killed != null) {
                if (Preferences.instance == null || Preferences.storage == null) {
                    Preferences.instance = new Preferences<>();
                }
                Preferences.instance.putBoolean(Preferences.Key.IS_SDK_KILLED, config.killed);
            }
        }
    }

    /**
     * Read killed SDK state
     *
     * @return Is SDK killed
     */
    public static boolean readKilledFlag() {
        // Returns the raw stored flag without applying the recovery conditions that shouldKill
        // checks.
        if (Preferences.instance == null || Preferences.storage == null) {
            Preferences.instance = new Preferences<>();
        }
        return Preferences.getBoolean(Preferences.Key.IS_SDK_KILLED);
    }

    /**
     * Clears SDK killed state
     */
    public static void clearState() {
        // SHOULD_CHECK_OS is not reset, so its last stored value remains for a later kill.
        if (Preferences.instance == null || Preferences.storage == null) {
            Preferences.instance = new Preferences<>();
        }
        Preferences.instance.putBoolean(Preferences.Key.IS_SDK_KILLED, false);
        if (Preferences.instance == null || Preferences.storage == null) {
            Preferences.instance = new Preferences<>();
        }
        // Zero matches the default that shouldKill reads when the key is absent.
        Preferences.instance.putLong(Preferences.Key.SDK_RECOVER_TIMESTAMP, 0L);
        if (Preferences.instance == null || Preferences.storage == null) {
            Preferences.instance = new Preferences<>();
        }
        Preferences.instance.putLong(Preferences.Key.SDK_KILL_TIMESTAMP, 0L);
    }
}
