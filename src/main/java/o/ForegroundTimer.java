/*
 * Reports milliseconds elapsed since startTime as this collector's value. start registers the
 * collector with the shared AppStateMonitor as both a state listener and a time listener, and stop
 * removes it from both. Each reading is computed fresh from the clock. onBackground stores a
 * snapshot through setValue. Time-shift callbacks move startTime by the reported amount, so later
 * readings include that offset.
 */
package o;

import java.util.Locale;

/**
 * This class holds the time the app has spent in foreground during a session.
 */
final class ForegroundTimer extends Collector implements AppStateMonitor.StateListener, AppStateMonitor.TimeListener {

    /**
     * Set when the object is created, not when start is called; elapsed time is measured from
     * here, and a null value makes every reading null.
     */
    Long startTime = System.currentTimeMillis();

    protected ForegroundTimer(final CollectorState state) {
        super(state);
    }

    @Override
    protected final Object collectValue() {
        // Elapsed time is now minus startTime, for example 25000 - 10000 = 15000 ms, logged at
        // debug level before it is returned.
        final Long value = startTime != null ? System.currentTimeMillis() - startTime : null;
        final String message = String.format(Locale.US, "Collectors > Time in foreground: %d", value);
        // The shared Logger is created lazily on first use, and each logging site repeats this
        // check.
        if (Logger.instance == null) {
            Logger.instance = new Logger();
        }
        Logger.instance.log(LogLevel.DEBUG, message);
        return value;
    }


    @Override
    protected final Object readValue() {
        // Same computation as collectValue, so reading does not reuse an earlier value and returns
        // a larger number each time the clock advances.
        final Long value = startTime != null ? System.currentTimeMillis() - startTime : null;
        final String message = String.format(Locale.US, "Collectors > Time in foreground: %d", value);
        if (Logger.instance == null) {
            Logger.instance = new Logger();
        }
        Logger.instance.log(LogLevel.DEBUG, message);
        return value;
    }

    @Override
    protected final void start() {
        // The base start runs before registration, so base-class setup is done before any monitor
        // callback can arrive.
        super.start();
        try {
            if (AppStateMonitor.instance == null) {
                AppStateMonitor.instance = new AppStateMonitor();
            }
            final AppStateMonitor activityReceiver = AppStateMonitor.instance;
            // If the monitor has no state listener list, state callbacks are skipped, but the time
            // listener below is still added.
            if (activityReceiver.stateListeners != null) {
                activityReceiver.stateListeners.add(this);
            }
            if (AppStateMonitor.instance == null) {
                AppStateMonitor.instance = new AppStateMonitor();
            }
            final AppStateMonitor fileReceiver = AppStateMonitor.instance;
            fileReceiver.addTimeListener(this);
        } catch (Exception e) {
            final String errorMessage = e.getMessage();
            if (Logger.instance == null) {
                Logger.instance = new Logger();
            }
            Logger.instance.log(LogLevel.ERROR, errorMessage);
        }
    }

    @Override
    protected final void stop() {
        // The base stop runs first; the listener removals that follow are guarded so that a
        // failure does not propagate to the caller.
        super.stop();
        try {
            if (AppStateMonitor.instance == null) {
                AppStateMonitor.instance = new AppStateMonitor();
            }
            final AppStateMonitor activityReceiver = AppStateMonitor.instance;
            if (activityReceiver.stateListeners != null) {
                activityReceiver.stateListeners.remove(this);
            }

            if (AppStateMonitor.instance == null) {
                AppStateMonitor.instance = new AppStateMonitor();
            }
            final AppStateMonitor fileReceiver = AppStateMonitor.instance;
            // The inner try lets a failure in removing the time listener be logged on its own,
            // while the outer catch covers failures before that point.
            try {
                if (fileReceiver.timeListeners != null) {
                    fileReceiver.timeListeners.remove(this);
                }
            } catch (Exception e) {
                final String errorMessage = e.getMessage();
                if (Logger.instance == null) {
                    Logger.instance = new Logger();
                }
                Logger.instance.log(LogLevel.ERROR, errorMessage);
            }
        } catch (Exception e) {
            final String errorMessage = e.getMessage();
            if (Logger.instance == null) {
                Logger.instance = new Logger();
            }
            Logger.instance.log(LogLevel.ERROR, errorMessage);
        }
    }

    @Override
    public final void onTimeShift(long n) {
        // A shift adds n to startTime, so elapsed time drops by n; with startTime 1000, n 300 and
        // now 5000, the reading becomes 5000 - 1300 = 3700.
        this.startTime += n;
    }

    /**
     * Wraps the current elapsed time as a decimal string, together with the collector source, this
     * collector's payload, metadata and type.
     */
    protected final CollectedData toCollectedData() {
        final Long value = startTime != null ? System.currentTimeMillis() - startTime : null;
        final String message = String.format(Locale.US, "Collectors > Time in foreground: %d", value);
        if (Logger.instance == null) {
            Logger.instance = new Logger();
        }
        Logger.instance.log(LogLevel.DEBUG, message);
        final String data = value.toString();
        final DataSource name = DataSource.collector;
        final Payload payload = this.payload;
        final Metadata metadata = metadata();
        final String type = getType();
        return new CollectedData(data, name, payload, metadata, type);
    }

    @Override
    protected final DataKey getKey() {
        return ((DataKeys.Collectors) null).foregroundTime;
    }

    /**
     * Returning to foreground does not reset startTime, so elapsed time keeps counting from the
     * original start.
     */
    @Override
    public final void onForeground() {
        // Do nothing
    }

    @Override
    public final void onBackground() {
        final Long value = startTime != null ? System.currentTimeMillis() - startTime : null;
        final String message = String.format(Locale.US, "Collectors > Time in foreground: %d", value);
        if (Logger.instance == null) {
            Logger.instance = new Logger();
        }
        Logger.instance.log(LogLevel.DEBUG, message);
        // Going to background stores the elapsed time at that moment as the collector value.
        setValue(value);
    }
}
