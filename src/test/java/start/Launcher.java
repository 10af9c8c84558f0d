package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.mobiletr.sgear.ProviderService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays Android's part in starting the app under Robolectric: the watch service MainActivity binds
 * in onStart is created and bound as the system would (Robolectric hands a bound connection no
 * service of its own), then the launcher activity is created, started and resumed.
 */
public final class Launcher {

    private Launcher() {
    }

    public static ActivityController<MainActivity> launch() {
        Application application = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(application, ProviderService.class);
        ProviderService service = Robolectric.setupService(ProviderService.class);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(application, ProviderService.class), service.onBind(bind));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }
}
