/*
 * Holds a context and opens the app's default-named SharedPreferences file lazily, on first
 * request. Callers set the screen, layout and listener fields directly. Whether preferences are
 * handed out depends on the contentLayout field.
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
    Callbacks callbacks;
    public Checker changeListener;
    public ContentFrameLayout contentLayout;
    private Context context;
    public androidx.preference.PreferenceScreen preferenceScreen;
    private String prefsName;
    Marker marker;
    private SharedPreferences sharedPreferences;

    public interface Checker {
        boolean check();
    }

    public interface Marker {
    }

    public PreferenceStore(Context context) {
        this.context = context;
        // For package x.y the file name is x.y_preferences.
        this.prefsName = new StringBuilder().append(context.getPackageName()).append("_preferences").toString();
        this.sharedPreferences = null;
    }

    public final SharedPreferences getSharedPreferences() {
        // No shared preferences are handed out while a content layout is set
        if (this.contentLayout != null) {
            return null;
        }
        // Opened once in mode 0, private to the app, and the same object is returned on later
        // calls.
        if (this.sharedPreferences == null) {
            this.sharedPreferences = this.context.getSharedPreferences(this.prefsName, 0);
        }
        return this.sharedPreferences;
    }

    public static abstract class Callbacks {
        public abstract boolean isEnabled();

        public abstract boolean isVisible();
    }
}
