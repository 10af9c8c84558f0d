package o;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.ixdebex.mobiletr.greenpasswidget.GreenPassWidget;

/** The Green Pass screen's "add widget": asks the launcher to pin the widget, which then shows the QR code. */
final class AddWidgetClickListener implements View.OnClickListener {
    private final AnalyticsModule fragment;

    AddWidgetClickListener(AnalyticsModule fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = fragment.getActivity().getApplicationContext();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (Build.VERSION.SDK_INT >= 26 && manager.isRequestPinAppWidgetSupported()) {
            manager.requestPinAppWidget(new ComponentName(context, GreenPassWidget.class), null, null);
        }
        // state 1: the widget shows the stored code
        GreenPassWidget.refreshWidget(context, 1);
    }
}
