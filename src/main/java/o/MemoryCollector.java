/*
 * Collector that reads the device's available memory from DeviceStats, formats it, logs the
 * formatted text under the debug tag and returns it as the collected value.
 */
package o;

import java.util.Locale;

final class MemoryCollector extends Collector
{
    @Override
    protected final Object collect() {
        final long availMem = DeviceStats.current().availMem;
        // the formatter reference is null here, so this call throws
        final String freeMemory = ((Formatters.ValueFormatter) null).format(availMem == 0L ? 0.0 : availMem);
        // Locale.US keeps the message formatting the same whatever the device locale is.
        final String message = String.format(Locale.US, "Collectors > Device free memory: %s", freeMemory);
        // The shared DebugLog instance is created on first use, before logging.
        if (DebugLog.instance == null) {
            DebugLog.instance = new DebugLog();
        }
        DebugLog.instance.log(LogTags.DEBUG, message);
        return freeMemory;
    }
    
    protected MemoryCollector(final CollectorSession collectorSession, final CollectorConfig collectorConfig) {
        super(collectorSession, collectorConfig);
    }
    
    @Override
    protected final ExtraValue createExtras() {
        return ((ExtraValues.Holder) null).extras;
    }
}
