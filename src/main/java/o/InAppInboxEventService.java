/*
 * Maps short font keys to TTF asset file names and returns a Typeface for a key, creating it from
 * the app's assets on first request and reusing it afterward.
 */
package o;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class InAppInboxEventService {
    private static final Map<String, String> fontFiles = new HashMap();
    private static final Map<String, Typeface> typefaceCache = new HashMap();

    static {
        fontFiles.put("lato_bold", "Lato-Bol.ttf");
        fontFiles.put("lato_light", "Lato-Lig.ttf");
        fontFiles.put("lato_light_italic", "Lato-LigIta.ttf");
        fontFiles.put("lato_regular", "Lato-Reg.ttf");
        fontFiles.put("lato_italic", "Lato-RegIta.ttf");
        fontFiles.put("lato_semibold", "Lato-Semibold.ttf");
        fontFiles.put("open_sans_bold", "OpenSans-Bold.ttf");
        fontFiles.put("open_sans_italic", "OpenSans-Italic.ttf");
        fontFiles.put("open_sans_light", "OpenSans-Light.ttf");
        fontFiles.put("open_sans_regular", "OpenSans-Regular.ttf");
        fontFiles.put("open_sans_semibold", "OpenSans-Semibold.ttf");
    }

    public static Typeface getTypeface(Context context, String str) {
        // The parameter is overwritten with the file name, so the cache is keyed by file name, not
        // by the font key.
        str = (String) fontFiles.get(str);
        Typeface typeface;
        // Lookup and insert share one lock, so concurrent first calls create each font only once;
        // the first caller's context supplies the assets.
        synchronized (typefaceCache) {
            typeface = (Typeface) typefaceCache.get(str);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), str);
                typefaceCache.put(str, typeface);
            }
        }
        return typeface;
    }
}
