/*
 * Forwards a click on one banner item to the adapter's OnBannerClickListener, passing the Contents
 * given at construction; nothing happens while the adapter has no listener.
 */
package o;

import android.view.View;

import com.ixdebex.model.banner.Contents;

public final class ContentsClickListener implements View.OnClickListener {
    private BannerPagerAdapter host;
    private Contents contents;

    @Override
    public final void onClick(View view) {
        BannerPagerAdapter host = this.host;
        Contents contents = this.contents;
        // The listener is read from the adapter on each click, so one set or cleared after
        // construction still applies.
        BannerPagerAdapter.OnBannerClickListener listener = host.listener;
        if (listener != null) {
            listener.onBannerClick(contents);
        }
    }

    public ContentsClickListener(BannerPagerAdapter host, Contents contents) {
        this.host = host;
        this.contents = contents;
    }
}
