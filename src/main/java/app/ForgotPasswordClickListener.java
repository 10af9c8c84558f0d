/*
 * Opens the forgot-password web page when the view is clicked, then records the click as an
 * analytics event. The shared AnalyticsTracker instance is created on first use and reused
 * afterwards. The event combines the fragment's activity, its listener, a one-item event list and
 * a string resource.
 */
package app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import o.AnalyticsTracker;
import o.LoginFragment;
import o.NullChecks;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    private LoginFragment fragment;

    public ForgotPasswordClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LoginFragment fragment = this.fragment;
        // If no app can handle the VIEW intent, startActivity throws, and the event below is never
        // tracked.
        fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://portal.example/forgot-password")));
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        // Lazy creation, so the getInstance call below returns the same tracker on every later
        // click.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        Activity activity = fragment.getActivity();
        MainView trackingData = fragment.getListener();
        ArrayList<String> arrayList = new ArrayList<>();
        // The event list holds a single name.
        arrayList.add("visitor_register_start");
        tracker.trackListEvent(activity, trackingData, true, arrayList, "Benvenuto", "registrazione", "login", fragment.getString(2131821209), "login", "login", "altro");
    }
}
