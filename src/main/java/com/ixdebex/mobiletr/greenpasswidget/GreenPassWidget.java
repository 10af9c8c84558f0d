/*
 * Draws a home-screen widget whose look depends on a numeric state held in a static field: state 1
 * shows a QR code built from a string in SessionPrefs, and every other state shows the text view.
 * refreshWidget broadcasts an update carrying a new state; onReceive copies any nonzero value into
 * the field and redraws every instance through onUpdate, while other broadcasts go to the
 * framework, which calls onEnabled and onDisabled. onEnabled picks state 3 or 2 only while the
 * state is still 0, and onDisabled sets it back to 0. Each redraw also writes a flag to
 * SessionPrefs and chooses the action string sent to MainActivity on tap.
 */
package com.ixdebex.mobiletr.greenpasswidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;

import helpers.QrCodeEncoder;
import o.SessionPrefs;

public class GreenPassWidget extends AppWidgetProvider {

    /**
     * Set by the state switch in onUpdate and read right after it to build the tap intent.
     */
    private static String clickAction = "";
    /**
     * Static, so the value lasts only while the app process lives and is shared by all widget
     * instances; 0 means unset.
     */
    private static int widgetState;

    /**
     * Passing 0 redraws with the current state; a nonzero value replaces the state first, so
     * refreshWidget(context, 1) ends with the QR image shown.
     */
    public static void refreshWidget(Context context, int onlyWidgetUI) {
        Intent i = new Intent(context, GreenPassWidget.class);
        i.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        i.putExtra("extra_key_update_only_widget_ui", onlyWidgetUI);
        context.sendBroadcast(i);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        int N = appWidgetIds.length;
        // Stays false, so every state other than 1 saves false to SessionPrefs.
        Boolean activate = false;

        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);

            // widgetState does not change inside the loop, so every instance receives the same
            // views.
            switch (widgetState) {
                case 1:
                    views.setViewVisibility(R.id.appwidget_text, View.GONE);
                    views.setViewVisibility(R.id.appwidget_image, View.VISIBLE);
                    String val = SessionPrefs.getWidgetImagePath(context.getApplicationContext());
                    QrCodeEncoder qrCodeEncoder = new QrCodeEncoder(val, null, "TEXT_TYPE");
                    Bitmap bitmap = qrCodeEncoder.toBitmap();

                    views.setImageViewBitmap(R.id.appwidget_image, bitmap);
                    SessionPrefs.saveFlag(context.getApplicationContext(), true);
                    clickAction = "71";
                    break;
                case 2:
                    views.setViewVisibility(R.id.appwidget_text, View.VISIBLE);
                    views.setViewVisibility(R.id.appwidget_image, View.GONE);
                    SessionPrefs.saveFlag(context.getApplicationContext(), activate);
                    clickAction = "70";
                    break;

                case 3:
                    views.setViewVisibility(R.id.appwidget_text, View.VISIBLE);
                    views.setViewVisibility(R.id.appwidget_image, View.GONE);
                    SessionPrefs.saveFlag(context.getApplicationContext(), activate);
                    clickAction = "71";
                    break;

                default:
                    views.setViewVisibility(R.id.appwidget_text, View.VISIBLE);
                    views.setViewVisibility(R.id.appwidget_image, View.GONE);
                    SessionPrefs.saveFlag(context.getApplicationContext(), activate);
                    clickAction = "70";
            }

            Intent intent = new Intent(context, MainActivity.class);
            intent.setAction(String.valueOf(clickAction));

            // All instances share request code 101; FLAG_UPDATE_CURRENT refreshes a matching
            // pending intent instead of keeping an old one, and FLAG_IMMUTABLE keeps the receiving
            // side from altering it.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    101, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            views.setOnClickPendingIntent(R.id.appwidget_layout, pendingIntent);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }

    }

    @Override
    public void onEnabled(Context context) {
        SessionPrefs.setWidgetActive(context, true);
        // A state already set by refreshWidget is kept; only an unset state is replaced.
        if (widgetState == 0) {
            if (SessionPrefs.hasWidgets(context)) {
                widgetState = 3;
            } else {
                widgetState = 2;
            }
        }

    }

    @Override
    public void onDisabled(Context context) {

        SessionPrefs.setWidgetActive(context, false);

        widgetState = 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction()!=null) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            int[] mAppWidgetIds = appWidgetManager.getAppWidgetIds
                    (new ComponentName(context.getApplicationContext(), GreenPassWidget.class));
            Bundle extras = intent.getExtras();
            if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
                if (extras != null) {
                    // getInt yields 0 for a missing key, so update broadcasts without this extra
                    // keep the current state.
                    if (extras.getInt("extra_key_update_only_widget_ui") != 0) {
                        widgetState = extras.getInt("extra_key_update_only_widget_ui");
                    }
                    onUpdate(context, appWidgetManager, mAppWidgetIds);
                    // An update intent without any extras skips this branch, so it is neither
                    // redrawn nor passed to super.
                    return;
                }
            } else {
                // Lets AppWidgetProvider dispatch the other actions, such as enable and disable,
                // to the overrides above.
                super.onReceive(context, intent);

            }
        }
    }
}
