package o;

import android.content.Context;
import android.view.View;

import com.ixdebex.mobiletr.greenpasswidget.GreenPassWidget;

/** The Green Pass screen's "remove": forgets the stored code (the widget then offers the reader again) and goes back to Home (17). */
final class RemoveGreenPassClickListener implements View.OnClickListener {
    private final AnalyticsModule fragment;

    RemoveGreenPassClickListener(AnalyticsModule fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = fragment.getActivity().getApplicationContext();
        SessionPrefs.setWidgetImagePath(context, "");
        // state 2: the widget's text opens the reader (70)
        GreenPassWidget.refreshWidget(context, 2);
        fragment.getListener().showSection(17, false);
    }
}
