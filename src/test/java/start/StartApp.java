package start;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiServer;
import standin.push.PushServer;

/**
 * The start command (mvn -B -Pstart test), not one of the tests: starts the stand-in servers of
 * stubs/, lets Robolectric start the application (TRMobileApplication), launches the activity the
 * manifest names as launcher and prints the texts its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startServers() throws Exception {
        System.out.println("API stand-in: https proxy 127.0.0.1:" + ApiServer.start().port());
        // The proximity stand-in comes after the API's: it hands other hosts on to the proxy set before it.
        try {
            Class<?> proximity = Class.forName("standin.proximity.ProximityStandIn");
            proximity.getMethod("start", String.class, String.class).invoke(null, "", "");
            System.out.println("Proximity stand-in started");
        } catch (ClassNotFoundException e) {
            System.out.println("Proximity stand-in not in this build");
        }
        PushServer push = PushServer.fromFile("stubs/standin/push/push-data.json", 0).start();
        System.setProperty("melrerel.server", push.url());
        System.out.println("Push stand-in: " + push.url());
    }

    @Test
    public void start() {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + application.getClass().getName());
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        String name = launch.getComponent().getClassName();
        Activity activity = Launcher.launch().get();
        // Each section lies over the ones before it, in the next container: the screen shown is
        // the current one.
        Fragment screen = activity.getFragmentManager().findFragmentByTag("TAG_CURRENT_FRAGMENT");
        System.out.println("Screen of " + name + ": " + screen.getClass().getName());
        print(screen.getView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
