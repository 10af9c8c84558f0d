/*
 * Abstract base for a banner layout. The constructor inflates a layout resource into this view,
 * looks up the base and shadow views, and places the subclass-built content inside the shadow
 * view. Because createContent runs from this constructor, subclass fields are not yet assigned
 * when it is called.
 */
package o;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

abstract class getACampaign extends RelativeLayout {
    final getSign config;
    RelativeLayout bannerBaseView;
    public boolean visible;
    View rootView;
    RelativeLayout shadowView;

    getACampaign(getSign config, Context context) {
        super(context);
        this.config = config;
        rootView = inflate(context, 2131558741, this);
        bannerBaseView = rootView.findViewById(com.ixdebex.mobiletr.R.id.medallia_banner_base_view);
        this.shadowView = rootView.findViewById(com.ixdebex.mobiletr.R.id.medallia_shadow_view);
        this.shadowView.addView(createContent(context));
    }

    abstract View getCloseButton();

    abstract View getContentView();

    abstract boolean isExpanded();

    abstract boolean isReady();

    abstract void setupViews();

    abstract RelativeLayout createContent(Context context);
}
