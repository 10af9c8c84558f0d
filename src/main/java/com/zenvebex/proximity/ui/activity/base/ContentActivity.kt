/*
 * Hosts one piece of advertising content: onCreate reads an Adv and a Content from the launching
 * intent and passes them to the subclass through onContentCreate, or closes the activity when that
 * call yields null. The adv field stays set for the activity's life so the opt-out button can use
 * it later. Subclasses must load their layout with setContentView(Int), because only that overload
 * wires the optional close, info and opt-out buttons. The opt-out button builds a signed link with
 * getOptoutUri and opens it with an ACTION_VIEW intent.
 */
package com.zenvebex.proximity.ui.activity.base

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zenvebex.proximity.ProximitySDK
import com.zenvebex.proximity.R
import com.zenvebex.proximity.manager.getGeofenceManager
import com.zenvebex.proximity.manager.getStorageManager
import com.zenvebex.proximity.model.adv.Adv
import com.zenvebex.proximity.model.adv.Content
import com.zenvebex.proximity.util.KotlinUtils
import com.zenvebex.proximity.util.Millisecond
import com.zenvebex.proximity.util.hmac

internal abstract class ContentActivity : AppCompatActivity() {

    // Internal Attributes

    private var adv: Adv? = null
    private var content: Content? = null

    // AppCompatActivity methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adv = intent.getParcelableExtra(EXTRA_ADV)
        content = intent.getParcelableExtra(EXTRA_CONTENT)
        // If the ifLet call yields null, the activity finishes instead of showing content.
        KotlinUtils.ifLet(this.adv, content) { adv, content -> onContentCreate(adv, content, savedInstanceState) } ?: finish()
    }

    /**
     * Each button is looked up by id with a safe call, so a layout without one of them simply gets
     * no listener for it.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

        findViewById<View>(R.id.com_zenvebex_activity_close_button)?.setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.com_zenvebex_activity_info_button)?.setOnClickListener {
            toggleInfo()
        }

        findViewById<View>(R.id.com_zenvebex_activity_optout_button)?.setOnClickListener {
            openOptoutPage()
        }
    }

    // Abstract methods

    internal abstract fun onContentCreate(adv: Adv, content: Content, savedInstanceState: Bundle?)

    // Private methods

    private abstract class EmptyAnimatorListener : Animator.AnimatorListener {

        // No-op defaults, so the anonymous listeners in toggleInfo only override onAnimationEnd.
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    private fun openOptoutPage() {
        // Returns quietly if onCreate has not stored an adv.
        val adv = adv ?: return

        try {
            // A null URI, for example when the SDK is not initialized, means nothing is opened.
            val optoutUri = getOptoutUri(this, adv) ?: return

            val intent = Intent(Intent.ACTION_VIEW, optoutUri)
            startActivity(intent)
        } catch (exception: Exception) {
            // no browser available to open the page; ignored
        }
    }

    /**
     * INVISIBLE marks the hidden panel, and any other visibility counts as shown. Showing slides
     * it in from one panel width to the left while fading in over 300 ms. With a width of 400 px,
     * translationX goes from -400 to 0.
     */
    private fun toggleInfo() {
        val infoLayout = findViewById<View>(R.id.com_zenvebex_activity_info_layout) ?: return
        if (infoLayout.visibility == View.INVISIBLE) {
            infoLayout.visibility = View.VISIBLE
            // The hidden state is INVISIBLE, not GONE, so the panel keeps its laid-out width and
            // the slide distance matches it.
            infoLayout.translationX = -infoLayout.width.toFloat()
            infoLayout.alpha = 0f

            val animator = infoLayout.animate()
            // withLayer needs API 16, so older devices animate without a hardware layer.
            if (Build.VERSION.SDK_INT >= 16) {
                animator.withLayer()
            }

            animator
                .setDuration(300)
                .translationX(0f)
                .alpha(1f)
                .setListener(object : EmptyAnimatorListener() {

                    override fun onAnimationEnd(animation: Animator) {
                        infoLayout.translationX = 0f
                        infoLayout.alpha = 1f
                    }
                })
                .start()
        } else {
            // Hiding reverses the motion: it slides left by the panel width and fades out.
            val animator = infoLayout.animate()
            if (Build.VERSION.SDK_INT >= 16) {
                animator.withLayer()
            }

            animator
                .setDuration(300)
                .translationX(-infoLayout.width.toFloat())
                .alpha(0f)
                .setListener(object : EmptyAnimatorListener() {

                    override fun onAnimationEnd(animation: Animator) {
                        // Visibility changes only after the slide ends, so the panel stays drawn
                        // while it moves and the next toggle sees INVISIBLE.
                        infoLayout.visibility = View.INVISIBLE
                    }
                })
                .start()
        }
    }

    // Companion object

    companion object {

        /**
         * Keys under which launchers must put the Parcelable Adv and Content extras.
         */
        const val EXTRA_ADV = "adv"
        const val EXTRA_CONTENT = "content"

        /**
         * Returns null unless the SDK is initialized. The payload joins these fields with colons:
         * time in seconds, apiKey, the literal a, installationId, the advertising identifier or an
         * empty string, campaignId, ruleId, placeId, and then latitude,longitude when a location
         * is known.
         */
        @JvmStatic
        internal fun getOptoutUri(context: Context, adv: Adv): Uri? {
            if (!ProximitySDK.isInitialized) return null
            val sdk = ProximitySDK.instance
            val secret = sdk.secret
            val endpoints = context.getStorageManager().appmanagerData.endpoints

            val payload =
                StringBuilder().run {
                    append(Millisecond.now().toSeconds())
                    append(":")
                    append(sdk.apiKey)
                    append(":a:")
                    append(sdk.installationId)
                    append(":")
                    append(sdk.advertisingIdentifier ?: "")
                    append(":")
                    append(adv.campaignId)
                    append(":")
                    append(adv.ruleId)
                    append(":")
                    append(adv.event.placeId)
                    append(":")
                    // With no known location, the payload ends with a trailing colon.
                    context.getGeofenceManager().lastKnownLocation?.let {
                        append(it.latitude)
                        append(",")
                        append(it.longitude)
                    }
                    toString()
                }

            val uri = Uri.parse(endpoints.optout).buildUpon()

            // URL-safe Base64 without line wrapping keeps the value on one line inside the query
            // string.
            uri.appendQueryParameter(
                "p",
                Base64.encodeToString(payload.toByteArray(), (Base64.NO_WRAP or Base64.URL_SAFE)),
            )
            // The signature is computed over the raw payload string, not its Base64 form.
            // tryOrNull turns a failed hmac into a null value.
            uri.appendQueryParameter("s", KotlinUtils.tryOrNull { payload.hmac(secret) })
            return uri.build()
        }
    }
}
