package o;

import android.view.View;

import com.ixdebex.model.banner.Contents;

public final class ContentsClickListener implements View.OnClickListener {
    private reportPushEvent host;
    private Contents contents;

    @Override
    public final void onClick(View view) {
        reportPushEvent host = this.host;
        Contents contents = this.contents;
        reportPushEvent.notify listener = host.contentsListener;
        if (listener != null) {
            listener.INotificationSideChannel(contents);
        }
    }

    public ContentsClickListener(reportPushEvent host, Contents contents) {
        this.host = host;
        this.contents = contents;
    }
}
