/*
 * Parses a JSON premium-partners payload into PremiumPartners and sets the list title, using an
 * empty string when there is none. When partners are present, it fills a horizontal list with an
 * adapter and a click handler that receives "premium_"-prefixed titles; otherwise it hides the
 * list. The loading flag is cleared first, and the progress view is hidden on every path,
 * including when an exception is caught.
 */
package o

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.PropertyAccessor
import com.fasterxml.jackson.databind.ObjectMapper
import com.ixdebex.model.premiumpartners.PremiumPartners
import com.tealium.remotecommands.RemoteCommand
import java.util.ArrayList

/**
 * Remote command that receives the premium partners payload and fills the partner list
 *
 * @property outer instance
 */
internal class PremiumPartnersCommand(val outer: ContributionFragment, method: String, nameSpace: String?) : RemoteCommand(method, nameSpace) {

    override fun onInvoke(response: RemoteCommand.Response) {
        try {
            outer.premiumPartnersLoading = false
            val byte = (response.requestPayload.get("premium_partners_payload") as String)
            val objectMapper = ObjectMapper()
            objectMapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            objectMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            val partners = (objectMapper.readValue(byte.toByteArray(), PremiumPartners::class.java) as PremiumPartners)
            val contents = partners.contents
            // A missing title object or text blanks the title, so stale text from an earlier
            // payload is not kept.
            if (partners.title != null && partners.title.text != null) {
                outer.merchantListTitle!!.text = partners.title.text
            } else {
                outer.merchantListTitle!!.text = ""
            }
            if (contents.size > 0) {
                // Built in contents order, so a partner titled "Foo" at index 2 yields
                // "premium_Foo" at index 2.
                val partnersList = ArrayList<String>()
                for (partner in contents) {
                    partnersList.add("premium_" + partner.title)
                }
                outer.premiumAdapter = app.PremiumPartnersAdapter(outer.activity, contents, app.PremiumPartnerClickHandler(this, partnersList))
                outer.premiumList!!.setOnTouchListener(PagerTouchListener(outer.controller()))
                outer.premiumList!!.adapter = outer.premiumAdapter
                // The layout manager is only set while the fragment has an activity; otherwise the
                // list keeps whatever it had.
                if (outer.activity != null) {
                    outer.premiumList!!.layoutManager = LinearLayoutManager(outer.activity!!.applicationContext, LinearLayoutManager.HORIZONTAL, false)
                }


                outer.premiumAdapter!!.notifyDataSetChanged()

                outer.premiumList!!.visibility = View.VISIBLE
                outer.premiumList!!.clipToPadding = false
            } else {
                outer.premiumList!!.visibility = View.GONE
            }
            outer.merchantProgress!!.visibility = View.GONE
        } catch (e: Exception) {
            // Any failure hides the list and the progress view.
            outer.premiumList!!.visibility = View.GONE
            outer.merchantProgress!!.visibility = View.GONE
        }
    }
}
