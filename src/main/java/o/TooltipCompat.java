/*
 * Sets a view's tooltip text with the platform View.setTooltipText on API 26 and later, and with
 * TooltipHandler on older versions.
 */
package o;

import android.os.Build;
import android.view.View;

public class TooltipCompat {

    public static void setTooltipText(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= 26) {
            Api26Impl.setTooltipText(view, tooltipText);
        } else {
            TooltipHandler.setTooltipText(view, tooltipText);
        }
    }

    /**
     * Keeping the API 26 call in its own class keeps the newer method reference out of the code
     * path that runs on older devices.
     */
    static class Api26Impl {
        static void setTooltipText(View view, CharSequence tooltipText) {
            view.setTooltipText(tooltipText);
        }
    }
}
