package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.widget.toolbar.CustomToolbar;

public class ImageButtonAction implements showInAppForInbox {
    private ImageView imageButton;
    private final String actionId;
    private final int iconRes;

    public ImageButtonAction(String actionId) {
        getIdEmettitoreCarta.notify(actionId, "actionId");
        this.iconRes = R.drawable.ic_left;
        this.actionId = actionId;
    }

    public static void cancel(CustomToolbar.Default toolbarListener, ImageButtonAction imageButtonAction) {
        getIdEmettitoreCarta.notify(toolbarListener, "$toolbarListener");
        getIdEmettitoreCarta.notify(imageButtonAction, "");
        toolbarListener.cancel(imageButtonAction.actionId);
    }

    @Override
    public View notify(Context context, CustomToolbar.Default toolbarListener) {
        getIdEmettitoreCarta.notify(context, "context");
        getIdEmettitoreCarta.notify(toolbarListener, "toolbarListener");
        View inflate = LayoutInflater.from(context).inflate(2131558751, (ViewGroup) null);
        View findViewById = inflate.findViewById(R.id.toolbarImageButtonView);
        getIdEmettitoreCarta.INotificationSideChannel(findViewById, "view.findViewById(R.id.toolbarImageButtonView)");
        ImageView imageView = (ImageView) findViewById;
        this.imageButton = imageView;
        if (imageView == null) {
            getIdEmettitoreCarta.cancelAll("imageButton");
            imageView = null;
        }
        imageView.setImageResource(R.drawable.ic_left);
        ImageView imageView2 = this.imageButton;
        if (imageView2 == null) {
            getIdEmettitoreCarta.cancelAll("imageButton");
            imageView2 = null;
        }
        imageView2.setOnClickListener(new InAppManager(toolbarListener, this));
        getIdEmettitoreCarta.INotificationSideChannel(inflate, "view");
        return inflate;
    }
}
