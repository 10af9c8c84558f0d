/*
 * Collector for the SDK analytics version: both setValue and setVersion store the value through
 * the parent's setValue, then log it at debug level via a shared SdkLogger that is created on
 * first use.
 */
package o;

import java.util.Locale;

final class MetaResponse extends GetExecutedTransactionsResponse {
    MetaResponse(CustomEditText customEditText) {
        super(customEditText);
    }

    @Override
    protected final CollectorKey getKey() {
        return ((CollectorKeys.Holder) null).analyticsVersion;
    }

    protected final void setVersion(AnalyticsVersion version) {
        super.setValue(version);
        String format = String.format(Locale.US, "Collectors > set SDK Analytics Version : %s", version.toString());
        // Creates the shared logger lazily so the log call below has an instance.
        if (SdkLogger.instance == null) {
            SdkLogger.instance = new SdkLogger();
        }
        SdkLogger.instance.log(GetAwardsResponse.DEBUG, format);
    }

    @Override
    protected final void setValue(Object value) {
        // A value that is not an AnalyticsVersion throws ClassCastException before anything is
        // stored; a null passes the cast and is stored, then toString throws.
        AnalyticsVersion version = (AnalyticsVersion) value;
        super.setValue(version);
        String format = String.format(Locale.US, "Collectors > set SDK Analytics Version : %s", version.toString());
        if (SdkLogger.instance == null) {
            SdkLogger.instance = new SdkLogger();
        }
        SdkLogger.instance.log(GetAwardsResponse.DEBUG, format);
    }

    enum AnalyticsVersion {
        V1("V1"),
        V2("V2"),
        Unspecified("Unspecified");

        private AnalyticsVersion(String name) {
            if (!name.isEmpty()) {
                String upperCase = name.toUpperCase();
                upperCase.hashCode();
                if (!upperCase.equals("V1")) {
                    upperCase.equals("V2");
                }
            }
        }
    }
}
