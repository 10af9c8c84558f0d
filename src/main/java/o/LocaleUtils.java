/*
 * Reads the locales of a Configuration into a LocaleListCompat.
 */
package o;

import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

public final class LocaleUtils
{
    public static LocaleListCompat forConfiguration(final Configuration configuration) {
        // Configuration.getLocales exists only from API 24, so older devices fall back to the
        // single legacy locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            return LocaleListCompat.wrap(Api24Impl.locales(configuration));
        }
        return LocaleListCompat.create(configuration.locale);
    }
    
    static class Api24Impl
    {
        static LocaleList locales(final Configuration configuration) {
            return configuration.getLocales();
        }
    }
}
