/*
 * Handles the intent fired when a notification or one of its buttons is tapped. handleIntent reads
 * the PushData extra, applies the tapped button's background actions as attributes and cancels the
 * notification. It then either ends early, sending a button-click broadcast for a dismiss or "Turn
 * off" tap, or broadcasts the open, reports a push-open event and starts the activity
 * getPushOpenIntent picks from whichever open extra is present. clickActionType is instance state
 * that each branch sets before calling sendButtonClickedEvent, so that broadcast carries the
 * action. Any chosen intent that no activity can handle is replaced by the app's launch intent.
 */
package com.melrerel.internal.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melrerel.Melrerel;
import com.melrerel.internal.api.event.InternalEventFactory;
import com.melrerel.internal.api.model.ClickActionType;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.push.buttons.BgAction;
import com.melrerel.internal.push.buttons.Button;
import com.melrerel.internal.ui.LandingPage;
import com.melrerel.push.PushData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PushOpenIntentHelper {

    /**
     * Extra holding the parcelable PushData; handleIntent reads data.id straight away, so every
     * intent passed to it needs this extra.
     */
    public static final String PUSH_MESSAGE_DATA = "push_message_data";

    public static final String PUSH_OPEN_DEEPLINK_URI = "push_open_deeplink";
    public static final String PUSH_OPEN_INBOX_URI = "push_open_inbox_activity";
    public static final String PUSH_OPEN_BROWSER_URI = "push_open_browser";
    public static final String PUSH_OPEN_LANDING_PAGE_URI = "push_open_landing_page_activity";
    public static final String PUSH_OPEN_PLAYSTORE = "push_open_playstore";

    /**
     * Zero-based index of the tapped button in data.buttonList; it is also reported as the button
     * position when present.
     */
    static final String KEY_NUMBER = "apx_button_number";
    public static final String PUSH_OPEN_RICH = "push_open_rich_message";
    public static final String KEY_APP_DESTROY_PUSH ="push_destroy";

    public static final int JOB_ID = 32435132;

    private final String APX_INBOX_DEEPLINK_STRING = "apx://inbox?message_id=";
    private final String APX_INBOX_RICH_STRING = "apx://rich?rich_url=";
    private final String APX_LAUNCH_INBOX_ACTION = "com.melrerel.VIEW_INBOX";

    private final String APX_DEEPLINK_STRING = "apx://deeplink?link=";
    private final String APX_LAUNCH_DEEPLINK_ACTION = "com.melrerel.VIEW_DEEPLINK";
    
    
    private final int BUTTON1 = 1;
    private final int BUTTON2 = 2;
    private final int BUTTON3 = 3;
    
    
    

    private Logger log =  LoggerFactory.getLogger();
    private Logger devLog =  LoggerFactory.getDevLogger();
    /**
     * Defaults to LAUNCH_APP and persists between calls on the same instance, so a path that does
     * not assign it reuses the previous value.
     */
    private ClickActionType clickActionType = ClickActionType.LAUNCH_APP;

    public void handleIntent(final Context context, Intent openIntent) {
        long notificationId;
        PushData data = getMessageData(openIntent);
        notificationId = data.id;
        final int serialNumberId = getMessageSerialNumberId(openIntent);
        // A "destructive" button dismisses the notification without opening anything.
        final boolean destroyNotification = openIntent.getBooleanExtra("destructive", false);


        List<Button> buttonList = data.buttonList;
        if (buttonList != null && !buttonList.isEmpty()) {
            try {
                // clicked in notification button.
                List<BgAction> bgActionList;
                // With no KEY_NUMBER extra the index is 0, so the first button's actions are
                // applied; an out-of-range index throws into the empty catch, which also skips the
                // cancel below.
                bgActionList = buttonList.get(serialNumberId).getBgActions();
                for (BgAction bgAction : bgActionList) {
                    String key = bgAction.getName();
                    String value = bgAction.getValue();
                    // A "tag" action stores Boolean.TRUE under its name and ignores the value;
                    // every other type stores the value string.
                    if ("tag".equalsIgnoreCase(bgAction.getType())) {
                        Melrerel.instance().setAttribute(key, Boolean.TRUE);
                    } else {
                        Melrerel.instance().setAttribute(key, value);
                    }
                }

                // The destructive case is skipped here because the branch below cancels the
                // notification itself.
                if (!destroyNotification) {
                    final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (manager != null) {
                        manager.cancel((int) notificationId);
                    }
                }
            } catch (Exception e) {
            }
        }

        // Dismiss path: no open broadcast, no push-open event and no activity start, only the
        // cancel and a click event with DISMISS.
        if (openIntent.hasExtra(KEY_APP_DESTROY_PUSH) || destroyNotification){
            destroyNotification(context, openIntent, data, notificationId);
            this.clickActionType = ClickActionType.DISMISS;
            sendButtonClickedEvent(context, openIntent, data);            
            return;
        }

        // A "Turn off" button on a non-image push is closed like a dismiss, but its click event
        // carries a null action type.
        if (!RichType.IMAGE.getValue().equals(data.type) && openIntent.hasExtra("button_click") && "Turn off".equals(openIntent.getStringExtra("button_click"))) {
            destroyNotification(context, openIntent, data, notificationId);
            this.clickActionType = null;
            sendButtonClickedEvent(context, openIntent, data);            
            return;
        }

        new PushBroadcastSender(context).sendOpened(data);

        destroyNotification(context, openIntent, data, notificationId);
               
        // A failure to report the open event is swallowed so the activity below still starts.
        try{
            Melrerel.instance().reportEvent(InternalEventFactory.createPushOpenEvent(data.id));
        }catch (Exception e){
        }

        final Intent launchIntent = getPushOpenIntent(context, openIntent, data);
        if (launchIntent !=  null) {
            log.d("Push opened");
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
            // setFlags replaces any flags set on the intent in getPushOpenIntent.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(launchIntent);
        } else {
            log.d("Push launch intent is null");
        }
    }

    private void destroyNotification(Context context, Intent openIntent, PushData data, long notificationId) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel((int) notificationId);
        }
    }

    private PushData getMessageData(Intent openIntent) {
        return openIntent.getParcelableExtra(PUSH_MESSAGE_DATA);
    }

    /**
     * Gives 0 when the extra is absent, which selects the first button.
     */
    private int getMessageSerialNumberId(Intent openIntent) {
        int serialNumberId = 0;
        try {
            serialNumberId = openIntent.getIntExtra(KEY_NUMBER, serialNumberId);
        } catch (Exception e) {
        }
        return serialNumberId;
    }

    /**
     * Checks extras in a fixed order (rich, inbox, deeplink, browser, landing page, Play Store),
     * and the first one present decides the intent. buttonEventSent records whether a click event
     * has already gone out, so the fallback below sends it at most once. The inbox branch and the
     * no-extra case send none unless their intent cannot be resolved.
     */
    private Intent getPushOpenIntent(Context context, Intent openIntent, PushData data) {
        Intent launchIntent = null;
        Uri uri;
        boolean buttonEventSent = true;
        if (openIntent.hasExtra(PUSH_OPEN_RICH)) {
            this.clickActionType = null;
            sendButtonClickedEvent(context, openIntent, data);            
            launchIntent = (data != null) ? new Intent("com.mapp.RICH_PUSH") : null;
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent.addCategory(context.getPackageName());
            launchIntent.putExtra("com.mapp.RICH_PUSH", APX_INBOX_RICH_STRING + data.iosApxMedia + "&type=" + data.type + "&id=" + String.valueOf(data.id));
        } else if (openIntent.hasExtra(PUSH_OPEN_INBOX_URI)) {
            buttonEventSent = false;
            uri = Uri.parse(APX_INBOX_DEEPLINK_STRING + openIntent.getStringExtra(PUSH_OPEN_INBOX_URI));
            launchIntent = new Intent(APX_LAUNCH_INBOX_ACTION, uri);
        } else if (openIntent.hasExtra(PUSH_OPEN_DEEPLINK_URI)) {
            String url = openIntent.getStringExtra(PUSH_OPEN_DEEPLINK_URI);
            clickActionType = ClickActionType.OPEN_DEEP_LINK;
            // An empty link leaves launchIntent null, so the fallback launch intent is used; the
            // click event is still sent once, at the line after this block.
            if (!TextUtils.isEmpty(url)) {
                devLog.d("DEEPLINK : Hence pass the link to client App = " + url);
                String uriString = APX_DEEPLINK_STRING + Uri.encode(url) + "&message_id="+ data.id;
                uri = Uri.parse(uriString);
                launchIntent = new Intent(APX_LAUNCH_DEEPLINK_ACTION, uri);
                launchIntent.addCategory(context.getPackageName());
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            sendButtonClickedEvent(context, openIntent, data);
        } else if (openIntent.hasExtra(PUSH_OPEN_BROWSER_URI)) {
            clickActionType = ClickActionType.OPEN_LANDING_PAGE;
            sendButtonClickedEvent(context, openIntent, data);             
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(openIntent.getStringExtra(PUSH_OPEN_BROWSER_URI)));
        } else if (openIntent.hasExtra(PUSH_OPEN_LANDING_PAGE_URI)) {
            clickActionType = ClickActionType.OPEN_LANDING_PAGE;
            sendButtonClickedEvent(context, openIntent, data);             
            launchIntent = new Intent(context, LandingPage.class);
            launchIntent.setData(Uri.parse(openIntent.getStringExtra(PUSH_OPEN_LANDING_PAGE_URI)));
        } else if(openIntent.hasExtra(PUSH_OPEN_PLAYSTORE)){
            clickActionType = ClickActionType.OPEN_STORE;
            sendButtonClickedEvent(context, openIntent, data);             
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(openIntent.getStringExtra(PUSH_OPEN_PLAYSTORE)));
        } else {
            buttonEventSent = false;
        }

        // Covers both a null intent and one that no installed activity matches.
        if (!canHandleIntent(context, launchIntent)) {
            if (!buttonEventSent) {
                sendButtonClickedEvent(context, openIntent, data);
            }
            return getDefaultActivityIntent(context);
        }

        return launchIntent;
    }

    /**
     * Splits on "&" and then on the first "=", URL-decoding keys and values as UTF-8. A parameter
     * with no "=" after its first character keeps its raw text as the key with a null value, and
     * repeated keys collect values in order. Example: "a=1&a=2&b" gives {a=[1, 2], b=[null]}.
     */
    private Map<String, List<String>> splitQuery(String query) throws UnsupportedEncodingException {
        final Map<String, List<String>> params = new LinkedHashMap<>();
        for (String param : query.split("&")) {
            int separatorIndex = param.indexOf("=");
            String key = separatorIndex > 0 ? URLDecoder.decode(param.substring(0, separatorIndex), "UTF-8") : param;
            if (!params.containsKey(key)) {
                params.put(key, new LinkedList<String>());
            }
            String value = separatorIndex > 0 && param.length() > separatorIndex + 1
                    ? URLDecoder.decode(param.substring(separatorIndex + 1), "UTF-8") : null;
            params.get(key).add(value);

            devLog.d("  key= " + key);
            devLog.d("  value= " + value);
        }
        return params;
    }

    private boolean canHandleIntent(final Context context, final Intent intent) {
        return intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    private Intent getDefaultActivityIntent(final Context context) {
        // getLaunchIntentForPackage can return null, in which case handleIntent only logs that the
        // launch intent is null.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private void sendButtonClickedEvent(Context context, Intent openIntent, PushData data){
        // Events are sent only for button taps; a null label is reported with position -1.
        if (openIntent.hasExtra("button_click")) {
            String label = openIntent.getStringExtra("button_click");
            int buttonPos = -1;
            if(label != null){
                buttonPos = findButtonPosition(openIntent, label);
            }
            new PushBroadcastSender(context).sendButtonClicked(data, label, buttonPos, this.clickActionType);
        }
    }

    /**
     * Reads PushData again from the intent. KEY_NUMBER wins when present. Otherwise a non-image
     * push with buttons gives 3, and a non-image push without buttons gives 1 for "Play" and 2 for
     * any other label. An image push without KEY_NUMBER gives -1.
     */
    private int findButtonPosition(Intent openIntent, String label) {
                PushData data = openIntent.getParcelableExtra(PUSH_MESSAGE_DATA);
        int position = -1;
        if (openIntent.hasExtra(PushOpenIntentHelper.KEY_NUMBER))
            return openIntent.getIntExtra(PushOpenIntentHelper.KEY_NUMBER, -1);
        else if (!RichType.IMAGE.getValue().equals(data.type) && data.buttonList != null && data.buttonList.size() > 0)
            return BUTTON3;
        else if (!RichType.IMAGE.getValue().equals(data.type) && (data.buttonList == null || data.buttonList.size() == 0)) {
            if (label.equals("Play"))
                return BUTTON1;
            else
                return BUTTON2;

        }
        return position;
    }

}
