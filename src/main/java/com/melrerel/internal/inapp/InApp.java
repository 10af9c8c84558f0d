/*
 * Shows HTML in-app messages in a WebView, either as a modal AlertDialog or as a banner window
 * added through the WindowManager, and reports what the user does with them. triggerInAppEvent
 * builds a request, sendRequest subscribes onRequestSuccess on the event bus, and the response
 * goes to the subclass's showInApps, which can then call showModalTypeDialog or showInAppBanner.
 * In both views every link the page follows is intercepted: apxAction links are routed by their
 * authority, and any other URL is opened by the system. Instances share one modal reference, one
 * timer per view type and display and dismissal timestamps.
 */
package com.melrerel.internal.inapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melrerel.Melrerel;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.inapp.nativemodel.Behaviour;
import com.melrerel.internal.inapp.nativemodel.Location;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.ui.LandingPage;
import com.melrerel.internal.ui.UiUtils;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.melrerel.sdk.R;

import java.io.UnsupportedEncodingException;
import java.util.AbstractMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLSocketFactory;

import androidx.core.view.ViewCompat;

public abstract class InApp {

	private static final String	ABOUT_BLANK									= "about:blank";
	protected static final String	LANDING_PAGE_HTML							= "html_encoded_string#landing_page_load_html";
	protected static final String	TEMPLATE_ID									= "html_encoded_string#landing_page_template_id";
	protected static final String	EVENT_ID									= "html_encoded_string#landing_page_eventId";
	protected static final String	DISMISSAL_TIME								= "html_encoded_string#landing_page_dismissal_time";
	protected final Logger			devLog										= LoggerFactory.getDevLogger();
	/**
	 * Sent as the action type of every api command built by triggerInAppEvent.
	 */
	protected String				actionType;
	final String					DEEPLINK									= "deepLink";
	private final String			DISMISS										= "dismiss";
	private final String			CUSTOM										= "custom";
	final String					APP_STORE									= "appStore";
	final String					LANDING_PAGE								= "landingPage";
	protected Context				context;
	protected EventBus				eventBus;
	protected NetworkManager		networkManager;
	protected NetworkRequestFactoryProducer	networkRequestProducer;
	protected SSLSocketFactory		sslSocketFactory;
	protected DeviceManager			deviceManager;
	/**
	 * Holds only the most recently shown modal; dismissModalDialog acts on this field, so
	 * callbacks of an earlier modal close whichever dialog is stored here now.
	 */
	AlertDialog						modalDialog;
	/**
	 * Timers schedule the automatic close; dismissal cancels them, and a cancelled Timer cannot
	 * schedule again, so each show creates a new one.
	 */
	Timer							timerModal;
	protected Timer					timerBanner;
	/**
	 * Boxed timestamps from UiUtils.getCurrentTime; display times are set when a view is built,
	 * dismissal times at the start of each dismiss call, and each pair is passed to
	 * getMessageVisibleTimeStamp in reports.
	 */
	protected Long					displayTimeBanner, dismissalTimeBanner,
			displayTimeModal, dismissalTimeModal;
	private final String			APX_ACTION									= "apxAction";
	/**
	 * URI prefixes for intents sent to the host app; the link value is appended after Uri.encode,
	 * followed by message_id and event_trigger parameters.
	 */
	protected final String			APX_DEEPLINK_STRING							= "apx://deeplink?link=";
	protected final String			APX_CUSTOM_DEEPLINK_STRING					= "apx://custom?link=";
	protected final String			APX_INBOX_DEEPLINK_STRING					= "apx://inbox?message_id=";
	/**
	 * Actions of those intents; if no activity handles one, startActivity throws
	 * ActivityNotFoundException, which the branch's generic catch swallows, so the report after it
	 * is skipped.
	 */
	protected final String			APX_LAUNCH_DEEPLINK_ACTION					= "com.melrerel.VIEW_DEEPLINK";
	protected final String			APX_LAUNCH_CUSTOM_ACTION					= "com.melrerel.VIEW_CUSTOM_LINKS";
	protected final String			APX_LAUNCH_INBOX_ACTION						= "com.melrerel.VIEW_INBOX";
	/**
	 * Holds the parsed query of the latest handled link; each branch overwrites it before reading,
	 * and the modal and banner handlers share the same field.
	 */
	Map<String, List<String>>		queryPairs;
	protected final int				BANNER_POSITION_TOP							= 0;
	protected final int				BANNER_POSITION_BOTTOM						= 1;

	/**
	 * Stores the collaborators; context is replaced on each triggerInAppEvent call, while the show
	 * methods work with the Activity they are given.
	 */
	public InApp(Context ctx, DeviceManager deviceManager, EventBus eventBus,
			NetworkManager networkManager,
			NetworkRequestFactoryProducer networkRequestProducer,
			SSLSocketFactory sslsocketfactory, String actionType) {
		this.context = ctx;
		this.eventBus = eventBus;
		this.networkManager = networkManager;
		this.networkRequestProducer = networkRequestProducer;
		this.sslSocketFactory = sslsocketfactory;
		this.deviceManager = deviceManager;
		this.actionType = actionType;
	}

	/**
	 * Called from onRequestSuccess with each response fetched through triggerInAppEvent.
	 */
	protected abstract void showInApps(NetworkResponse response);

	/**
	 * Starts a fetch: builds an api command carrying ctx and this instance's actionType, adds DMC
	 * attributes from stored preferences, and sends the request. It also replaces the context
	 * field with ctx, which later intent launches that go through context rely on.
	 */
	void triggerInAppEvent(Context ctx, String message) {
		this.context = ctx;
		com.melrerel.internal.inapp.api.command.InApp apiCommand = new com.melrerel.internal.inapp.api.command.InApp(
				message);
		apiCommand.context = ctx;
		apiCommand.setActionType(this.actionType);
		AbstractMap dmcMap = apiCommand.getDmcMapAttributes();
		NetworkRequest request;
		String tenantId = SharedPreferenceUtil.getInstance().getTenantId("");
		String appId = SharedPreferenceUtil.getInstance().getAppId("");
		// Both ids must be non-null and non-empty; the app id is checked first, so when both are
		// missing only the app id error is logged and nothing is sent.
		if (appId != null && !appId.isEmpty()) {
			if (tenantId != null && !tenantId.isEmpty()) {
				// prepare the additional dmc map attributes
				Map<String, String> dmcmap = SharedPreferenceUtil
						.getInstance().getDMCDeviceInfoMapfromSP();
				// Each attribute is added only when its stored value is non-empty, so blank values
				// never reach the request. For alias, the live alias from Melrerel takes
				// precedence. The stored alias is used only when the live one is null or empty.
				if(dmcmap.containsKey("dmcUserId") && !dmcmap.get("dmcUserId").equalsIgnoreCase("")){
					dmcMap.put("user_id", UiUtils.getDmcUserId(dmcmap.get("dmcUserId")));}
				if(dmcmap.containsKey("UDIDHashed") && !dmcmap.get("UDIDHashed").equalsIgnoreCase("")){dmcMap.put("device_id", dmcmap.get("UDIDHashed"));}
				if(dmcmap.containsKey("alias") && !dmcmap.get("alias").equalsIgnoreCase("")){
					String alias = Melrerel.instance().getAlias();
					dmcMap.put("alias",alias==null || alias.isEmpty()?dmcmap.get("alias"):alias);
				}
				request = networkRequestProducer.getNetworkRequestFactory(
						apiCommand).createNetworkRequest(apiCommand);
				// With no network, NoNetworkException skips the subscription, so no response is
				// handled and showInApps is not called for this event; the stack trace is the only
				// trace.
				try {
					sendRequest(request);
				} catch (NoNetworkException e) {
					e.printStackTrace();
				}
			} else {
				devLog.e("Null tenant id received. Please check config file");
			}
		} else {
			devLog.e("Null app id received. Please check config file");
		}
	}

	/**
	 * Sends the request and turns the handle returned by NetworkManager.sendRequest into an
	 * event-bus key; onRequestSuccess is then registered for NetworkResponse events published
	 * under that key.
	 */
	private void sendRequest(NetworkRequest request)
			throws NoNetworkException {
		String key = NetworkManager.EventKeyBuilder.getKey(networkManager
				.sendRequest(request, null, sslSocketFactory));
		eventBus.subscribe(onRequestSuccess, key, NetworkResponse.class);
	}

	/**
	 * One listener instance serves every request of this object; each callback removes only the
	 * subscription for the key it was called with, so other pending requests stay subscribed.
	 */
	private EventListener<NetworkResponse>	onRequestSuccess	= new EventListener<NetworkResponse>() {

																	@Override
																	public void onEvent(
																			String key,
																			NetworkResponse data) {
																		// Unsubscribing before showInApps means this key is
																		// handled once, even if showInApps throws.
																		eventBus.unsubscribe(
																				this,
																				key);
																		showInApps(data);
																	}

																	@Override
																	public void onException(
																			String key,
																			Exception e) {
																		eventBus.unsubscribe(
																				this,
																				key);
																		// A failed request is only logged; no message is
																		// shown and nothing is retried here.
																		devLog.d("get device info for DMC failed",
																				e.getMessage());
																		devLog.e(e,
																				"Get device info failed");
																	}
																};


	/**
	 * Removes a banner added by showInAppBanner, restores the saved orientation, optionally
	 * reports the event named by action with the visible duration, and always cancels the banner
	 * timer. It is reached from the UI thread (clicks, page callbacks) and from the banner Timer's
	 * thread, so the removal is posted with runOnUiThread.
	 */
	public void dismissBanner(final Activity ctx, final View bannerView,
			final WindowManager windowManager, int templateId, String eventId,
			String reason, String url, boolean reportEvent, String action) {
		devLog.d("  T", "dismissBanner");
		// Recorded before any report so getMessageVisibleTimeStamp receives both times; link
		// handlers that call this with reportEvent false and then report their own event also use
		// this value.
		dismissalTimeBanner = UiUtils.getCurrentTime();
		// Once the view is detached, later calls, such as a timeout after the close icon was used,
		// skip both removal and the report and only cancel the timer.
		if (ViewCompat.isAttachedToWindow(bannerView)) {
			if (windowManager != null) {
				ctx.runOnUiThread(new Runnable() {
					public void run() {
						// A destroyed activity is left alone: neither the view removal nor the
						// orientation change is applied to it.
						if (!ctx.isDestroyed()) {
							windowManager.removeViewImmediate(bannerView);
							try {
								// The orientation locked while showing is replaced by the value
								// saved in preferences; if reading or applying it throws, the
								// activity falls back to SCREEN_ORIENTATION_UNSPECIFIED.
								ctx.setRequestedOrientation(SharedPreferenceUtil
										.getInstance().getOrientation());
							} catch (Exception e) {
								ctx
										.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
							}
						}
					}
				});
			}
			// The report runs on the calling thread right away, not inside the posted Runnable, so
			// it can be sent before the view is actually removed.
			if (reportEvent)
				InAppUtil.reportInappEvents(ctx, templateId, eventId, action,
						UiUtils.getMessageVisibleTimeStamp(displayTimeBanner,
								dismissalTimeBanner), reason, url);
		}
		// Cancelled even when the banner was already detached, so a pending timeout task does not
		// run after a user dismissal.
		if (timerBanner != null) {
			timerBanner.cancel();
		}

	}

	/**
	 * Closes the tracked modal, cancels its timer, restores the saved orientation with the same
	 * unspecified fallback as the banner, and with reportEvent reports ia_message_dismissal with
	 * the visible duration. Each step runs on every call; only the dismiss itself is skipped when
	 * modalDialog is null or no longer showing.
	 */
	public void dismissModalDialog(final Activity activity, int templateId,
			String eventId, String reason, String url, boolean reportEvent) {
		// Set first so every report made during or after this call, including the follow-up ones
		// in the link handlers, has a dismissal time.
		dismissalTimeModal = UiUtils.getCurrentTime();
		devLog.d("  T", "dismissModalDialog");
		if (modalDialog != null && modalDialog.isShowing())
			modalDialog.dismiss();
		if (timerModal != null) {
			timerModal.cancel();
		}
		try {
			activity.setRequestedOrientation(SharedPreferenceUtil.getInstance()
					.getOrientation());
		} catch (Exception e) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		if (reportEvent)
			InAppUtil.reportInappEvents(activity, templateId, eventId,
					"ia_message_dismissal", UiUtils.getMessageVisibleTimeStamp(
							displayTimeModal, dismissalTimeModal), reason, url);
	}

	/**
	 * Builds and shows a modal dialog holding a WebView with the given HTML, sized from
	 * locationData as screen percentages, or to the whole screen when fullscreen is true. The page
	 * callbacks, close icon, back key and optional display timer all end in dismissModalDialog.
	 * sequenceId is used only as the event_trigger parameter of deep link and custom intents.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void showModalTypeDialog(final Activity ctx,
			final Behaviour behaviour, Location locationData, String html,
			final int templateId, final String eventId, boolean fullscreen, final String sequenceId) {
		displayTimeModal = UiUtils.getCurrentTime();
		InAppUtil.lockOrientationForAWhile(ctx);
		// Width and height are percentages: a width of 80 on a 1080-pixel-wide screen gives 80 /
		// 100.0 * 1080 = 864 pixels; the values are truncated to int when the window layout is
		// set.
		float width = (float) (locationData.getWidth() / 100.0)
				* InAppUtil.getWidth(ctx);
		float height = (float) (locationData.getHeight() / 100.0)
				* InAppUtil.getHeight(ctx);
		AlertDialog.Builder dialogBuilder;
		// Fullscreen ignores locationData and uses the full screen size with the full-screen
		// theme; otherwise the modal theme and the computed percentages apply.
		if (fullscreen) {
			dialogBuilder = new AlertDialog.Builder(ctx,
					R.style.FullScreeenDialogTheme);
			width = InAppUtil.getWidth(ctx);
			height = InAppUtil.getHeight(ctx);
		} else {
			dialogBuilder = new AlertDialog.Builder(ctx,
					R.style.ModalDialogTheme);
		}
		LayoutInflater applicationInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View alertView = applicationInflater.inflate(
				R.layout.dialog_modal_type_inapp, null);

		final ProgressBar progressBar = (ProgressBar) alertView
				.findViewById(R.id.melrerel_default_inbox_message_progress_bar);

		final WebView webView = (WebView) alertView
				.findViewById(R.id.melrerel_default_landing_page_webview);

		final ImageView closeIcon = (ImageView) alertView
				.findViewById(R.id.melrerel_default_landing_page_close_icon);

		devLog.d("Modal width = " + width);
		devLog.d("Modal height = " + height);
		// The spinner stays and the WebView stays gone until onPageFinished reports a URL other
		// than about:blank.
		progressBar.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		dialogBuilder.setTitle("");

		devLog.d("webview hidden");
		webView.getSettings().setJavaScriptEnabled(true); // Required for
		// Javascript even HTML
		// by default has it as
		// disabled
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setDomStorageEnabled(true);
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// No cache is used, so each display loads the supplied HTML and its resources afresh.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setLayerType(View.LAYER_TYPE_NONE, null);
		// Transparent WebView background, matching the transparent window background set after
		// show().
		webView.setBackgroundColor(Color.TRANSPARENT);
		// JavaScript alert() calls are confirmed at once and true is returned, so scripts continue
		// without any alert dialog appearing.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				result.confirm();
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

			}
		});
		WebViewClient webViewClient = new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url,
			android.graphics.Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// Every page start in this WebView sends an ia_message_displayed statistic, before
				// the content has finished loading.
				Melrerel.instance().triggerStatistcs(ctx,
						UiUtils.getInAppStatisticsRequestObject(templateId,
								eventId, "ia_message_displayed", null, null, null));
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// A load error closes the modal and reports ia_message_dismissal with reason
				// content_load_error.
				super.onReceivedError(view, errorCode, description, failingUrl);
				devLog.d("  T", "onReceivedError");
				dismissModalDialog(ctx, templateId, eventId,
						"content_load_error", null, true);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// SSL errors are handled like load errors; the default handler reached through
				// super does not proceed with the load.
				super.onReceivedSslError(view, handler, error);
				devLog.d("  T", "onReceivedSslError");
				dismissModalDialog(ctx, templateId, eventId,
						"content_load_error", null, true);
			}

			// Every navigation from the page comes here, and true is always returned, so the
			// WebView itself never leaves the message. apxAction links are routed by authority;
			// any other URL dismisses the modal and opens externally. An apxAction link whose
			// authority is empty or matches none of the five names is consumed with no effect,
			// leaving the modal open.
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {

				/**
				 * handle all the touch click events on the html content to
				 * native app. ex : <a href="apxAction://deepLink/int">
				 **/

				// parse the link to string
				Uri uri = Uri.parse(url);
				String protocol = uri.getScheme();
				String server = uri.getAuthority();
				String path = uri.getPath();
				String query = uri.getQuery();
				// getQueryParameter throws on opaque URIs such as mailto:x, so link is read only
				// for hierarchical ones; here it is only logged.
				String link = uri.isHierarchical() ? uri.getQueryParameter("link") : null;

				devLog.d("protocol = " + protocol);
				devLog.d("server = " + server);
				devLog.d("path = " + path);
				devLog.d("query = " + query);
				devLog.d("link = " + link);

				// check if the apxAction particular is present
				if (!TextUtils.isEmpty(protocol)
						&& protocol.equalsIgnoreCase(APX_ACTION)) {

					if (!TextUtils.isEmpty(server)) {

						if (server.equalsIgnoreCase(DISMISS)) {
							dismissModalDialog(ctx, templateId, eventId,
									"user_dismissed", null, true);

						} else if (server.equalsIgnoreCase(LANDING_PAGE)) {

							// Dismissed without a dismissal report; the specific action event is
							// reported below with the same visible duration.
							dismissModalDialog(ctx, templateId, eventId,
									"user_dismissed", null, false);

							// Stays -1 unless an openInApp parameter is found, so a missing value
							// selects the external browser branch.
							int openInApp = -1;

							try {
								// splitQuery receives the decoded query here, whereas the deepLink
								// and custom branches pass the encoded one.
								queryPairs = InAppUtil.splitQuery(query);

								Iterator<Map.Entry<String, List<String>>> itr = queryPairs
										.entrySet().iterator();
								String packageName = "";

								while (itr.hasNext()) {
									Map.Entry<String, List<String>> pairs = itr
											.next();
									devLog.d("   MAP Key = " + pairs.getKey()
											+ ",    MAP Value = "
											+ pairs.getValue());

									if (!TextUtils.isEmpty(pairs.getKey())) {

										// contains is case-sensitive and equalsIgnoreCase requires
										// the same length, so together they accept only a key
										// spelled exactly openInApp.
										if (pairs.getKey()
												.contains("openInApp")) {
											if (pairs.getKey()
													.equalsIgnoreCase(
															"openInApp")) {
												// Values are lists: a one-element list prints as
												// [1], and removing brackets leaves 1. Two values
												// would give "1, 2", whose parse throws
												// NumberFormatException; the generic catch then ends
												// the branch after the modal is already dismissed,
												// so nothing opens.
												openInApp = Integer
														.parseInt(pairs
																.getValue()
																.toString()
																.replace("[",
																		"")
																.replace("]",
																		""));
											}
										}

										if (pairs.getKey().equalsIgnoreCase(
												"link")) {
											// Same list-to-string step for link; every bracket in
											// the value is removed, including any inside the URL
											// itself.
											packageName = pairs.getValue()
													.toString()
													.replace("[", "")
													.replace("]", "");
										}

									}
								}

								// openInApp=1 opens the link in the LandingPage activity; any
								// other number opens it with ACTION_VIEW. In this branch both the
								// report and the launch are skipped when link is empty.
								if (openInApp == 1) {
									if (!TextUtils.isEmpty(packageName)) {
										InAppUtil
										.reportInappEvents(
												ctx,
												templateId,
												eventId,
												"ia_message_landing_page_internal",
												UiUtils.getMessageVisibleTimeStamp(
														displayTimeModal,
														dismissalTimeModal),null,packageName);
										Intent intent = new Intent(ctx,
												LandingPage.class);
										intent.setData(Uri.parse(packageName));
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
												| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										ctx.startActivity(intent);
									}
								} else {

									if (!TextUtils.isEmpty(packageName)) {

										if (packageName
												.startsWith("http://")
												|| packageName
												.startsWith("https://")) {

										} else {
											packageName = "http://" + packageName;
										}

										Intent intent = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse(packageName));

										context.startActivity(intent);

										InAppUtil
										.reportInappEvents(
												ctx,
												templateId,
												eventId,
												"ia_message_landing_page_external",
												UiUtils.getMessageVisibleTimeStamp(
														displayTimeModal,
														dismissalTimeModal),null,packageName);
									}
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						else if (server.equalsIgnoreCase(APP_STORE)) {
							// Dismisses without a report, reads only link as the package name, and
							// opens the store app, falling back to the Play Store web page when no
							// activity handles market: URIs.
							dismissModalDialog(ctx, templateId, eventId,
									"user_dismissed", null, false);

							try {
								queryPairs = InAppUtil.splitQuery(query);

								Iterator<Map.Entry<String, List<String>>> itr = queryPairs
										.entrySet().iterator();
								String packageName = "";

								while (itr.hasNext()) {
									Map.Entry<String, List<String>> pairs = itr
											.next();
									devLog.d("   MAP Key = " + pairs.getKey()
											+ ",    MAP Value = "
											+ pairs.getValue());

									if (!TextUtils.isEmpty(pairs.getKey())) {

										if (pairs.getKey().equalsIgnoreCase(
												"link")) {
											packageName = pairs.getValue()
													.toString()
													.replace("[", "")
													.replace("]", "");
										}

									}
								}

								if (!TextUtils.isEmpty(packageName)) {
									devLog.d("AppStore : Hence Open the playstore for this packageName = "
											+ packageName);

									try {
										context.startActivity(new Intent(
												Intent.ACTION_VIEW, Uri
												.parse("market://details?id="
														+ packageName)));
									} catch (android.content.ActivityNotFoundException anfe) {
										context.startActivity(new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("https://play.google.com/store/apps/details?id="
														+ packageName)));

									}
									InAppUtil
									.reportInappEvents(
											ctx,
											templateId,
											eventId,
											"ia_message_app_store",
											UiUtils.getMessageVisibleTimeStamp(
													displayTimeModal,
													dismissalTimeModal),null,packageName);
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						else if (server.equalsIgnoreCase(DEEPLINK)) {
							// Deep links pass the encoded query to splitQuery and send the link
							// value to the host app in an apx deeplink intent.
							dismissModalDialog(ctx, templateId, eventId,
									"user_dismissed", null, false);
							try {
								queryPairs = InAppUtil.splitQuery(uri.getEncodedQuery());

								Iterator<Map.Entry<String, List<String>>> itr = queryPairs
										.entrySet().iterator();
								String linkValue = "";
								String deepLink = "";
								while (itr.hasNext()) {
									Map.Entry<String, List<String>> pairs = itr
											.next();
									devLog.d("   MAP Key = " + pairs.getKey()
											+ ",    MAP Value = "
											+ pairs.getValue());

									if (!TextUtils.isEmpty(pairs.getKey())) {

										if (pairs.getKey().equalsIgnoreCase(
												"link")) {
											linkValue = pairs.getValue().toString()
													.replace("[", "")
													.replace("]", "");
										}

										else {
											String key = pairs.getKey();
											deepLink = pairs.getValue()
													.toString()
													.replace("[", "")
													.replace("]", "");
										}
									}
								}

								if (!TextUtils.isEmpty(linkValue)) {
									devLog.d("DEEPLINK : Hence pass the link to client App = "
											+ linkValue);
									Intent i = new Intent(
											APX_LAUNCH_DEEPLINK_ACTION,
											Uri.parse(APX_DEEPLINK_STRING
													+ Uri.encode(linkValue) + "&message_id="
													+ templateId+"&event_trigger="+sequenceId));

									// NEW_TASK is needed because the launch goes through the
									// context field, a plain Context rather than this Activity;
									// REORDER_TO_FRONT brings an existing instance forward instead
									// of stacking a new one.
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									context.startActivity(i);
									InAppUtil
									.reportInappEvents(
											ctx,
											templateId,
											eventId,
											"ia_message_deep_link",
											UiUtils.getMessageVisibleTimeStamp(
													displayTimeModal,
													dismissalTimeModal),null,linkValue);
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						else if (server.equalsIgnoreCase(CUSTOM)) {
							// Custom links follow the deep link path but use
							// APX_LAUNCH_CUSTOM_ACTION and the apx custom URI, and report
							// ia_message_custom_action.
							dismissModalDialog(ctx, templateId, eventId,
									"user_dismissed", null, false);
							try {
								queryPairs = InAppUtil.splitQuery(uri.getEncodedQuery());

								Iterator<Map.Entry<String, List<String>>> itr = queryPairs
										.entrySet().iterator();
								String customURL = "";

								while (itr.hasNext()) {
									Map.Entry<String, List<String>> pairs = itr
											.next();
									devLog.d("   MAP Key = " + pairs.getKey()
											+ ",    MAP Value = "
											+ pairs.getValue());
									if (!TextUtils.isEmpty(pairs.getKey())) {
										if (pairs.getKey().equalsIgnoreCase(
												"link")) {
											customURL = pairs.getValue()
													.toString()
													.replace("[", "")
													.replace("]", "");
										}

									}
								}

								if (!TextUtils.isEmpty(customURL)) {
									devLog.d("CUSTOM : Hence pass the link to client App = "
											+ customURL);
									Intent i = new Intent(
											APX_LAUNCH_CUSTOM_ACTION,
											Uri.parse(APX_CUSTOM_DEEPLINK_STRING
													+ Uri.encode(customURL)
													+ "&message_id="
													+ templateId+ "&event_trigger="+sequenceId));
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									context.startActivity(i);
									InAppUtil
									.reportInappEvents(
											ctx,
											templateId,
											eventId,
											"ia_message_custom_action",
											UiUtils.getMessageVisibleTimeStamp(
													displayTimeModal,
													dismissalTimeModal),null,customURL);
								}

							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				} else {
					// Any non-apx URL, such as an https link, closes the modal, reports
					// ia_message_landing_page_external with the raw URL, and is handed to the
					// system with ACTION_VIEW through the activity.
					dismissModalDialog(ctx, templateId, eventId,
							"user_dismissed", null, false);
					InAppUtil.reportInappEvents(ctx, templateId, eventId,
							"ia_message_landing_page_external",
							UiUtils.getMessageVisibleTimeStamp(
									displayTimeModal, dismissalTimeModal),null,url);

					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

					ctx.startActivity(i);

				}
				return true;
			}

			@Override
			public void onPageFinished(WebView webView, String url) {
				super.onPageFinished(webView, url);

				// about:blank finishes are ignored so the spinner is not swapped for an empty
				// WebView.
				if (!ABOUT_BLANK.equals(url)) {
					progressBar.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
				}
				devLog.d("page loaded, show webview", url);
			}
		};
		webView.setWebViewClient(webViewClient);

		// The close icon closes the modal and reports a user dismissal.
		closeIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissModalDialog(ctx, templateId, eventId,
						"user_dismissed", null, true);
			}
		});

		// Base64 content keeps characters such as # and % in the HTML from being read as URL
		// syntax by loadData; getBytes uses the platform default charset, UTF-8 on Android,
		// matching the declared charset.
		String base64EncodedString = Base64.encodeToString(html.getBytes(),
				Base64.NO_PADDING);
		webView.loadData(base64EncodedString, "text/html; charset=utf-8",
				"base64");
		dialogBuilder.setView(alertView);

		// The back key closes and reports only while the tracked modal is showing, consuming the
		// key; otherwise, and for every other key, the event is left to default handling. This
		// listener is needed because the dialog is made non-cancelable below.
		dialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_BACK)) {
					if (modalDialog != null && modalDialog.isShowing()) {
						dismissModalDialog(ctx, templateId, eventId,
								"user_dismissed", null, true);
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		});
		try {
			modalDialog = dialogBuilder.create();
			// Not cancelable, so back presses and outside touches cannot close the dialog without
			// going through dismissModalDialog.
			modalDialog.setCancelable(false);
			// Window features must be requested before the dialog installs its content on the
			// first show(), so this call precedes show().
			modalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			modalDialog.show();
			// Size and transparent background are applied after show(), on the window the dialog
			// has just laid out; an 80 by 30 percent modal on a 1080 by 1920 screen gets 864 by
			// 576 pixels.
			modalDialog.getWindow().setLayout((int) width, (int) height);
			modalDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			// A display time of zero means no automatic close; otherwise 5 seconds, for example,
			// gives a 5000 ms delay, after which the task dismisses with reason timeout_expiration
			// from the Timer's own thread.
			if (behaviour.getDisplaySeconds() != 0) {
				timerModal = new Timer();
				timerModal.schedule(new TimerTask() {

					@Override
					public void run() {
						dismissModalDialog(ctx, templateId, eventId,
								"timeout_expiration", null, true);

					}
				}, behaviour.getDisplaySeconds() * 1000);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Not shown: reported so, and the queue moves on as after a dismissal.
			InAppUtil.reportInappEvents(ctx, templateId, eventId, "ia_message_not_displayed", null, "session_interrupted_error", null);
		}
	}

	/**
	 * Builds a banner: an inflated view holding a WebView, added directly to the activity's
	 * WindowManager as a sub-panel at the top or bottom and sized from locationData percentages.
	 * It shares the modal's link routing but closes through dismissBanner and reports durations
	 * from displayTimeBanner and dismissalTimeBanner.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "RtlHardcoded" })
	public void showInAppBanner(final Activity ctx, final Behaviour behaviour,
			Location locationData, String html, int position,
			final int templateId, final String eventId, final String sequenceId) {
		displayTimeBanner = UiUtils.getCurrentTime();

		InAppUtil.lockOrientationForAWhile(ctx);

		// The WindowManager comes from the activity's base context; if it is null, the banner is
		// never added, though its WebView still loads.
		final WindowManager windowManager = (WindowManager) ctx
				.getBaseContext().getSystemService(Context.WINDOW_SERVICE);

		float width = (float) (locationData.getWidth() / 100.0)
				* InAppUtil.getWidth(ctx);
		float height = (float) (locationData.getHeight() / 100.0)
				* InAppUtil.getHeight(ctx);

		// A sub-panel window is placed above the activity window whose token is set below.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
		params.width = (int) width;
		params.height = (int) height;
		int statusBarHeight = 0;
		// Only BANNER_POSITION_BOTTOM anchors to the bottom; any other value is treated as the top
		// for placement, but the inner margin below is applied only for BANNER_POSITION_TOP.
		if (position == BANNER_POSITION_BOTTOM) {
			params.gravity = Gravity.BOTTOM | Gravity.LEFT;
		} else {
			params.gravity = Gravity.TOP | Gravity.LEFT;
			statusBarHeight = InAppUtil.getStatusBarHeight(ctx);
			// A top banner extends under the status bar, so its window grows by the bar height: 20
			// percent of a 1920-pixel screen is 384 pixels, plus a 63-pixel bar gives 447, and the
			// matching top margin on the inner layout keeps 384 for the content.
			params.height = params.height + statusBarHeight;
		}
		// Not focusable, so key input keeps going to the activity; outside touches are reported to
		// the banner yet still reach the activity, and the layout may extend into the status bar
		// area.
		params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
				| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
				| WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// A sub-panel needs the activity's window token, so the activity's window must already be
		// attached when this runs, or addView below cannot add the banner.
		params.token = ctx.getWindow().getDecorView().getRootView()
				.getWindowToken();

		LayoutInflater applicationInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View alertView = applicationInflater.inflate(
				R.layout.dialog_banner_type_inapp, null);

		final ProgressBar progressbar = ((ProgressBar) alertView
				.findViewById(R.id.melrerel_default_inbox_message_progress_bar));
		final WebView webView = (WebView) alertView
				.findViewById(R.id.banner_melrerel_default_landing_page_webview);

		final RelativeLayout relativelayout = (RelativeLayout) alertView
				.findViewById(R.id.sub_view);

		final ImageView closeIcon = (ImageView) alertView
				.findViewById(R.id.melrerel_default_landing_page_close_icon);

		if (position == BANNER_POSITION_TOP) {
			RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			parms.setMargins(0, statusBarHeight, 0, 0);
			relativelayout.setLayoutParams(parms);
		}

		// As in the modal, the content stays hidden behind the spinner until a real page finishes
		// loading.
		progressbar.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);

		webView.getSettings().setJavaScriptEnabled(true); // Required for
		// Javascript even HTML
		// by default has it as
		// disabled
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setDomStorageEnabled(true);
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setLayerType(View.LAYER_TYPE_NONE, null);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				result.confirm();
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

			}
		});

		closeIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dismissBanner(ctx, alertView, windowManager, templateId,
						eventId, "user_dismissed", null, true, "ia_message_dismissal");
			}
		});
		WebViewClient webViewClient = new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url,
			android.graphics.Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// As in the modal, every page start sends ia_message_displayed.
				Melrerel.instance()
				.triggerStatistcs(ctx,
						UiUtils.getInAppStatisticsRequestObject(templateId,
								eventId, "ia_message_displayed", null, null, null));

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				devLog.d("  T", "onReceivedError");
				// Load failures pass ia_message_not_displayed as the reported action, with reason
				// content_load_error, instead of the dismissal action used by the close paths.
				dismissBanner(ctx, alertView, windowManager, templateId,
						eventId, "content_load_error", null, true, "ia_message_not_displayed");

			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
				devLog.d("  T", "onReceivedSslError");
				dismissBanner(ctx, alertView, windowManager, templateId,
						eventId, "content_load_error", null, true, "ia_message_not_displayed");

			}

			// A back key the page does not consume closes the banner and reports a user dismissal;
			// the event is still passed on to default handling afterwards.
			public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

					dismissBanner(ctx, alertView, windowManager, templateId,
							eventId, "user_dismissed", null, true, "ia_message_dismissal");
				}
				super.onUnhandledKeyEvent(view, event);
			}

			// Routes link taps like the modal's handler, but each branch closes through
			// dismissBanner with an explicit action name, and it also always returns true so the
			// WebView never navigates itself.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// parse the link to string
				Uri uri = Uri.parse(url);
				String protocol = uri.getScheme();
				String server = uri.getAuthority();
				String path = uri.getPath();
				String query = uri.getQuery();
				String link = uri.isHierarchical() ? uri.getQueryParameter("link") : null;

				devLog.d("protocol = " + protocol);
				devLog.d("server = " + server);
				devLog.d("path = " + path);
				devLog.d("query = " + query);
				devLog.d("link = " + link);

				// check if the apxAction particular is present
				if (!TextUtils.isEmpty(protocol)
						&& protocol.equalsIgnoreCase(APX_ACTION)) {
					if (!TextUtils.isEmpty(server)) {

						if (server.equalsIgnoreCase(DISMISS)) {
							dismissBanner(ctx, alertView, windowManager,
									templateId, eventId, "user_dismissed",
									null, true, "ia_message_dismissal");
						}

						else if (server.equalsIgnoreCase(LANDING_PAGE)) {

							try {
								dismissBanner(ctx, alertView, windowManager,
										templateId, eventId, "user_dismissed",
										null, false, "ia_message_dismissal");
								int openInApp = -1;
								// The dismissal sits inside the try before parsing, so it happens
								// even when parsing later throws.
								queryPairs = InAppUtil.splitQuery(query);

								Iterator<Map.Entry<String, List<String>>> itr = queryPairs
										.entrySet().iterator();
								String packageName = "";

								while (itr.hasNext()) {
									Map.Entry<String, List<String>> pairs = itr
											.next();
									devLog.d("   MAP Key = " + pairs.getKey()
											+ ",    MAP Value = "
											+ pairs.getValue());

									if (!TextUtils.isEmpty(pairs.getKey())) {

										if (pairs.getKey()
												.contains("openInApp")) {
											if (pairs.getKey()
													.equalsIgnoreCase(
															"openInApp")) {
												openInApp = Integer
														.parseInt(pairs
																.getValue()
																.toString()
																.replace("[",
																		"")
																.replace("]",
																		""));
											}
										}

										if (pairs.getKey().equalsIgnoreCase(
												"link")) {
											packageName = pairs.getValue()
													.toString()
													.replace("[", "")
													.replace("]", "");
										}

									}
								}
								// The internal landing page event is reported before link is
								// checked, so it is sent even when link is empty; the activity is
								// started only with a non-empty link.
								if (openInApp == 1) {
									InAppUtil
									.reportInappEvents(
											ctx,
											templateId,
											eventId,
											"ia_message_landing_page_internal",
											UiUtils.getMessageVisibleTimeStamp(
													displayTimeBanner,
													dismissalTimeBanner),null,packageName);
									if (!TextUtils.isEmpty(packageName)) {
										Intent intent = new Intent(ctx,
												LandingPage.class);
										intent.setData(Uri.parse(packageName));
										intent.addCategory(context.getApplicationContext().getPackageName());
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
												| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										ctx.startActivity(intent);
									}
								} else {

									if (packageName.startsWith("http://")
											|| packageName
											.startsWith("https://")) {

									} else {
										packageName = "http://" + packageName;
									}

									Intent intent = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse(packageName));
									ctx.startActivity(intent);
									InAppUtil
									.reportInappEvents(
											ctx,
											templateId,
											eventId,
											"ia_message_landing_page_external",
											UiUtils.getMessageVisibleTimeStamp(
													displayTimeBanner,
													dismissalTimeBanner),null,packageName);
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						else if (server.equalsIgnoreCase(APP_STORE)) {
							// Store branch as in the modal: market URI first, the web store page
							// on ActivityNotFoundException, and the report only after a launch
							// succeeds.
							dismissBanner(ctx, alertView, windowManager,
									templateId, eventId, "user_dismissed",
									null, false, "ia_message_dismissal");
							try {
								queryPairs = InAppUtil.splitQuery(query);

								Iterator<Map.Entry<String, List<String>>> itr = queryPairs
										.entrySet().iterator();
								String packageName = "";

								while (itr.hasNext()) {
									Map.Entry<String, List<String>> pairs = itr
											.next();
									devLog.d("   MAP Key = " + pairs.getKey()
											+ ",    MAP Value = "
											+ pairs.getValue());

									if (!TextUtils.isEmpty(pairs.getKey())) {

										if (pairs.getKey().equalsIgnoreCase(
												"link")) {
											packageName = pairs.getValue()
													.toString()
													.replace("[", "")
													.replace("]", "");
										}

									}
								}

								if (!TextUtils.isEmpty(packageName)) {
									devLog.d("AppStore : Hence Open the playstore for this packageName = "
											+ packageName);

									try {
										// This branch launches through the activity ctx rather
										// than the context field.
										ctx.startActivity(new Intent(
												Intent.ACTION_VIEW, Uri
												.parse("market://details?id="
														+ packageName)));
									} catch (android.content.ActivityNotFoundException anfe) {
										ctx.startActivity(new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("https://play.google.com/store/apps/details?id="
														+ packageName)));

									}
									InAppUtil
									.reportInappEvents(
											ctx,
											templateId,
											eventId,
											"ia_message_app_store",
											UiUtils.getMessageVisibleTimeStamp(
													displayTimeBanner,
													dismissalTimeBanner),null,packageName);
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						else if (server.equalsIgnoreCase(DEEPLINK)) {
							// Deep link handling matches the modal branch, with the app's package
							// name added as an intent category before launch.
							dismissBanner(ctx, alertView, windowManager,
									templateId, eventId, "user_dismissed",
									null, false, "ia_message_dismissal");
							try {
								queryPairs = InAppUtil.splitQuery(uri.getEncodedQuery());

								Iterator<Map.Entry<String, List<String>>> itr = queryPairs
										.entrySet().iterator();
								String linkValue = "";
								String deepLink = "";
								while (itr.hasNext()) {
									Map.Entry<String, List<String>> pairs = itr
											.next();
									devLog.d("   MAP Key = " + pairs.getKey()
											+ ",    MAP Value = "
											+ pairs.getValue());

									if (!TextUtils.isEmpty(pairs.getKey())) {

										if (pairs.getKey().equalsIgnoreCase(
												"link")) {
											linkValue = pairs.getValue().toString()
													.replace("[", "")
													.replace("]", "");
										}

										else {
											String key = pairs.getKey();
											deepLink = pairs.getValue()
													.toString()
													.replace("[", "")
													.replace("]", "");
										}
									}
								}

								if (!TextUtils.isEmpty(linkValue)) {
									devLog.d("DEEPLINK : Hence pass the link to client App = "
											+ linkValue);
									Intent i = new Intent(
											APX_LAUNCH_DEEPLINK_ACTION,
											Uri.parse(APX_DEEPLINK_STRING
													+ Uri.encode(linkValue) + "&message_id="
													+ templateId+"&event_trigger="+sequenceId));
									i.addCategory(context.getApplicationContext().getPackageName());
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									context.startActivity(i);

									InAppUtil
									.reportInappEvents(
											ctx,
											templateId,
											eventId,
											"ia_message_deep_link",
											UiUtils.getMessageVisibleTimeStamp(
													displayTimeBanner,
													dismissalTimeBanner),
											null,linkValue);
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						else if (server.equalsIgnoreCase(CUSTOM)) {
							dismissBanner(ctx, alertView, windowManager,
									templateId, eventId, "user_dismissed",
									null, false, "ia_message_dismissal");
							try {
								queryPairs = InAppUtil.splitQuery(uri.getEncodedQuery());

								Iterator<Map.Entry<String, List<String>>> itr = queryPairs
										.entrySet().iterator();
								String customURL = "";

								while (itr.hasNext()) {
									Map.Entry<String, List<String>> pairs = itr
											.next();
									devLog.d("   MAP Key = " + pairs.getKey()
											+ ",    MAP Value = "
											+ pairs.getValue());
									if (!TextUtils.isEmpty(pairs.getKey())) {
										if (pairs.getKey().equalsIgnoreCase(
												"link")) {
											customURL = pairs.getValue()
													.toString()
													.replace("[", "")
													.replace("]", "");
										}

									}
								}

								if (!TextUtils.isEmpty(customURL)) {
									devLog.d("CUSTOM : Hence pass the link to client App = "
											+ customURL);
									Intent i = new Intent(
											APX_LAUNCH_CUSTOM_ACTION,
											Uri.parse(APX_CUSTOM_DEEPLINK_STRING
													+ Uri.encode(customURL)
													+ "&message_id="
													+ templateId+"&event_trigger="+sequenceId));
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									context.startActivity(i);
									InAppUtil.reportInappEvents(ctx,
											templateId, eventId,
											"ia_message_custom_action",
											UiUtils.getMessageVisibleTimeStamp(
													displayTimeBanner,
													dismissalTimeBanner),null,customURL);

								}

							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				} else {
					// Non-apx URLs close the banner, report ia_message_landing_page_external with
					// the raw URL, and are opened with ACTION_VIEW from the activity.
					dismissBanner(ctx, alertView, windowManager,
							templateId, eventId, "user_dismissed", null, false, "ia_message_dismissal");

					InAppUtil.reportInappEvents(ctx, templateId, eventId,
							"ia_message_landing_page_external",
							UiUtils.getMessageVisibleTimeStamp(
									displayTimeBanner, dismissalTimeBanner),null,url);
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					ctx.startActivity(i);

				}
				return true;

			}

			@Override
			public void onPageFinished(WebView webView, String url) {
				super.onPageFinished(webView, url);
				if (!ABOUT_BLANK.equals(url)) {
					progressbar.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
				}
				devLog.d("page loaded, show webview", url);

			}
		};
		webView.setWebViewClient(webViewClient);

		String base64EncodedString = Base64.encodeToString(html.getBytes(),
				Base64.NO_PADDING);
		webView.loadData(base64EncodedString, "text/html; charset=utf-8",
				"base64");

		// The banner appears only after addView; dismissBanner later checks attachment to decide
		// whether to remove it and report.
		if (windowManager != null) {
			windowManager.addView(alertView, params);
		}

		// dismiss the banner via timer
		if (behaviour.getDisplaySeconds() != 0) {
			// A non-zero display time, such as 8 seconds, schedules an automatic dismissal after
			// 8000 ms; it runs on the Timer's thread, and dismissBanner moves the removal onto the
			// UI thread. The field keeps only the newest Timer, so dismissBanner cancels only that
			// one.
			timerBanner = new Timer();
			timerBanner.schedule(new TimerTask() {

				@Override
				public void run() {
					dismissBanner(ctx, alertView, windowManager,
							templateId, eventId, "timeout_expiration",
							null, true, "ia_message_dismissal");

				}
			}, behaviour.getDisplaySeconds() * 1000);
		}
	}
}
