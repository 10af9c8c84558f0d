/*
 * Collector that returns the device manufacturer from Build.MANUFACTURER, first logging it at
 * debug level through the shared LogSink. Its collector id comes from the registry's
 * deviceVendorId field.
 */
package o;

import android.os.Build;

import java.util.Locale;

final class OtpEditText extends CustomScrollView {
    @Override
    protected final Object collect() {
        String debugVendorMessage = Build.MANUFACTURER;
        String message = String.format(Locale.US, "Collectors > Device vendor : %s", new Object[]{debugVendorMessage});
        // Creates the shared sink on first use.
        if (LogSink.instance == null) {
            LogSink.instance = new LogSink();
        }
        LogSink.instance.log(GetAwardsResponse.DEBUG, message);
        return debugVendorMessage;
    }

    protected OtpEditText(CustomLinearLayout customLinearLayout, CustomEditText customEditText) {
        super(customLinearLayout, customEditText);
    }

    @Override
    protected final CollectorId collectorId() {
        return ((CollectorIds.Registry) null).deviceVendorId;
    }
}
