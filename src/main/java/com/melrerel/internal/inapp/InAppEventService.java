/*
 * Shows in-app messages from a response one at a time and reports statistics for those that are
 * not shown. showInApps parses the body with Gson. When no sequence is in progress, it stamps the
 * event id on each message, registers a dismissal callback and shows the first one. When that
 * callback fires, it removes the dismissed message and shows the new head, or on error reports the
 * rest as not displayed and clears the list. A response arriving while the list is non-empty is
 * not queued: its messages are only reported.
 */
package com.melrerel.internal.inapp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melrerel.Melrerel;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.model.InAppMessage;
import com.melrerel.internal.inapp.model.InAppMessageDismissalCallback;
import com.melrerel.internal.inapp.nativemodel.NativeInAppResponse;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.ui.UiUtils;
import com.google.gson.Gson;

import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public class InAppEventService extends InApp{

    private final Logger devLog = LoggerFactory.getDevLogger();

    private Logger log = LoggerFactory.getLogger();

    private static final String actionType = "inapp";
    /**
     * Values of InAppMessage.getType(): 0 full screen, 1 banner, 2 modal; any other type shows
     * nothing.
     */
    private final int FULLSCREEN_TYPE_INAPP = 0;
    private final int BANNER_TYPE_INAPP = 1;
    private final int MODAL_TYPE_INAPP = 2;
    /**
     * Values of the banner location's position; a banner with any other position shows nothing.
     */
    private final int BANNER_POSITION_TOP = 0;
    private final int BANNER_POSITION_BOTTOM = 1;
    private NativeInAppResponse inAppResponse;
    /**
     * Queue of the current sequence, whose head is the message on screen or about to be shown;
     * non-empty blocks new responses, null or empty lets the next response start a sequence.
     */
    private List<InAppMessage> inAppResponseMessagesList;

    private InAppMessageDismissalCallback inAppMessageDismissalCallback;



    public static final String LANDING_PAGE_HTML = "html_encoded_string#landing_page_load_html";
    public static final String EVENT_ID = "html_encoded_string#landing_page_eventId";
    public static final String TEMPLATE_ID = "html_encoded_string#landing_page_template_id";
    public static final String DISMISSAL_TIME = "html_encoded_string#landing_page_dismissal_time";
    public static final String ABOUT_BLANK = "about:blank";

    public InAppEventService(Context context, DeviceManager deviceManager, EventBus eventBus, NetworkManager netManager, NetworkRequestFactoryProducer networkRequestFactoryProducer, SSLSocketFactory sslSocketFactory) {

        super(context, deviceManager, eventBus, netManager, networkRequestFactoryProducer, sslSocketFactory, actionType);
    }


    @Override
    protected void showInApps(NetworkResponse networkResponseMessage) {

        try {
            inAppResponse = new Gson().fromJson(networkResponseMessage.getBody(), NativeInAppResponse.class);
            if (inAppResponse != null && inAppResponse.getMessages() != null) {
                // Each incoming message is reported with reason "other_message_displaying" and
                // dropped, while the current sequence continues unchanged.
                if (inAppResponseMessagesList != null && !inAppResponseMessagesList.isEmpty()) {

                    for (int index = 0; index < inAppResponse.getMessages().size(); index++) {
                        Melrerel.instance().triggerStatistcs(context, UiUtils.getInAppStatisticsRequestObject(inAppResponse.getMessages().get(index).getTemplate_id(), inAppResponse.getEventId(), "ia_message_not_displayed", null, "other_message_displaying", null));
                    }
                } else {
                    // The response's own list becomes the queue, so later removals change that
                    // same list object.
                    inAppResponseMessagesList = inAppResponse.getMessages();
                    if (!inAppResponseMessagesList.isEmpty()) {
                        // Every message carries the response's event id so later statistics can
                        // read it from the message itself.
                        for (int i = 0; i < inAppResponseMessagesList.size(); i++) {
                            inAppResponseMessagesList.get(i).setEvent_id(inAppResponse.getEventId());
                        }
                        inAppResponseMessagesList.get(0).setEvent_id(inAppResponse.getEventId());
                        // A fresh callback object is created for each sequence, replacing the one
                        // held in the field.
                        addInAppMessageDismissalCallback();
                        try {
                            showInAppMessages(inAppResponseMessagesList.get(0).getTemplate_id(), inAppResponse.getEventId(), inAppResponseMessagesList.get(0));
                        } catch (Exception e) {
                            // Resetting to null lets the next response start a new sequence
                            // instead of being reported as blocked; the rethrow reaches the outer
                            // catch, which only prints the stack trace.
                            inAppResponseMessagesList = null;
                            throw e;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Removes every entry with this template id, not just the first; i-- keeps the index on the
     * element that shifted into the freed slot. For [5, 7, 5] and id 5: i=0 removes, giving [7,
     * 5]; i returns to 0 and 7 is kept; i=1 removes, leaving [7].
     */
    private void removeElementFromMessages(int templateId) {
        devLog.d("  T", "TemplateId received =  " + templateId);

        for (int i = 0; i < inAppResponseMessagesList.size(); i++) {
            devLog.d("  T", "TemplateId''s in the list = " + inAppResponseMessagesList.get(i).getTemplate_id());

            if (templateId == inAppResponseMessagesList.get(i).getTemplate_id()) {
                devLog.d("  T", "TemplateId matches in the list ");

                inAppResponseMessagesList.remove(inAppResponseMessagesList.get(i));
                i--;
            }
        }
    }

    private void showInAppMessages(final int templateId, final String eventId, final InAppMessage inAppMessage) {
        devLog.d("  T", "showInAppMessages size = " + inAppResponseMessagesList.size());

        final String landingPageHtmlContent = inAppMessage.getContent();
        final String trigger = inAppMessage.getEvent_key();
        // Full screen and modal share showModalTypeDialog and differ only in the boolean argument,
        // true here and false for modal.
        if (inAppMessage.getType() == FULLSCREEN_TYPE_INAPP) {
            devLog.d("  T", "show full screen " + inAppResponseMessagesList.size());

            // Posting to the main looper lets this be called from a network callback thread; the
            // delay is getDelaySeconds() times 1000, so 3 waits 3000 ms and 0 posts without delay.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (inAppMessage != null) {

                        // context is cast to Activity, so the service must have been built with an
                        // Activity; unlike the banner branches, failures here are not caught
                        // inside the runnable.
                        showModalTypeDialog((Activity) context, inAppMessage.getBehaviour(), inAppMessage.getLocation(), inAppMessage.getContent(), inAppMessage.getTemplate_id(), eventId, true, trigger);

                    }
                }
            }, inAppMessage.getBehaviour().getDelaySeconds() != 0 ?inAppMessage.getBehaviour().getDelaySeconds() * 1000 : 0);

        } else if (inAppMessage.getType() == BANNER_TYPE_INAPP) {
            // Top and bottom banners go through the same showInAppBanner call with the position
            // passed on; exceptions in both are logged and swallowed on the main thread.
            if (inAppMessage.getLocation().getPosition() == BANNER_POSITION_TOP) {
                devLog.d("  T", "show banner top = " + inAppResponseMessagesList.size());

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (inAppMessage != null) {
                                showInAppBanner((Activity) context, inAppMessage.getBehaviour(), inAppMessage.getLocation(), landingPageHtmlContent, inAppMessage.getLocation().getPosition(), inAppMessage.getTemplate_id(), eventId, trigger);
                            }
                        } catch (Exception e) {
                            devLog.d("inAppCrash" + e.getMessage());
                        }
                    }
                }, inAppMessage.getBehaviour().getDelaySeconds() != 0 ?inAppMessage.getBehaviour().getDelaySeconds() * 1000 : 0);

            } else if (inAppMessage.getLocation().getPosition() == BANNER_POSITION_BOTTOM) {

                devLog.d("  T", "show banner bottom  = " + inAppResponseMessagesList.size());

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (inAppMessage != null) {
                            try {
                                showInAppBanner((Activity) context, inAppMessage.getBehaviour(), inAppMessage.getLocation(), inAppMessage.getContent(), inAppMessage.getLocation().getPosition(), inAppMessage.getTemplate_id(), eventId, trigger);
                            } catch (Exception e) {
                                devLog.d("inAppCrash" + e.getMessage());

                            }
                        }
                    }
                }, inAppMessage.getBehaviour().getDelaySeconds() != 0 ?inAppMessage.getBehaviour().getDelaySeconds() * 1000 : 0);

            }
        } else if (inAppMessage.getType() == MODAL_TYPE_INAPP) {
            devLog.d("  T", "Show Modal size = " + inAppResponseMessagesList.size());

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (inAppMessage != null) {

                        showModalTypeDialog((Activity) context, inAppMessage.getBehaviour(), inAppMessage.getLocation(), inAppMessage.getContent(), inAppMessage.getTemplate_id(), eventId, false, trigger);
                    }
                }
            }, inAppMessage.getBehaviour().getDelaySeconds() != 0 ? inAppMessage.getBehaviour().getDelaySeconds() * 1000 : 0);
        }
    }

    /**
     * Advancing the queue happens only inside this callback, so the sequence stays in progress
     * until the shown message reports dismissal.
     */
    private void addInAppMessageDismissalCallback() {
        inAppMessageDismissalCallback = new InAppMessageDismissalCallback();
        inAppMessageDismissalCallback.addOnInAppMessageDismissalCallback(new InAppMessageDismissalCallback.onInAppMessageDismissalCallback() {
            @Override
            public void onInAppMessageDismissalCallback(int templateId, String eventId, boolean error) {

                devLog.d("  T", "onInAppMessageDismissalCallback size = " + inAppResponseMessagesList.size());


                // On error the dismissed template is removed and every message still queued is
                // reported with reason "session_interrupted_error", using its stamped event id,
                // before the queue is emptied.
                if (error) {
                    //remove all messages and show statistics not displayed.
                    removeElementFromMessages(templateId);
                    for (int i = 0; i < inAppResponseMessagesList.size(); i++) {
                        Melrerel.instance().triggerStatistcs(context, UiUtils.getInAppStatisticsRequestObject(inAppResponseMessagesList.get(i).getTemplate_id(), inAppResponseMessagesList.get(i).getEvent_id(), "ia_message_not_displayed", null, "session_interrupted_error", null));
                    }

                    inAppResponseMessagesList.clear();

                } else {

                    // go to next message, last element goes out of the screen.
                    if (isNotListEmpty()) {
                        // The dismissed template is dropped; if it was the last message the list
                        // ends empty, so the next response can start a new sequence.
                        removeElementFromMessages(templateId);
                        if (isNotListEmpty()) {
                            // eventId comes from the dismissed message, which matches the head's
                            // because the whole sequence was stamped with one event id.
                            showInAppMessages(templateId, eventId, inAppResponseMessagesList.get(0));
                        }
                    }
                }
            }
        });

    }

    /**
     * True only for a non-null list with at least one element.
     */
    private boolean isNotListEmpty() {
        return (inAppResponseMessagesList != null && !inAppResponseMessagesList.isEmpty() && inAppResponseMessagesList.size() > 0);
    }


}
