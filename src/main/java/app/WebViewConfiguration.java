/*
 * Holds web view settings: a back-navigation flag, a starting URL and two string-keyed handler
 * maps, with no behaviour of its own.
 */
package app;

import android.content.Context;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WebViewConfiguration {

    public boolean shouldDoBackNavigation;
    private String startingUrl;
    private Map<String, Object> pathHandlers;
    private Map<String, Object> hostHandlers;
    private setSerieCarnetPlaceholder unusedPlaceholder;
}
