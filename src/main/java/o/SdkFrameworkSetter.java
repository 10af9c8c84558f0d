/*
 * Collector whose value is an SdkFramework. Both setters store the value through the base setValue
 * and log its string form at debug level.
 */
package o;

import java.util.Locale;

final class SdkFrameworkSetter extends Collector {
    SdkFrameworkSetter(final CollectorState state) {
        super(state);
    }

    /**
     * Calls super.setValue directly, not the override below, so the message is logged once per
     * call.
     */
    protected final void setFramework(final SdkFramework framework) {
        super.setValue(framework);
        final String param = framework.toString();
        final String message = String.format(Locale.US, "Collectors > set SDK Framework : %s", param);
        if (Logger.instance == null) {
            Logger.instance = new Logger();
        }
        Logger.instance.log(LogLevel.DEBUG, message);
    }

    @Override
    protected final void setValue(Object in) {
        // Input of any other type fails this cast with a ClassCastException before anything is
        // stored.
        SdkFramework frameworkConfig = (SdkFramework) in;

        super.setValue(frameworkConfig);
        final String param = frameworkConfig.toString();
        final String message = String.format(Locale.US, "Collectors > set SDK Framework : %s", param);
        if (Logger.instance == null) {
            Logger.instance = new Logger();
        }
        Logger.instance.log(LogLevel.DEBUG, message);
    }

    @Override
    protected final DataKey getKey() {
        return ((DataKeys.Collectors) null).sdkFramework;
    }

}
