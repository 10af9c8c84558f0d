/*
 * Keeps the latest time-in-background reading pushed by the shared PushReceiver as this
 * collector's value. onStart subscribes the tracker to the receiver's listener collection and
 * onStop removes it, so readings arrive only between those calls. onBackgroundTime overwrites the
 * stored value and logs it at debug level. Readers see 0 while nothing is stored, and
 * resetBackgroundTime puts 0 back.
 */
package o;

import java.util.AbstractCollection;
import java.util.Locale;

final class BackgroundTimeTracker extends DataCollector implements PushReceiver.BackgroundTimeListener {
    @Override // o.DataCollector
    protected final CollectorKey getKey() {
        return ((CollectorRegistry.Entry) null).key;
    }

    protected final void resetBackgroundTime() {
        setValue(0L);
    }

    protected final Long getBackgroundTime() {
        // An unset value reads as 0 rather than null, so callers can unbox the result directly.
        if (super.getValue() == null) {
            return 0L;
        }
        return (Long) super.getValue();
    }

    @Override // o.DataCollector
    protected final void onStart() {
        super.onStart();
        try {
            // The shared receiver is created lazily so subscribing works even if nothing made it
            // yet; a null listener collection leaves the tracker unsubscribed.
            if (PushReceiver.instance == null) {
                PushReceiver.instance = new PushReceiver();
            }
            AbstractCollection listeners = PushReceiver.instance.listeners;
            if (listeners != null) {
                listeners.add(this);
            }
        } catch (Exception e) {
            if (Logger.instance == null) {
                Logger.instance = new Logger();
            }
            Logger.instance.log(LogLevel.ERROR, e.getMessage());
        }
    }

    @Override // o.DataCollector
    protected final void onStop() {
        super.onStop();
        try {
            if (PushReceiver.instance == null) {
                PushReceiver.instance = new PushReceiver();
            }
            AbstractCollection listeners = PushReceiver.instance.listeners;
            if (listeners != null) {
                listeners.remove(this);
            }
        } catch (Exception e) {
            if (Logger.instance == null) {
                Logger.instance = new Logger();
            }
            Logger.instance.log(LogLevel.ERROR, e.getMessage());
        }
    }

    @Override // o.DataCollector
    protected final Object getValue() {
        if (super.getValue() == null) {
            return 0L;
        }
        return (Long) super.getValue();
    }

    @Override // o.PushReceiver.BackgroundTimeListener
    public final void onBackgroundTime(long timeInBackground) {
        // Each reading replaces the previous one rather than adding to it.
        setValue(timeInBackground);
        if (Logger.instance == null) {
            Logger.instance = new Logger();
        }
        Logger.instance.log(LogLevel.DEBUG, String.format(Locale.US, "Collectors > Time in background was: %d", Long.valueOf(timeInBackground)));
    }

    @Override // o.DataCollector
    protected final Object getReportValue() {
        // Reports 0 when no reading has arrived, matching getValue.
        if (super.getValue() == null) {
            return 0L;
        }
        return (Long) super.getValue();
    }

    protected BackgroundTimeTracker(CustomEditText customEditText) {
        super(customEditText);
    }
}
