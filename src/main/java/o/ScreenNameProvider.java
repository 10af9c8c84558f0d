/*
 * Activity lifecycle callbacks that can also report the current screen name as a string.
 */
package o;

import android.app.Application;

public interface ScreenNameProvider extends Application.ActivityLifecycleCallbacks {
    String getScreenName();
}
