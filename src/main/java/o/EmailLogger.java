/*
 * Collector for the user's email. collect casts the value to String, hands it to the base
 * collector, then writes a debug line through the lazily created SdkLogger. getKey supplies
 * emailKey.
 */
package o;

import java.util.Locale;

final class EmailLogger extends EventCollector {
    @Override
    protected final CollectorKey getKey() {
        return ((CollectorKeys.Holder) null).emailKey;
    }

    protected EmailLogger(CollectorHost host) {
        super(host);
    }

    @Override
    protected final void collect(Object obj) {
        String str = (String) obj;
        super.collect(str);
        String message = String.format(Locale.US, "Collectors > set user email: %s", new Object[]{str});
        if (SdkLogger.instance == null) {
            SdkLogger.instance = new SdkLogger();
        }
        SdkLogger.instance.log(LogLevel.DEBUG, message);
    }
}
