/*
 * Parses a JSON banners payload from a remote command into Banners. When it holds banners, it
 * fills the fragment's view pager and tracks an analytics event on each page change. When it is
 * empty, it records a tracking event with no banner and hides the pager. The loading flag is
 * cleared first, and the banner progress view is hidden on every path, including when parsing or
 * setup throws.
 */
package o

import android.view.View
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.PropertyAccessor
import com.fasterxml.jackson.databind.ObjectMapper
import com.ixdebex.model.banner.Banners
import com.ixdebex.model.banner.Contents
import com.tealium.remotecommands.RemoteCommand

/**
 * Remote command that receives the banners payload and fills the banner pager
 *
 * @property outer instance
 */
internal class BannerClickOwner(val outer: ContributionFragment, method: String, nameSpace: String?) : RemoteCommand(method,nameSpace) {

    /**
     * Handles the banners payload of the response
     *
     * @param response The response from the RemoteCommand
     */
    override fun onInvoke(response: RemoteCommand.Response) {
        try {
            // Cleared before parsing, so the flag is reset even if the payload is missing or
            // malformed.
            outer.bannersLoading = false
            val byte= (response.requestPayload.get("banners_payload") as String)
            val objectMapper = ObjectMapper()
            // Jackson here ignores getters and setters and binds JSON keys directly to field
            // names, whatever their visibility.
            objectMapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            objectMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            val banners = (objectMapper.readValue(byte.toByteArray(), Banners::class.java) as Banners)
            // An empty contents list takes the else branch, which hides the pager.
            if (banners.contents.size > 0) {
                // The first banner becomes current before any swipe, because the page-change
                // listener only reports later selections.
                val banner =  banners.contents[0] as Contents
                outer.currentBanner = banner;
                outer.premiumPartnersEvent = BannerPagerAdapter(outer.activity, banners.contents, app.HomeBannerClickHandler(this))
                outer.viewPager!!.setOnTouchListener(PagerTouchListener(outer.controller()))
                outer.viewPager!!.adapter = outer.premiumPartnersEvent
                outer.viewPager!!.visibility = View.VISIBLE
                outer.viewPager!!.clipToPadding = false
                outer.viewPager!!.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                    }

                    // The position indexes the same list passed to the adapter, so each page maps
                    // to its banner.
                    override fun onPageSelected(position: Int) {
                        val banner = banners.contents[position] as Contents
                        // The shared tracker is created on first use.
                        if (AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance = AnalyticsTracker()
                        }
                        AnalyticsTracker.instance!!.trackFull(outer.activity, outer.controller(), true, arrayListOf("internal_campaign_view"), "swipe banners", "home", banner.titleToLowerCase, "home", "home", "static", banner.body, "home_" + banner.title, "banner", banner.title,
                        "TDB", null, null, null, null, null)
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }

                })
                // Converts 15 dp to pixels, rounding to nearest; at density 2.0, 15*2+0.5=30.5
                // gives 30.
                val defaultMarginPixels = (15 * outer.activity!!.resources.displayMetrics.density + 0.5f).toInt()
                outer.viewPager!!.pageMargin = defaultMarginPixels

            } else {
                if (AnalyticsTracker.instance == null) {
                    AnalyticsTracker.instance = AnalyticsTracker()
                }
                AnalyticsTracker.instance!!.trackFull(outer.activity, outer.controller(), false, arrayListOf("internal_campaign_view"), null, null, null, "home", "home", "static", null, null, "banner", null,
                "TDB", null, null, null, null, null)

                outer.viewPager!!.visibility = View.GONE
            }
            outer.bannerProgress!!.visibility = View.GONE
        } catch (e: Exception) {
            outer.viewPager!!.visibility = View.GONE
            outer.bannerProgress!!.visibility = View.GONE
        }
    }
}
