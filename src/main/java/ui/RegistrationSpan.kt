package ui

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import o.AnalyticsTracker

internal class RegistrationSpan(private val worker: WelcomeFragment) : ClickableSpan() {

    /**
     * Opens the registration page, then reports the tap through the shared AnalyticsTracker, creating
     * that instance first if none is set.
     */
    override fun onClick(widget: View) {
        worker.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/registrazione")))
        if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = AnalyticsTracker()
        }
        AnalyticsTracker.instance!!.trackListEvent(
            worker.getActivity(), worker.getListener(), true,
            arrayListOf("visitor_register_start"), "Benvenuto", "registrazione",
            "login", worker.getString(2131821209),
            "login", "login", "altro"
        )
    }

    /**
     * Without the underline the link reads as plain text.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
