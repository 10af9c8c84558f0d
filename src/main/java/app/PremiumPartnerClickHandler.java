/*
 * Responds to a tap on a premium partner: it first logs an internal campaign click with the
 * partner title and the tag list given at construction, then opens the action content according to
 * the action type. Internal and plain web views go through the controller reached from the owner,
 * and external links start an ACTION_VIEW activity. A null partner does nothing.
 */
package app;

import android.content.Intent;
import android.net.Uri;

import com.ixdebex.model.premiumpartners.ContentsPremiumPartner;

import java.util.ArrayList;
import java.util.Arrays;

import o.PremiumPartnersCommand;
import o.AnalyticsTracker;

public final class PremiumPartnerClickHandler implements PremiumPartnersAdapter.OnPartnerClickListener {
    private ArrayList tags;
    private PremiumPartnersCommand owner;

    @Override
    public final void onPartnerClick(ContentsPremiumPartner contentsPremiumPartner) {
        if (contentsPremiumPartner != null) {
            String content = contentsPremiumPartner.getAction().getContent();
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            // The title is lowercased for the label fields but passed as given in the name field.
            AnalyticsTracker.getInstance().trackFull(owner.getOuter().getActivity(), owner.getOuter().controller(), false, new ArrayList(Arrays.asList(new String[]{"internal_campaign_click"})), "tap", "home", contentsPremiumPartner.getTitle().toLowerCase(), "home", "home", "static", null, new StringBuilder().append("premium ").append(contentsPremiumPartner.getTitle().toLowerCase()).toString(), "premium link", contentsPremiumPartner.getTitle(), "TDB", tags, null, null, null, null);
            String type = contentsPremiumPartner.getAction().getType();
            char c = 65535;
            // Maps the action type to c: "internal_webview" gives 0, "external_link" 1 and
            // "webview" 2; a hash match with a different string, or any other type, keeps 65535
            // and falls to the default branch, so only the click is logged.
            switch (type.hashCode()) {
                case -4084754:
                    if (type.equals("external_link")) {
                        c = 1;
                        break;
                    }
                    break;
                case 1224424441:
                    if (type.equals("webview")) {
                        c = 2;
                        break;
                    }
                    break;
                case -320168841:
                    if (type.equals("internal_webview")) {
                        c = 0;
                        break;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    // Passes 3 and a token flag of false, unlike the webview case, which passes 2
                    // and the action's isTokenRequired.
                    owner.getOuter().controller().showSection(59, false, 3, content, Boolean.valueOf(false));
                    return;
                case 1:
                    // An external link opens in another app through ACTION_VIEW. When a token is
                    // required, it is appended to the content as "tokenWebView=" followed by the
                    // token, after "?" or, when the content already has a query, after "&".
                    String url = !contentsPremiumPartner.getAction().isTokenRequired() ? content : content + (content.contains("?") ? "&tokenWebView=" : "?tokenWebView=") + owner.getOuter().controller().getMasterData().getToken();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    owner.getOuter().startActivity(intent);
                    return;
                case 2:
                    owner.getOuter().controller().showSection(59, false, 2, content, Boolean.valueOf(contentsPremiumPartner.getAction().isTokenRequired()));
                    return;
                default:
                    return;
            }
        }
    }

    public PremiumPartnerClickHandler(PremiumPartnersCommand owner, ArrayList tags) {
        this.owner = owner;
        this.tags = tags;
    }
}
