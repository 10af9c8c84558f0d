/*
 * Shows an in-app message or landing page full screen in a WebView, keeping the WebView hidden
 * behind a progress bar until a page other than about:blank finishes loading. onCreate configures
 * the WebView, then loads either HTML from the launch intent's extras (base64-encoded for
 * loadData) or the intent's data URL, and may start a timer that closes the screen after the given
 * number of seconds. Link taps are intercepted in shouldOverrideUrlLoading: apxAction links are
 * dispatched by their authority to dismiss, open a landing page, the app store, a deep link or a
 * custom link, while any other URL goes to an external viewer. Most paths report a statistics
 * event and end in close, which stamps dismissalTime and, only when an eventId was supplied,
 * cancels the timer and may report a dismissal.
 */
package com.melrerel.internal.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melrerel.Melrerel;
import com.melrerel.internal.inapp.model.InAppMessageDismissalCallback;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.sdk.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity hosting the WebView; its fields hold the message identity read from the launch extras
 * and the timestamps used for the visible-duration statistic.
 */
public class FullScreenActivity extends Activity {

	/**
	 * Created only when displaySeconds was supplied; cancelled in close when eventId is set, and
	 * in onDestroy.
	 */
	private Timer timer;

	private ProgressBar progressBar;
	private WebView webView;

	/**
	 * Authorities recognised after the apxAction scheme; matching ignores case.
	 */
	private final String DEEPLINK = "deepLink";
	private final String DISMISS = "dismiss";
	private final String CUSTOM = "custom";
	private final String APP_STORE = "appStore";
	private final String LANDING_PAGE = "landingPage";
	/**
	 * URL scheme that marks a link as an in-app action rather than a page to open externally.
	 */
	private final String APX_ACTION = "apxAction";
	/**
	 * Prefixes of URIs passed to the host app; the deep-link and custom branches append the
	 * Uri-encoded link followed by &message_id=templateId.
	 */
	private final String APX_DEEPLINK_STRING = "apx://deeplink?link=";
	private final String APX_CUSTOM_DEEPLINK_STRING = "apx://custom?link=";
	private final String APX_INBOX_DEEPLINK_STRING = "apx://inbox?message_id=";
	/**
	 * startActivity with these actions runs inside the branch's try, so a missing handler is
	 * caught and logged, and the screen stays open.
	 */
	private final String APX_LAUNCH_DEEPLINK_ACTION = "com.melrerel.VIEW_DEEPLINK";
	private final String APX_LAUNCH_CUSTOM_ACTION = "com.melrerel.VIEW_CUSTOM_LINKS";
	private final String APX_LAUNCH_INBOX_ACTION = "com.melrerel.VIEW_INBOX";

	/**
	 * -1 means the extras held no value; templateId is sent with every statistics event and
	 * appended as message_id.
	 */
	private int templateId = -1;
	/**
	 * Seconds before the auto-close timer fires; -1 leaves the timer unscheduled.
	 */
	private int displaySeconds = -1;
	/**
	 * An empty eventId marks a plain landing page: close then skips timer cancellation and the
	 * dismissal report, and may relaunch the app instead.
	 */
	private String eventId = "";
	/**
	 * Both come from UiUtils.getCurrentTime, and their pair is turned into the visible-duration
	 * value for each report.
	 */
	private Long displayTime, dismissalTime;
	/**
	 * Last parsed query of an action link, overwritten by each branch that calls splitQuery.
	 */
	private Map<String, List<String>> queryPairs;

	/**
	 * Loaded in onNewIntent to clear the old page; onPageFinished ignores it, so the WebView stays
	 * hidden until the real page finishes.
	 */
	public static final String ABOUT_BLANK = "about:blank";
	private static Logger log = LoggerFactory.getLogger();
	private static Logger devLog = LoggerFactory.getDevLogger();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout.activity_landing_page);
		// Start of the visible period used in every duration report.
		displayTime = UiUtils.getCurrentTime();
		progressBar = (ProgressBar) findViewById(R.id.melrerel_default_inbox_message_progress_bar);

		webView = (WebView) findViewById(R.id.melrerel_default_landing_page_webview);
		progressBar.setVisibility(View.VISIBLE);

		WebSettings webSettings = webView.getSettings();
		// Hidden until onPageFinished reports a non-blank page; the progress bar shows meanwhile.
		webView.setVisibility(View.GONE);
		devLog.d("webview hidden");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDomStorageEnabled(true);
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setLayerType(android.view.View.LAYER_TYPE_HARDWARE, null);
		File dir = getCacheDir();

		if (!dir.exists()) {
			dir.mkdirs();
		}

		webView.getSettings().setAllowFileAccess(false);
		// Serves cached content whenever it exists, even if stale, and goes to the network only
		// otherwise.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				// Alerts are confirmed at once without a dialog, so page scripts calling alert()
				// never wait on the user.
				result.confirm();
				return true;
			}
			@Override
			public void onProgressChanged(WebView view, int progress) {
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Counts the message as displayed each time a page starts loading in this WebView.
				Melrerel.instance().triggerStatistcs(FullScreenActivity.this,
						UiUtils.getInAppStatisticsRequestObject(templateId, eventId, "ia_message_displayed", null, null, null));
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Closes with a dismissal report first, then also reports not-displayed with the
				// failing URL; close has already set dismissalTime for the duration.
				close("content_load_error", null, true);
				reportInappEvents(FullScreenActivity.this, templateId, eventId, "ia_message_not_displayed", UiUtils
						.getMessageVisibleTimeStamp(displayTime, dismissalTime), "content_load_error", failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
				// The default WebViewClient behaviour cancels the load; the error is then reported
				// like a load error but without a URL.
				super.onReceivedSslError(webView, handler, error);
				close("content_load_error", null, true);
				reportInappEvents(FullScreenActivity.this, templateId, eventId, "ia_message_not_displayed", UiUtils
						.getMessageVisibleTimeStamp(displayTime, dismissalTime), "content_load_error", null);

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				Uri uri = Uri.parse(url);
				String protocol = uri.getScheme();
				String server = uri.getAuthority();
				String path = uri.getPath();
				String query = uri.getQuery();
				// getQueryParameter throws on opaque URIs such as mailto:x, hence the
				// isHierarchical guard.
				String link = uri.isHierarchical() ? uri.getQueryParameter("link") : null;

				devLog.d("protocol = " + protocol);
				devLog.d("server = " + server);
				devLog.d("path = " + path);
				devLog.d("query = " + query);
				devLog.d("link = " + link);

				// Each tap ends the visible period here, before any branch reports a duration.
				dismissalTime = UiUtils.getCurrentTime();

				if (!TextUtils.isEmpty(protocol) && protocol.equalsIgnoreCase(APX_ACTION)) {
					if (!TextUtils.isEmpty(server)) {
						if (server.equalsIgnoreCase(DISMISS)) {
							close("user_dismissed", null, true);
						}
						else if (server.equalsIgnoreCase(LANDING_PAGE)) {
							// openInApp stays -1 unless the query has that key, which sends the
							// link to an external viewer.
							int openInApp = -1;
							String externalLink = "";
							try {
								queryPairs = splitQuery(query);
								Set<Map.Entry<String, List<String>>> map = queryPairs.entrySet();
								for (Map.Entry<String, List<String>> entry : map) {
									devLog.d("  MAP Key = " + entry.getKey() + ",   MAP Value = " + entry.getValue());
									if (!TextUtils.isEmpty(entry.getKey())) {
										// Values come back as a List's toString, e.g. [1];
										// stripping the brackets leaves 1 for parseInt. A
										// non-number throws and is caught below, leaving the
										// screen open. A repeated key gives [a, b], which becomes
										// "a, b".
										if (entry.getKey().contains("openInApp") && entry.getKey().equalsIgnoreCase("openInApp"))
											openInApp = Integer.parseInt(entry.getValue().toString().replace("[", "").replace("]", ""));

										if (entry.getKey().equalsIgnoreCase("link"))
											externalLink = entry.getValue().toString().replace("[", "").replace("]", "");
									}
								}

								// openInApp=1 opens the link in LandingPage inside the app; close
								// is not called on this path, so this screen stays in place.
								if (openInApp == 1) {
									if (!TextUtils.isEmpty(externalLink)) {
										Intent getDeepLinkMesage = new Intent(FullScreenActivity.this, LandingPage.class);
										getDeepLinkMesage.setData(Uri.parse(externalLink));
										getDeepLinkMesage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										startActivity(getDeepLinkMesage);
										reportInappEvents(FullScreenActivity.this, templateId, eventId,
												"ia_message_landing_page_internal", UiUtils.getMessageVisibleTimeStamp(displayTime,
														dismissalTime), null, externalLink);
									}
								}
								else {

									// The external event is sent before the scheme fix-up, so it
									// carries the link as given.
									if (!TextUtils.isEmpty(externalLink)) {
										reportInappEvents(FullScreenActivity.this, templateId, eventId,
												"ia_message_landing_page_external", UiUtils.getMessageVisibleTimeStamp(displayTime,
														dismissalTime), null, externalLink);
										if (!externalLink.startsWith("http://") && !externalLink.startsWith("https://"))
											externalLink = "http://" + externalLink;
										Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(externalLink));
										startActivity(viewIntent);
									}
									// report=false skips the separate dismissal event; close runs
									// here even when no link was found.
									close("user_dismissed", null, false);
								}

							}
							catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						}

						else if (server.equalsIgnoreCase(APP_STORE)) {
							String packageName = "";
							try {
								queryPairs = splitQuery(query);
								Set<Map.Entry<String, List<String>>> map = queryPairs.entrySet();
								for (Map.Entry<String, List<String>> entry : map) {
									devLog.d("  MAP Key = " + entry.getKey() + ",   MAP Value = " + entry.getValue());
									if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().equalsIgnoreCase("link"))
										packageName = entry.getValue().toString().replace("[", "").replace("]", "");

								}

								// Without a link value nothing is opened and the screen stays
								// open.
								if (!TextUtils.isEmpty(packageName)) {
									reportInappEvents(FullScreenActivity.this, templateId, eventId, "ia_message_app_store", UiUtils
											.getMessageVisibleTimeStamp(displayTime, dismissalTime), null, packageName);

									devLog.d("AppStore : Hence, Open the playstore for this packageName = " + packageName);
									// market: URIs need a store app; when none handles them,
									// ActivityNotFoundException leads to the store's web page
									// instead.
									try {
										startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
									}
									catch (ActivityNotFoundException anfe) {
										startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
												+ packageName)));
									}
									close("user_dismissed", null, false);
								}
							}
							catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						}

						else if (server.equalsIgnoreCase(DEEPLINK)) {
							String deepLink = "";
							try {
								// The encoded query is parsed here, so splitQuery decodes each
								// value once and an encoded & or = inside the link survives the
								// split.
								queryPairs = splitQuery(uri.getEncodedQuery());
								Set<Map.Entry<String, List<String>>> map = queryPairs.entrySet();
								for (Map.Entry<String, List<String>> entry : map) {
									devLog.d("  MAP Key = " + entry.getKey() + ",   MAP Value = " + entry.getValue());
									if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().equalsIgnoreCase("link"))
										deepLink = entry.getValue().toString().replace("[", "").replace("]", "");
								}

								if (!TextUtils.isEmpty(deepLink)) {
									devLog.d("DEEPLINK : Hence pass the link to client App = " + deepLink);
									reportInappEvents(FullScreenActivity.this, templateId, eventId, "ia_message_deep_link", UiUtils
											.getMessageVisibleTimeStamp(displayTime, dismissalTime), null, link);
									Intent deeplinkIntent = new Intent(APX_LAUNCH_DEEPLINK_ACTION, Uri.parse(APX_DEEPLINK_STRING
											+ Uri.encode(deepLink) + "&message_id=" + templateId));
									deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									startActivity(deeplinkIntent);
									close("user_dismissed", null, false);
								}
							}
							catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						}

						else if (server.equalsIgnoreCase(CUSTOM)) {
							String customLink = "";

							try {
								queryPairs = splitQuery(uri.getEncodedQuery());
								Set<Map.Entry<String, List<String>>> map = queryPairs.entrySet();
								for (Map.Entry<String, List<String>> entry : map) {
									devLog.d("  MAP Key = " + entry.getKey() + ",   MAP Value = " + entry.getValue());
									if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().equalsIgnoreCase("link"))
										customLink = entry.getValue().toString().replace("[", "").replace("]", "");

								}

								if (!TextUtils.isEmpty(customLink)) {
									devLog.d("CUSTOM : Hence pass the link to client App = " + customLink);
									reportInappEvents(FullScreenActivity.this, templateId, eventId, "ia_message_custom_action", UiUtils
											.getMessageVisibleTimeStamp(displayTime, dismissalTime), null, customLink);
									// Built the same way as the deep-link URI, but with the custom
									// prefix and action.
									Intent customIntent = new Intent(APX_LAUNCH_CUSTOM_ACTION, Uri
											.parse(APX_CUSTOM_DEEPLINK_STRING + Uri.encode(customLink) + "&message_id=" + templateId));
									customIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									startActivity(customIntent);
									close("user_dismissed", null, false);
								}
							}
							catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				else {
					reportInappEvents(FullScreenActivity.this, templateId, eventId, "ia_message_landing_page_external", UiUtils
							.getMessageVisibleTimeStamp(displayTime, dismissalTime), null, url);
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(browserIntent);
					close("user_dismissed", null, false);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The about:blank load from onNewIntent also finishes; skipping it keeps the
				// progress bar up until the new page is done.
				if (!ABOUT_BLANK.equals(url)) {
					progressBar.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);

				}
				devLog.d("page loaded, show webview", url);
			}

		});

		Intent intent = getIntent();
		if (intent != null) {

			Bundle extras = null;

			if (intent.getExtras() != null) {
				extras = intent.getExtras();
			}

			if (extras != null) {
				// html.getBytes() uses the platform charset, UTF-8 on Android, matching the
				// default encoding set above; base64 keeps characters such as # and % from being
				// read as URL syntax by loadData.
				if (extras.containsKey("html_encoded_string#landing_page_load_html")) {
					String html = extras.getString("html_encoded_string#landing_page_load_html", "");

					log.d("Displaying landing page html", html);
					if (!TextUtils.isEmpty(html)) {
						String encodedHtml = android.util.Base64.encodeToString(html.getBytes(), Base64.NO_PADDING);
						webView.loadData(encodedHtml, "text/html", "base64");
					}
				}

				// Read after loading starts; the page callbacks are delivered later on the main
				// thread, after onCreate returns.
				if (extras.containsKey("html_encoded_string#landing_page_template_id"))
					templateId = extras.getInt("html_encoded_string#landing_page_template_id", -1);

				if (extras.containsKey("html_encoded_string#landing_page_load_html"))
					displaySeconds = extras.getInt("html_encoded_string#landing_page_dismissal_time", -1);

				if (extras.containsKey("html_encoded_string#landing_page_eventId"))
					eventId = extras.getString("html_encoded_string#landing_page_eventId", "");

			}
			else {
				// Without extras only the data URL is loaded, and the ids and timer keep their
				// defaults, so eventId stays empty and close takes the plain-landing-page path.
				String data = intent.getDataString();
				webView.loadUrl(data);
				log.d("Displaying landing page activity with url", data);
			}
		}

		// Example: displaySeconds 5 schedules close 5000 ms later. The TimerTask runs on the
		// Timer's own thread, not the main thread.
		if (displaySeconds != -1) {
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					close("timeout_expiration", null, true);
				}
			}, displaySeconds * 1000);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		devLog.d("webview hidden");
		webView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		webView.loadUrl(ABOUT_BLANK);
		this.setIntent(intent);
		String data = intent.getDataString();
		webView.loadUrl(data);
		log.d("Displaying landing page activity with url", data);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The public View-argument signature fits a layout onClick attribute; behaves like Back.
	 */
	public void close(View view) {
		close("user_dismissed", null, true);
	}

	@Override
	public void onBackPressed() {
		close("user_dismissed", null, true);
	}

	/**
	 * With an eventId, cancels the timer, finishes and reports a dismissal only if report is true.
	 * Without one it never reports; if this activity is the task root it first starts the app's
	 * open intent so closing does not leave the app.
	 */
	private void close(String action, String link, boolean report) {
		dismissalTime = UiUtils.getCurrentTime();
		if (!TextUtils.isEmpty(eventId)) {
			if (timer != null)
				timer.cancel();

			// finish only schedules the activity's end, so the report after it still reads this
			// activity's fields.
			finish();
			if (report)
				closeFullScreenStatistics(templateId, eventId, action, link);

		}
		else {
			if (isTaskRoot()) {
				Intent notificationIntent = UiUtils.getAppOpenIntent(this);

				if (notificationIntent != null) {
					startActivity(notificationIntent);
				}
			}
			finish();
		}
	}

	private void closeFullScreenStatistics(int templateId, String eventId, String action, String link) {
		// The duration runs from displayTime to the dismissalTime stamped in close.
		reportInappEvents(FullScreenActivity.this, templateId, eventId, "ia_message_dismissal", UiUtils
				.getMessageVisibleTimeStamp(displayTime, dismissalTime), action, link);
	}

	// Splits a URL query into decoded keys, each mapped to its list of decoded values.
	private Map<String, List<String>> splitQuery(String query) throws UnsupportedEncodingException {
		// LinkedHashMap keeps keys in query order, and each key collects every value, so a=1&a=2
		// maps a to [1, 2].
		Map<String, List<String>> query_pairs = new LinkedHashMap<String, List<String>>();
		// An empty query yields one empty key with a null value; a null query throws
		// NullPointerException, which the callers' generic catch absorbs.
		String[] pairs = query.split("&");
		for (String s : pairs) {
			int index = s.indexOf("=");
			// A piece without = or starting with it keeps the whole piece as an undecoded key:
			// flag gives key flag and =x gives key =x, both with a null value, as does a=.
			String key = index > 0 ? URLDecoder.decode(s.substring(0, index), "UTF-8") : s;
			if (!query_pairs.containsKey(key)) {
				query_pairs.put(key, new LinkedList<String>());
			}
			String value = (index > 0 && s.length() > index + 1) ? URLDecoder.decode(s.substring(index + 1), "UTF-8") : null;
			query_pairs.get(key).add(value);
			devLog.d("  key= " + key);
			devLog.d("  value= " + value);
		}
		return query_pairs;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a pending auto-close if the activity is destroyed some other way.
		if (timer != null)
			this.timer.cancel();
	}

	private void reportInappEvents(Context ctx, int templateId, String eventId, String eventName, Long visibilityValue, String error, String link) {
		// Sends the statistics event, then tells any registered dismissal listener; the flag is
		// true only for the five link-action events listed below, and false for displays, errors
		// and dismissals.
		Melrerel.instance().triggerStatistcs(ctx, UiUtils.getInAppStatisticsRequestObject(templateId, eventId, eventName, visibilityValue, error, link));

		if (eventName.equalsIgnoreCase("ia_message_landing_page_internal")
				|| eventName.equalsIgnoreCase("ia_message_landing_page_external")
				|| eventName.equalsIgnoreCase("ia_message_app_store") || eventName.equalsIgnoreCase("ia_message_deep_link")
				|| eventName.equalsIgnoreCase("ia_message_custom_action")) {
			if (InAppMessageDismissalCallback.getInAppMessageDismissalListener() != null)
				InAppMessageDismissalCallback.getInAppMessageDismissalListener().onInAppMessageDismissalCallback(templateId, eventId, true);
		}
		else {
			if (InAppMessageDismissalCallback.getInAppMessageDismissalListener() != null)
				InAppMessageDismissalCallback.getInAppMessageDismissalListener().onInAppMessageDismissalCallback(templateId, eventId, false);
		}
	}
}
