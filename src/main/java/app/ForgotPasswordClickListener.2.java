/*
 * Handles a tap on the forgot-password control by opening an external web page with a VIEW intent
 * from the login fragment. It then records one analytics list event, "visitor_register_start",
 * through a shared tracker that is created on first use.
 */
package app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import o.AnalyticsTracker;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    private LoginFragment fragment;

    public ForgotPasswordClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LoginFragment fragment = this.fragment;
        fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://accounts.example/forgot-password")));
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        // The tracker is created lazily here, so the getInstance call below returns a non-null
        // instance, which the check then asserts.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        Checks.checkNotNull(tracker);
        Activity activity = fragment.getActivity();
        AnalyticsSession analyticsSession = fragment.analyticsSession;
        ArrayList<String> events = new ArrayList<>();
        events.add("visitor_register_start");
        tracker.trackListEvent(activity, analyticsSession, true, events, "Benvenuto", "registrazione", "login", fragment.getString(2131821209), "login", "login", "altro");
    }
}
