/*
 * Turns a server response into queued in-app messages and shows them one at a time on the current
 * activity. showInApps parses the body with Gson into a native list and a web list, stamps each
 * message with the response's event id, registers a dismissal callback and schedules the head of
 * the native list, or the head of the web list when there is no native message. Native messages
 * are drawn here as an AlertDialog (full screen or modal) or as a sub-panel window banner; web
 * messages go to display methods of the InApp base class. Button taps run fireAction, and the
 * dismissal callback removes the shown template from its list and then either schedules the next
 * head or, on a programmatic dismissal, reports the rest as not displayed and clears both lists.
 */
package com.melrerel.internal.inapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melrerel.Melrerel;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.model.APXInboxMessage;
import com.melrerel.internal.inapp.model.InAppMessage;
import com.melrerel.internal.inapp.model.InAppMessageDismissalCallback;
import com.melrerel.internal.inapp.nativemodel.Behaviour;
import com.melrerel.internal.inapp.nativemodel.InAppButton;
import com.melrerel.internal.inapp.nativemodel.Location;
import com.melrerel.internal.inapp.nativemodel.Message;
import com.melrerel.internal.inapp.nativemodel.NativeInAppResponse;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.ui.LandingPage;
import com.melrerel.internal.ui.UiUtils;
import com.melrerel.sdk.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLSocketFactory;

/**
 * Fields used here but not declared here, such as context, devLog, modalDialog, timerModal,
 * timerBanner and the display and dismissal timestamps, are inherited from InApp.
 */
public class NativeInAppEventService extends InApp {
	/**
	 * Percentage used by loadImage: 33 becomes a factor of 0.33 on the reference dimension.
	 */
	private static final int IMAGE_SIZE = 33;

	/**
	 * Native queue; element 0 is the message currently scheduled or shown. showInApps accepts a
	 * new response only when this list and the web list are both null or empty.
	 */
	private List<Message> nativeInAppMessages;
	/**
	 * Web queue with the same head-is-current rule; it is advanced only once the native queue is
	 * empty.
	 */
	private List<InAppMessage>  webInAppMessages;

	/**
	 * Compared with getType() of both message kinds; any other value schedules nothing in
	 * triggerNativeInAppDialog or triggerWebInAppDialog.
	 */
	private final int FULLSCREEN_TYPE_INAPP = 0;
	private final int BANNER_TYPE_INAPP 	= 1;
	private final int MODAL_TYPE_INAPP 		= 2;

	/**
	 * Compared with Location.getPosition(). For full-screen and modal images, 1 shrinks the image
	 * to 33% of the dialog height; for banners, 1 docks the banner at the bottom and 0 at the top.
	 */
	private final int FULLBACKGROUND 		= 0;
	private final int HALFBACKGROUND 		= 1;
	/**
	 * Passed to the InApp constructor; inside fireAction a parameter with the same name shadows
	 * it.
	 */
	private static final String actionType  = "nativeinapp";

	/**
	 * Forwards every dependency plus the "nativeinapp" action type unchanged to InApp.
	 */
	public NativeInAppEventService(Context context, DeviceManager deviceManager, EventBus eventBus, NetworkManager networkManager, NetworkRequestFactoryProducer networkRequestFactoryProducer, SSLSocketFactory sslSocketFactory) {
		super(context, deviceManager, eventBus, networkManager, networkRequestFactoryProducer, sslSocketFactory, actionType);
	}

	/**
	 * A new response is taken only when both queues are null or empty; otherwise every message in
	 * it is reported as ia_message_not_displayed with reason other_message_displaying and then
	 * dropped. A response whose native list is null is ignored entirely, web messages included.
	 */
	@Override
	public void showInApps(NetworkResponse response) {
		try {

			// Gson returns null for a null body, which the check below skips; malformed JSON
			// throws and ends in the outer catch, which only prints the stack trace.
			final NativeInAppResponse nativeInAppResponse = new Gson().fromJson(response.getBody(), NativeInAppResponse.class);

			if (nativeInAppResponse != null && nativeInAppResponse.getNativeMessages() != null) {

				if (nativeInAppMessages == null || nativeInAppMessages.isEmpty()) {
					if (webInAppMessages == null || webInAppMessages.isEmpty()) {
						// The queues are replaced by the response's lists; the web list may be
						// null at this point.
						this.nativeInAppMessages = nativeInAppResponse.getNativeMessages();
						this.webInAppMessages = nativeInAppResponse.getWebMessages();


						// Each web message gets the response event id, so later
						// session_interrupted_error reports carry it.
						if (webInAppMessages != null && !webInAppMessages.isEmpty()) {
							for (int i = 0; i < webInAppMessages.size(); i++) {
								webInAppMessages.get(i).setEvent_id(nativeInAppResponse.getEventId());
							}
							webInAppMessages.get(0).setEvent_id(nativeInAppResponse.getEventId());
							addInAppMessageDismissalCallback();
						}

						// If scheduling throws, both queues are reset to null so the next response
						// is not refused as busy, and the exception is rethrown to the outer
						// catch.
						try {
						if (nativeInAppMessages != null && !nativeInAppMessages.isEmpty()) {

							for (int i = 0; i < nativeInAppMessages.size(); i++) {
								nativeInAppMessages.get(i).setEventId(nativeInAppResponse.getEventId());
							}
							nativeInAppMessages.get(0).setEventId(nativeInAppResponse.getEventId());
							addInAppMessageDismissalCallback();
							// Only the head is scheduled; the remaining messages wait for the
							// dismissal callback to take them one by one.
							triggerNativeInAppDialog(nativeInAppMessages.get(0).getTemplateId(),nativeInAppResponse.getEventId(),nativeInAppMessages.get(0));

						} else if (webInAppMessages.size() > 0) {

							// Web messages are started here only when the native list is null or
							// empty.
							triggerWebInAppDialog(webInAppMessages.get(0).getTemplate_id(),nativeInAppResponse.getEventId(),webInAppMessages.get(0));
						}
						} catch (Exception e) {
							nativeInAppMessages = null;
							webInAppMessages = null;
							throw e;
						}

					} else {
						// Busy case: each incoming native template, then each web template, is
						// reported as not displayed; the current queues stay untouched.
						for (int i=0; i < nativeInAppResponse.getNativeMessages().size(); i++) {
							Melrerel.instance().triggerStatistcs(context, UiUtils.getInAppStatisticsRequestObject(nativeInAppResponse.getNativeMessages().get(i).getTemplateId(), nativeInAppResponse.getEventId(), "ia_message_not_displayed", null, "other_message_displaying", null));
						}
						for (int i=0; nativeInAppResponse.getWebMessages() != null && i < nativeInAppResponse.getWebMessages().size(); i++) {
							Melrerel.instance().triggerStatistcs(context, UiUtils.getInAppStatisticsRequestObject(nativeInAppResponse.getWebMessages().get(i).getTemplate_id(), nativeInAppResponse.getEventId(), "ia_message_not_displayed", null, "other_message_displaying", null));
						}
					}
				} else {
					// Same reporting as above, for the case where native messages are still
					// queued.
					for (int i=0; i < nativeInAppResponse.getNativeMessages().size(); i++) {
						Melrerel.instance().triggerStatistcs(context, UiUtils.getInAppStatisticsRequestObject(nativeInAppResponse.getNativeMessages().get(i).getTemplateId(), nativeInAppResponse.getEventId(), "ia_message_not_displayed", null, "other_message_displaying", null));
					}
					for (int i=0; nativeInAppResponse.getWebMessages() != null && i < nativeInAppResponse.getWebMessages().size(); i++) {
						Melrerel.instance().triggerStatistcs(context, UiUtils.getInAppStatisticsRequestObject(nativeInAppResponse.getWebMessages().get(i).getTemplate_id(), nativeInAppResponse.getEventId(), "ia_message_not_displayed", null, "other_message_displaying", null));
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Picks the dialog theme for full screen or modal messages
	 */

	private AlertDialog.Builder initDialogTheme(final Activity activity, Message message) {
		AlertDialog.Builder builder;
		// Only type 0 gets the full-screen theme; banner, modal and any other value get the modal
		// theme.
		if (message.getType() == FULLSCREEN_TYPE_INAPP) {
			builder = new AlertDialog.Builder(activity,R.style.FullScreeenDialogTheme);
		} else {
			builder = new AlertDialog.Builder(activity,R.style.ModalDialogTheme);
		}
		return builder;
	}

	/**
	 * A single button is set up only when its title is non-empty. With two buttons, each one that
	 * has a non-empty title is set up in its own slot, btn1 or btn2. Any other count sets up no
	 * button. The list and its titles must be non-null, because isEmpty is called on them.
	 */
	private void initButtonsAction(final Activity activity, final View dialogView, final Message message){
		if (message.getButtons().size() == 1 &&  !message.getButtons().get(0).getTitle().isEmpty()) {
			setUpButton(activity, dialogView, R.id.btn1, message.getButtons().get(0),message.getTemplateId(),message.getEventId());
		} else if (message.getButtons().size() == 2) {
			if (!message.getButtons().get(0).getTitle().isEmpty()) {
				setUpButton(activity, dialogView, R.id.btn1, message.getButtons().get(0),message.getTemplateId(),message.getEventId());
			}
			if (!message.getButtons().get(1).getTitle().isEmpty()) {
				setUpButton(activity, dialogView, R.id.btn2, message.getButtons().get(1),message.getTemplateId(),message.getEventId());
			}
		}
	}


	/**
	 * A null button hides the view. Otherwise the title, text color and background tint are
	 * applied, and a click runs fireAction with the button's action, link and openInApp flag plus
	 * the message's template and event ids.
	 */
	private void setUpButton(final Activity activity, final View dialogView, final int buttonId, final InAppButton inAppButton,final Integer templateId, final String eventId) {

		Button button = dialogView.findViewById(buttonId);
		if (inAppButton == null) {
			button.setVisibility(View.GONE);
		} else {
			if (inAppButton.getTitle() != null) {
				button.setText(inAppButton.getTitle());
			}
			int colorTextButton = tryParseColor(inAppButton.getTitleColor());
			int colorBackgroundButton = tryParseColor(inAppButton.getBackgroundColor());
			// tryParseColor returns 0 for absent or unparsable input, so 0 means keeping the
			// layout's color. A parsed fully transparent black such as "#00000000" also yields 0
			// and is ignored the same way.
			if (colorTextButton != 0) {
				button.setTextColor(colorTextButton);
			}
			if (colorBackgroundButton != 0) {
				// SRC_OVER draws the color over the existing background drawable, so an opaque
				// color covers it and a translucent one tints it.
				button.getBackground().setColorFilter(colorBackgroundButton, PorterDuff.Mode.SRC_OVER);
			}

			button.setVisibility(View.VISIBLE);
			// Keeps the title's casing exactly as sent.
			button.setAllCaps(false);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(android.view.View v) {
					//handle click action according to action type and link
					fireAction(activity, dialogView, inAppButton.getAction(), inAppButton.getLink(), inAppButton.getOpenInApp(), templateId, eventId);
				}
			});
		}
	}

    /**
     * Every action first dismisses both the modal and the banner with the flag false, while the
     * close icon and the timers pass true. A null actionType matches no action; openInApp must be non-null.
     */
    private void fireAction(Activity activity,View dialogView,String actionType, String link, Boolean openInApp,Integer templateId, String eventId){

		// Matching ignores case, so "LANDINGPAGE" also selects this branch. Each action makes both
		// dismiss calls, whichever kind of message is on screen.
		if ("landingPage".equalsIgnoreCase(actionType)) {

			dismissModalDialog(activity,templateId,eventId,"user_dismissed",null, false);
			dismissBanner(activity,dialogView,activity.getWindowManager(), templateId,eventId,"user_dismissed",null,false, "ia_message_dismissal");



			// true opens the link in the LandingPage activity; false hands it to whatever app
			// handles ACTION_VIEW for it. A null or empty link skips both the report and the
			// launch, but the message has already been dismissed.
			if (openInApp){
                     /*report internal landing page shown event*/

				if(!TextUtils.isEmpty(link)) {
					// The visible time comes from displayTimeModal, which
					// showNativeBannerTypeDialog also sets, so reports from banner buttons have a
					// start time as well.
					InAppUtil.reportInappEvents(activity, templateId, eventId, "ia_message_landing_page_internal", UiUtils.getMessageVisibleTimeStamp(displayTimeModal, dismissalTimeModal), null, link);
					Intent notifIntent = new Intent(activity, LandingPage.class);
					notifIntent.setData(Uri.parse(link));
					notifIntent.addCategory(this.context.getApplicationContext().getPackageName());
					notifIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					activity.startActivity(notifIntent);
				}

			}else {

				if (!TextUtils.isEmpty(link)) {
					InAppUtil.reportInappEvents(activity, templateId, eventId, "ia_message_landing_page_external", UiUtils.getMessageVisibleTimeStamp(displayTimeModal, dismissalTimeModal), null, link);
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
					context.startActivity(browserIntent);
				}
			}

		}else if("appStore".equalsIgnoreCase(actionType)){

			dismissModalDialog(activity,templateId,eventId,"user_dismissed",null, false);
			dismissBanner(activity,dialogView,activity.getWindowManager(), templateId,eventId,"user_dismissed",null,false, "ia_message_dismissal");


			// The link is used as the package id. The Play Store's market scheme is tried first,
			// and if no activity handles it, ActivityNotFoundException falls back to the web store
			// page for the same id.
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + link)));
			} catch (ActivityNotFoundException anfe) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/details?id=" + link)));
			}

			// Reported only after one of the launch calls has returned.
			InAppUtil.reportInappEvents(activity,templateId,eventId,"ia_message_app_store",UiUtils.getMessageVisibleTimeStamp(displayTimeModal,dismissalTimeModal),null,link);

		}else if("deepLink".equalsIgnoreCase(actionType)){

			dismissModalDialog(activity,templateId,eventId,"user_dismissed",null, false);
			dismissBanner(activity,dialogView,activity.getWindowManager(), templateId,eventId,"user_dismissed",null,false, "ia_message_dismissal");

			if(!TextUtils.isEmpty(link)) {
				devLog.d("DEEPLINK : Hence pass the link to client App = " + link);
				/**
				 * we pass the link to the client APP to handle it
				 * in case he registered to com.melrerel.VIEW_DEEPLINK
				 */

				String deepLink = "apx" + "://" + "deeplink" + "?link=" + Uri.encode(link) + "&message_id=" + templateId + "&event_trigger=" + eventId;
				Intent notifIntent = new Intent("com.melrerel.VIEW_DEEPLINK", Uri.parse(deepLink));
				notifIntent.addCategory(this.context.getApplicationContext().getPackageName());
				notifIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				this.context.startActivity(notifIntent);

				InAppUtil.reportInappEvents(activity, templateId, eventId, "ia_message_deep_link", UiUtils.getMessageVisibleTimeStamp(displayTimeModal, dismissalTimeModal), null, link);

			}
		}
	}


	/**
	 * Loading and UI operations
	 */
    private void initNativeModalDialog(final View dialogView, final Activity activity, final Message message, float height) {
		// The container may be absent from the layout, hence the null check; without a parseable
		// color it keeps the layout's background.
		RelativeLayout inAppContainer = (RelativeLayout) dialogView.findViewById(R.id.inAppContainer);
		if(inAppContainer != null) {
			int color = tryParseColor(message.getTemplateBackgroundColor());
			if (color != 0) {
				inAppContainer.setBackgroundColor(color);
			}
		}

		// The content templates "background-img" and "full-screen background-img" put the image in
		// the background view; every other value uses the inline image view.
		// getContentTemplateId() must be non-null.
		if(message.getContentTemplateId().equals("background-img") || message.getContentTemplateId().equals("full-screen background-img")){
			loadImage(activity,R.id.inAppBackgroundImage,dialogView,message,height);
	    }else {
			loadImage(activity, R.id.inAppImage, dialogView, message,height);
		}

		setUpText(activity, dialogView, R.id.inAppTitle, message.getTitle(), message.getTitleColor());
		setUpText(activity, dialogView, R.id.inAppContent, message.getContent(), message.getContentColor());
		setUpImageView(activity,dialogView,R.id.inAppCloseDialog,message);

		initButtonsAction(activity, dialogView, message);

	}

	/**
	 * Wires the close icon. It is brought to the front of its parent so a background image cannot
	 * cover it, and a tap dismisses the modal with the programmatic flag true.
	 */
	private void setUpImageView(final Activity activity, View dialogView, int id , final Message message){

		ImageView textView = (ImageView) dialogView.findViewById(id);
		textView.bringToFront();
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissModalDialog(activity,message.getTemplateId(),message.getEventId(),"user_dismissed",null, true);
			}
		});

	}

	/**
	 * Null text shows as empty, and the layout's text color stays when the color string does not
	 * parse.
	 */
	private void setUpText(Activity activity, View dialogView, int id , String text , String color){
		TextView textView = (TextView) dialogView.findViewById(id);
		textView.setText(text);

		int colorTextContent = tryParseColor(color);
		if (colorTextContent != 0) {
			textView.setTextColor(colorTextContent);
		}
	}

	/**
	 * Only isNativeInApp() of the inbox message is read. It selects the queue that receives a new
	 * default-constructed message, and that queue's head is then scheduled with a fixed event id
	 * string. The head is the new message only when the queue was empty.
	 */
	public void showInAppForInbox(Context context, APXInboxMessage apxInboxMessageObj){


		if (!apxInboxMessageObj.isNativeInApp()){
			if ( this.webInAppMessages == null)
				this.webInAppMessages = new ArrayList<>();

			webInAppMessages.add(new InAppMessage());
			triggerWebInAppDialog(webInAppMessages.get(0).getTemplate_id(),"3232",webInAppMessages.get(0));

		}else {

			if ( this.nativeInAppMessages == null)
				this.nativeInAppMessages = new ArrayList<>();

			nativeInAppMessages.add(new Message());
			triggerNativeInAppDialog(nativeInAppMessages.get(0).getTemplateId(),"3232",nativeInAppMessages.get(0));

		}
	}
	/**
	 *	show Native InApp Dialogs
	 *	Start-----------------------------------------------------------------------------------------------------------
	 */

	private void loadImage(Activity activity, final int id, View layout, Message message,float height) {


		// The view is made visible before loading, and only a failed load hides it again.
		final ImageView imageView = (ImageView) layout.findViewById(id);
		imageView.setVisibility(View.VISIBLE);

		// Position 1 on a full-screen or modal message sets the image height to 33% of the dialog
		// height passed in: 1200 px gives (int)(1200 × 0.33) = 396. Banners get a square image 33%
		// of the screen width: 1080 px gives 356 × 356, and the height argument is not read.
		if( (message.getType() == MODAL_TYPE_INAPP && message.getLocation().getPosition() == HALFBACKGROUND) || (message.getType() == FULLSCREEN_TYPE_INAPP && message.getLocation().getPosition() == HALFBACKGROUND) ){
				imageView.getLayoutParams().height = (int) (height * ((float) IMAGE_SIZE / 100));
		}else if (message.getType() == BANNER_TYPE_INAPP){
			// Calc the proper image's size
			float width = InAppUtil.getWidth(activity);
			imageView.getLayoutParams().width =  (int)(width * ((float) IMAGE_SIZE / 100));
			imageView.getLayoutParams().height =  imageView.getLayoutParams().width;
		}

        // load image
		if (!activity.isDestroyed() && !activity.isFinishing())
		Glide.with(activity).asDrawable().load(Uri.parse(message.getImageURL())).listener(new RequestListener<Drawable>() {
                    // Both callbacks return false, so Glide carries on with its default handling:
                    // on success it sets the drawable with the cross-fade, and on failure the view
                    // has already been hidden. The load is skipped for a destroyed or finishing
                    // activity, where Glide.with would throw.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						imageView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }
		).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);

	}

	/**
	 * Show web InApp Dialogs
	 * Start-----------------------------------------------------------------------------------------------------------
	 */
	private void triggerWebInAppDialog(final int messageId, final String eventId, final InAppMessage inAppMessage) {

		// The type picks the base-class display: full-screen and modal messages use
		// showModalTypeDialog with the full-screen flag true or false, and banners use
		// showInAppBanner. Each is posted to the main looper after getDelaySeconds() × 1000 ms,
		// and context is cast to Activity when the post runs. Any other type schedules nothing.
		devLog.d("  T", "triggerWebInAppDialog size = " + webInAppMessages.size());
		String htmlContent = inAppMessage.getContent();
		final String trigger = inAppMessage.getEvent_key();

		if (inAppMessage.getType() == FULLSCREEN_TYPE_INAPP) {
			devLog.d("  T", "show full screen");

			Handler handler = new Handler(Looper.getMainLooper());
			// The delay is delaySeconds * 1000 ms; a zero delay posts the message at once. The
			// context must be an Activity when this runs.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (inAppMessage != null) {
						showModalTypeDialog((Activity) context, inAppMessage.getBehaviour(), inAppMessage.getLocation(), inAppMessage.getContent(), inAppMessage.getTemplate_id(), eventId, true, trigger);
					}
				}
			}, (inAppMessage.getBehaviour().getDelaySeconds() != 0) ? ((inAppMessage.getBehaviour().getDelaySeconds()) * 1000) : 0);

		} else if (inAppMessage.getType() == BANNER_TYPE_INAPP) {
			devLog.d("  T", "show banner");
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (inAppMessage != null) {
							// Only the banner path catches and logs exceptions from its display
							// call; in the other two paths an exception propagates out of the
							// Runnable.
							showInAppBanner((Activity) context, inAppMessage.getBehaviour(), inAppMessage.getLocation(), htmlContent, inAppMessage.getLocation().getPosition(), inAppMessage.getTemplate_id(), eventId, trigger);
						}
					} catch (Exception e) {
						devLog.d("inAppCrash" + e.getMessage());
					}
				}
			}, (inAppMessage.getBehaviour().getDelaySeconds() != 0) ? ((inAppMessage.getBehaviour().getDelaySeconds()) * 1000) : 0);

		} else if (inAppMessage.getType() == MODAL_TYPE_INAPP) {
			devLog.d("  T", "Show modal");
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (inAppMessage != null) {
						showModalTypeDialog((Activity) context, inAppMessage.getBehaviour(), inAppMessage.getLocation(), inAppMessage.getContent(), inAppMessage.getTemplate_id(), eventId, false, trigger);
					}
				}
			}, (inAppMessage.getBehaviour().getDelaySeconds() != 0) ? ((inAppMessage.getBehaviour().getDelaySeconds()) * 1000) : 0);
		}
	}

	/**
	 * Posts to the main looper after getDelaySeconds() × 1000 ms (3 gives 3000 ms, 0 runs at
	 * once), then shows a banner for type 1 or an AlertDialog for types 0 and 2. Banners take
	 * their event id from the message, while dialogs use the eventId argument.
	 */
	private void triggerNativeInAppDialog(final int messageId, final String eventId, final Message inAppMessage) {
		devLog.d("  T", "showNativeInAppMessages size = " +  nativeInAppMessages.size());
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				if (inAppMessage.getType() == BANNER_TYPE_INAPP) {
					showNativeBannerTypeDialog((Activity) context, inAppMessage.getBehaviour(), inAppMessage, inAppMessage.getLocation(), inAppMessage.getLocation().getPosition());

				}else if (inAppMessage.getType() == FULLSCREEN_TYPE_INAPP || inAppMessage.getType() == MODAL_TYPE_INAPP){
					showNativeModalTypeDialog((Activity) context,inAppMessage.getType(), inAppMessage.getBehaviour(),inAppMessage, inAppMessage.getLocation(), inAppMessage.getTemplateId(),eventId);

				}

			}
		},(inAppMessage.getBehaviour().getDelaySeconds() != 0)? ((inAppMessage.getBehaviour().getDelaySeconds())*1000) : 0 );

	}

	/**
	 * On dismissal the native queue is handled first. With the programmatic flag set, the
	 * dismissed message is removed, every remaining native message is reported as not displayed
	 * with reason session_interrupted_error, and the queue is cleared. In that branch the web
	 * queue is then reported and cleared the same way. Without the flag, the next native message is shown, and once the
	 * native queue is empty the web queue is advanced instead.
	 */
	private void addInAppMessageDismissalCallback() {

		InAppMessageDismissalCallback inAppMessageDismissalCallback = new InAppMessageDismissalCallback();

		inAppMessageDismissalCallback.addOnInAppMessageDismissalCallback(new InAppMessageDismissalCallback.onInAppMessageDismissalCallback() {
			@Override
			public void onInAppMessageDismissalCallback(int templateId, String eventId, boolean programmaticDismissal) {

				devLog.d("  T","(native in-app) onInAppMessageDismissalCallback size = " +  nativeInAppMessages.size());
				// Template ids are matched by value, and removeNativeMessage drops every queued
				// entry with that id, not only the head.
				if (isNotNativeListEmpty()) {
					if (programmaticDismissal) {
						removeNativeMessage(templateId);
						for (int i=0; i < nativeInAppMessages.size(); i++) {
							Melrerel.instance().triggerStatistcs(context, UiUtils.getInAppStatisticsRequestObject(nativeInAppMessages.get(i).getTemplateId(), nativeInAppMessages.get(i).getEventId(), "ia_message_not_displayed", null, "session_interrupted_error", null));
						}
						nativeInAppMessages.clear();
						removeMessageFromWebMessagesList(templateId,eventId,programmaticDismissal);

					} else  if (isNotNativeListEmpty()){
						removeNativeMessage(templateId);
			            if( isNotNativeListEmpty()) {
							// The new head goes through triggerNativeInAppDialog, so its own delay
							// applies again before it shows.
							triggerNativeInAppDialog(templateId, eventId, nativeInAppMessages.get(0));
						}else {
			            	removeMessageFromWebMessagesList(templateId,eventId,programmaticDismissal);
						}

					}
				}else {
					removeMessageFromWebMessagesList(templateId,eventId,programmaticDismissal);
				}
			}
		});

	}

	/**
	 * Removes every entry whose template id equals the argument; i-- rechecks the index the next
	 * element has shifted into. For ids [4, 4, 7] and 4: index 0 is removed and i drops to -1, the
	 * loop's i++ revisits index 0 (now the second 4) and removes it, leaving [7].
	 */
	private void removeNativeMessage(int templateId){
		devLog.d("  T","TemplateId received =  " + templateId);
		for (int i=0; i < nativeInAppMessages.size(); i++){
			devLog.d("  T","TemplateId''s in the list = " + nativeInAppMessages.get(i).getTemplateId());
			if ( templateId == nativeInAppMessages.get(i).getTemplateId()){
				devLog.d("  T","TemplateId matches in the list ");
				nativeInAppMessages.remove(i--);
			}
		}
	}

	/**
	 * A null or empty web queue does nothing. When programmatic, the template is removed, each
	 * remaining web message is reported as not displayed with session_interrupted_error and its
	 * own event id, and the queue is cleared. Otherwise the template is removed and the new head,
	 * if any, is scheduled.
	 */
	private void removeMessageFromWebMessagesList(int templateId, String eventId, boolean programmaticDismissal) {
		if (webInAppMessages != null && !webInAppMessages.isEmpty()) {
			devLog.d("  T", "(web in-app) onInAppMessageDismissalCallback size = " + webInAppMessages.size());
			if (programmaticDismissal) {
				removeWebMessage(templateId);
				for (int i=0; i < webInAppMessages.size(); i++) {
					Melrerel.instance().triggerStatistcs(context, UiUtils.getInAppStatisticsRequestObject(webInAppMessages.get(i).getTemplate_id(), webInAppMessages.get(i).getEvent_id(), "ia_message_not_displayed", null, "session_interrupted_error", null));
				}

				webInAppMessages.clear();

			} else if (isNotWebListEmpty()) {
				removeWebMessage(templateId);
				if (isNotWebListEmpty()) {
					triggerWebInAppDialog(templateId, eventId, webInAppMessages.get(0));
				}
			}
		}
	}


	/**
	 * The same removal loop as removeNativeMessage, applied to the web queue.
	 */
	private void removeWebMessage(int templateId) {

		devLog.d("  T", "TemplateId received =  " + templateId);
		for (int i = 0; i < webInAppMessages.size(); i++) {
			devLog.d("  T", "TemplateId''s in the list = " + webInAppMessages.get(i).getTemplate_id());
			if (templateId == webInAppMessages.get(i).getTemplate_id()) {
				devLog.d("  T", "TemplateId matches in the list ");
				webInAppMessages.remove(i--);
			}
		}
	}

	/**
	 * A null list counts as empty, so the queue-advance paths can call this before the lists
	 * exist.
	 */
	private boolean isNotWebListEmpty(){
		return webInAppMessages != null && !webInAppMessages.isEmpty() && webInAppMessages.size() > 0	;
	}

	private boolean isNotNativeListEmpty(){
		return nativeInAppMessages != null && !nativeInAppMessages.isEmpty() && nativeInAppMessages.size() > 0	;
	}

	/**
	 * Records the display time, locks orientation only for the modal type, and sizes the window
	 * from Location percentages of the screen. Width 90 on 1080 px gives 972; height 50 on 2000 px
	 * gives 1000, while a height of exactly 100 keeps the full screen height unscaled. type is
	 * unboxed for the comparison, so it must be non-null.
	 */
	private void showNativeModalTypeDialog(final Activity ctx, Integer type, final Behaviour behavior, final Message message, final Location location, final int templateId, final String eventId) {

		displayTimeModal = UiUtils.getCurrentTime();
        if (type == MODAL_TYPE_INAPP)
			InAppUtil.lockOrientationForAWhile(ctx);

		float newWidth = (float) (location.getWidth() / 100.0) * InAppUtil.getWidth(ctx);

		float newHeight = InAppUtil.getHeight(ctx);
		if (location.getHeight() != 100) {
			newHeight = newHeight * (float) (location.getHeight() / 100.0);
		}


		AlertDialog.Builder builder = initDialogTheme(ctx,message);
			devLog.d("Modal width = " + newWidth );
			devLog.d("Modal height = " + newHeight);

			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
			// Full-screen and modal messages share this layout; initDialogTheme supplies the
			// difference in theme.
			View dialogView = inflater.inflate(R.layout.dialog_full_screen_2,null);
			initNativeModalDialog(dialogView, ctx, message,newHeight);

			builder.setView(dialogView);

			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Back is consumed only while the modal is showing, and it dismisses the modal
					// with the programmatic flag true; other keys fall through.
					boolean ret = false;
					if (keyCode == KeyEvent.KEYCODE_BACK) {

						if( modalDialog != null && modalDialog.isShowing() ){
							ret = true;
							dismissModalDialog(ctx, templateId,eventId,"user_dismissed",null, true);
						}
					}
					return ret;
				}
			});
			// Show Dialog
			try {
				modalDialog = builder.create();
				// Non-cancelable, so back and outside taps do not cancel the dialog by themselves;
				// back is handled by the key listener above.
				modalDialog.setCancelable(false);
				// requestWindowFeature has to come before show(), which installs the dialog's
				// content.
				modalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				modalDialog.getWindow().getAttributes().windowAnimations = R.style.CustomLeftDialogAnimation;
				modalDialog.show();
				modalDialog.getWindow().setLayout((int) newWidth, (int) newHeight);

				if (message.getType() == MODAL_TYPE_INAPP)
					modalDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_rectangle);

				// getDisplaySeconds() of 0 means no auto-dismiss. Otherwise a java.util.Timer
				// fires once on its own background thread after seconds × 1000 ms (8 gives 8000
				// ms) and dismisses with reason timeout_expiration.
				if (behavior.getDisplaySeconds() != 0) {
					timerModal = new Timer();
					timerModal.schedule(new TimerTask() {
						@Override
						public void run() {
							dismissModalDialog(ctx,templateId,eventId, "timeout_expiration",null, true);

						}
					}, behavior.getDisplaySeconds() * 1000);
				}

				// Reached only when show() did not throw, so the displayed statistic follows a
				// successful show.
				Melrerel.instance().triggerStatistcs(ctx, UiUtils.getInAppStatisticsRequestObject(templateId, eventId, "ia_message_displayed", null, null, null));

			} catch (Exception e) {
				e.printStackTrace();
				// Not shown: reported so, and the queue moves on as after a dismissal.
				InAppUtil.reportInappEvents(ctx, templateId, eventId, "ia_message_not_displayed", null, "session_interrupted_error", null);
			}

	}

	/**
	 * Returns 0 when the platform reports no navigation bar or lacks the dimen; getIdentifier
	 * returns 0 for a missing name, which the > 0 checks catch.
	 */
	private int getNavigationBarHeight(Context context) {
		Resources resources = context.getResources();
		if (!hasNavBar(resources)) {
			return 0;
		}
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return resources.getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	/**
	 * Reads the platform's config_showNavigationBar boolean; a missing resource counts as no bar.
	 */
	private boolean hasNavBar(Resources resources) {
		int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		return id > 0 && resources.getBoolean(id);
	}

	/**
	 * Adds the banner as a sub-panel window on the activity's window rather than as a dialog, then
	 * wires the close icon, the buttons and an optional auto-dismiss timer.
	 */
	private void showNativeBannerTypeDialog(final Activity ctx, final Behaviour behavior, final Message message, final Location location,int position) {

		displayTimeModal = UiUtils.getCurrentTime();
		displayTimeBanner = UiUtils.getCurrentTime();
		InAppUtil.lockOrientationForAWhile(ctx);

		float widthRatio 		= (float)(location.getWidth() / 100.0);
		float screenWidth 		= InAppUtil.getWidth(ctx);
		float heightRatio 		= (float)(location.getHeight() / 100.0);
		float screenHeight 		= InAppUtil.getHeight(ctx);

		int INAPP_BANNER_HEIGHT = 0;

		final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
		params.format 	= PixelFormat.RGBA_8888;
		params.width 	= (int) (widthRatio * screenWidth);
		// Example: height 15 on a 2000 px screen gives 300 px of content.
		int newHeight 	= (int) (heightRatio * screenHeight);
		params.height 	= newHeight;
		final int navBarHeight 	= getNavigationBarHeight(ctx);

		// Position 1 docks at the bottom and adds the navigation bar height (300 + 126 = 426); any
		// other value docks at the top and adds the status bar height (300 + 72 = 372). The
		// wrapper margins set below take back that extra space, so the content keeps its 300 px
		// clear of the system bars.
		if (position == HALFBACKGROUND){
			//Bottom
			params.gravity 	= Gravity.BOTTOM | Gravity.START;
			params.height = newHeight + navBarHeight;
		}else {
			//top
			params.gravity = Gravity.TOP | Gravity.START;
			INAPP_BANNER_HEIGHT = InAppUtil.getStatusBarHeight(ctx);
			params.height = newHeight + INAPP_BANNER_HEIGHT;
		}


		// NOT_FOCUSABLE leaves key events, back included, with the activity; WATCH_OUTSIDE_TOUCH
		// lets the window be told about touches outside it. The token set next ties the sub-panel
		// to the activity's window.
		params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.token = ctx.getWindow().getDecorView().getRootView().getWindowToken();

		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);

		final View dialogView = inflater.inflate(R.layout.dialog_banner3, null);



		//Change color
		final ConstraintLayout wrapperLayout = (ConstraintLayout) dialogView.findViewById(R.id.wrapperLayout);

		// With no parseable color the banner falls back to white, whereas the modal container
		// keeps its layout color.
		if(wrapperLayout != null) {
			int color = tryParseColor(message.getTemplateBackgroundColor());
			if (color != 0) {
				wrapperLayout.setBackgroundColor(color);
			} else {
				wrapperLayout.setBackgroundColor(Color.WHITE);
			}
		}
		/** Bitmap for inApp banner*/
		loadImage(ctx,R.id.bannerImage,dialogView,message,IMAGE_SIZE);

		setUpText(ctx, dialogView, R.id.bannerTitle, message.getTitle(), message.getTitleColor());
		setUpText(ctx, dialogView, R.id.bannerContent, message.getContent(), message.getContentColor());


		//init close button
		final ImageView textView = (ImageView) dialogView.findViewById(R.id.bannerInAppCloseDialog);
		initButtonsAction(ctx,dialogView,message);

		// This manager instance is captured by the close and timer handlers and passed to
		// dismissBanner.
		final WindowManager windowManager = ((WindowManager) ctx.getBaseContext().getSystemService(Context.WINDOW_SERVICE));

		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissBanner(ctx,dialogView, windowManager,message.getTemplateId(),message.getEventId(), "user_dismissed",null,true, "ia_message_dismissal");
			}
		});

		// Position 0 (top) uses the up animation and only a top margin of the status bar height.
		// Any other position uses the down animation and a bottom margin of the navigation bar
		// height. Its top margin is 0 for position 1, but it is the status bar height for a value
		// other than 0 or 1, since such a value was also docked at the top.
		if (position == FULLBACKGROUND){
			// select animation
			params.windowAnimations = R.style.CustomUpDialogAnimation;
			ViewGroup.MarginLayoutParams marginParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			marginParams.setMargins(0, INAPP_BANNER_HEIGHT, 0, 0);
			wrapperLayout.setLayoutParams(marginParams);

		}else {
			params.windowAnimations = R.style.CustomDownDialogAnimation;
			ViewGroup.MarginLayoutParams marginParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			marginParams.setMargins(0, INAPP_BANNER_HEIGHT, 0, navBarHeight);
			wrapperLayout.setLayoutParams(marginParams);
		}


		// The view is added only when the manager exists; the timer and the displayed statistic
		// below run either way.
		if (windowManager != null )
			windowManager.addView(dialogView, params);


		// dismiss the banner after the display duration, if one is set
		if (behavior.getDisplaySeconds() != 0) {
			// The same timer rule as the modal: 0 seconds means no auto-dismiss; otherwise the
			// banner is dismissed with timeout_expiration.
			timerBanner = new Timer();
			timerBanner.schedule(new TimerTask() {
				@Override
				public void run() {
					dismissBanner(ctx,dialogView, windowManager,message.getTemplateId(),message.getEventId(), "timeout_expiration",null,true, "ia_message_dismissal");
				}
			}, behavior.getDisplaySeconds() * 1000);
		}

		Melrerel.instance().triggerStatistcs(ctx, UiUtils.getInAppStatisticsRequestObject(message.getTemplateId(), message.getEventId(), "ia_message_displayed", null, null, null));
	}





	/**
	 * Color utilities
	 */

	private int tryParseColor(String colorStr) {
		// Returns 0 when nothing parses, and every caller reads 0 as no color. "#RRGGBB" and
		// "#AARRGGBB" go through Color.parseColor. "rgba(r,g,b,a)" takes 0–255 channels and alpha
		// from 0 to 1: "rgba(255,0,0,0.5)" gives alpha (int)(0.5 × 255) = 127 on red.
		// Integer.parseInt rejects spaces, so "rgba(255, 0, 0, 0.5)" throws, is logged, and yields
		// 0. Other formats, such as color names, also yield 0.
		int color = 0;
		try {
			if (colorStr != null) {
				if (colorStr.startsWith("#")) {
					color = Color.parseColor(colorStr);
				} else if (colorStr.startsWith("rgba")) {
					colorStr = colorStr.replace("rgba(", "");
					colorStr = colorStr.replace(")", "");
					String[] colorValues = colorStr.split(",");
					int r = Integer.parseInt(colorValues[0]);
					int g = Integer.parseInt(colorValues[1]);
					int b = Integer.parseInt(colorValues[2]);
					int a = (int) (Float.parseFloat(colorValues[3]) * 255f);
					color = Color.argb(a, r, g, b);
				}
			}
		} catch (Exception ex) {
			devLog.e("errorParsingColor", ex.getMessage());
		}
		return color;
	}

}
