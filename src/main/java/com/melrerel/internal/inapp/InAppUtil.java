/*
 * Static helpers for showing in-app messages: screen and status bar sizes, statistics reporting
 * with a dismissal notice, orientation locking and query-string parsing. reportInappEvents
 * forwards to Melrerel's statistics trigger, then tells the dismissal listener whether the action
 * type is one of five listed types. lockOrientationForAWhile prefers the stored orientation over
 * the current rotation.
 */
package com.melrerel.internal.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Surface;

import com.melrerel.Melrerel;
import com.melrerel.internal.inapp.model.InAppMessageDismissalCallback;
import com.melrerel.internal.ui.UiUtils;
import com.melrerel.internal.util.SharedPreferenceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class InAppUtil {

	/**
	 * Uses the platform's status_bar_height dimension when that resource exists. Otherwise it
	 * takes 24 dp on Android M and later or 25 dp before, scaled by density and rounded up.
	 * Example: density 2.75 gives ceil(66.0) = 66 px on M and ceil(68.75) = 69 px before.
	 */
	static int getStatusBarHeight(Context context) {
		Resources resources = context.getResources();
		int statusBarHeight = 0;
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
			statusBarHeight = resources.getDimensionPixelSize(resourceId);
		else {
			statusBarHeight = (int) Math.ceil((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 24 : 25) * resources.getDisplayMetrics().density);
		}
		return statusBarHeight;
	}

	/**
	 * Both size getters read the default display's size in pixels through Display.getSize, so they
	 * need an Activity for its window manager.
	 */
	static int getHeight(Activity context) {
		Display display = context.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size.y;
	}

	static int getWidth(Activity context) {
		Display display = context.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size.x;
	}

	static void reportInappEvents(Context mContext, int inAppId, String messageType, String actionType,
			Long timeAndDate, String ctaURL, String landingPageURL) {
		// report to statistics

		Melrerel.instance().triggerStatistcs(mContext,
				UiUtils.getInAppStatisticsRequestObject(inAppId, messageType, actionType, timeAndDate, ctaURL, landingPageURL));

		// actionType must not be null, and the statistics have already been sent before this check
		// runs. The five types match case-insensitively and pass true to the dismissal listener;
		// every other type passes false.
		if (actionType.equalsIgnoreCase("ia_message_landing_page_internal")
				|| actionType.equalsIgnoreCase("ia_message_landing_page_external")
				|| actionType.equalsIgnoreCase("ia_message_app_store")
				|| actionType.equalsIgnoreCase("ia_message_deep_link")
				|| actionType.equalsIgnoreCase("ia_message_custom_action")) {
			if (InAppMessageDismissalCallback.getInAppMessageDismissalListener() != null) {
				InAppMessageDismissalCallback.getInAppMessageDismissalListener().onInAppMessageDismissalCallback(inAppId, messageType, true);
			}
		} else {
			if (InAppMessageDismissalCallback.getInAppMessageDismissalListener() != null) {
				InAppMessageDismissalCallback.getInAppMessageDismissalListener().onInAppMessageDismissalCallback(inAppId, messageType, false);
			}
		}
	}

	// For supporting screen orientation

	static void lockOrientationForAWhile(Activity activity) {

		// -1 means no stored orientation, so the current rotation and the screen's proportions
		// decide; any other value is applied as is and the method returns.
		int orientation = SharedPreferenceUtil.getInstance().getOrientation();

		try {

			Display display = activity.getWindowManager().getDefaultDisplay();
			int rotation = display.getRotation();
			Point size = new Point();
			display.getSize(size);
			int height = size.y;
			int width = size.x;

			if (orientation != -1) {
				activity.setRequestedOrientation(orientation);
				return;
			}
			// Each rotation maps to a fixed orientation depending on whether the screen is wider
			// than tall. Example: ROTATION_90 at 1920x1080 requests landscape (0), and at
			// 1080x1920 reverse portrait (9).
			switch (rotation) {
			case Surface.ROTATION_0:
				// natural rotation: choose by the screen's proportions
				if (width > height) {

					activity.setRequestedOrientation(/** ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE **/
							0);
				} else {

					activity.setRequestedOrientation(/** ActivityInfo.SCREEN_ORIENTATION_PORTRAIT **/
							1);
				}
				break;
			case Surface.ROTATION_90:
				if (width > height) {

					activity.setRequestedOrientation(/** ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE **/
							0);
				} else {

					activity.setRequestedOrientation(/** ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT **/
							9);
				}
				break;
			case Surface.ROTATION_180:
				if (height > width) {

					activity.setRequestedOrientation(/** ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT **/
							9);
				} else {

					activity.setRequestedOrientation(/** ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE **/
							8);
				}

				break;
			case Surface.ROTATION_270:
				if (width > height) {

					activity.setRequestedOrientation(/** ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE **/
							8);
				} else {

					activity.setRequestedOrientation(/** ActivityInfo.SCREEN_ORIENTATION_PORTRAIT **/
							1);
				}

				break;
			default:
				// unknown rotation: choose by the screen's proportions
				if (height > width) {

					activity.setRequestedOrientation(/** ActivityInfo.SCREEN_ORIENTATION_PORTRAIT **/
							1);
				} else { // else it is landscape

					activity.setRequestedOrientation(/** ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE **/
							0);
				}
			}

		} catch (Exception e) {
			// fall back to the stored orientation
			activity.setRequestedOrientation(orientation);
		}

	}

	/**
	 * Splits on '&' and keeps every value for a key in arrival order; keys and values after '='
	 * are URL-decoded as UTF-8. A pair with no '=' or starting with '=' becomes an undecoded key
	 * with a null value, and a key with an empty value also gets null. Example: "a=1&a=2&b&c="
	 * gives {a=[1, 2], b=[null], c=[null]}. A null query throws NullPointerException; an empty one
	 * yields {""=[null]}.
	 */
	static Map<String, List<String>> splitQuery(String query) throws UnsupportedEncodingException {
		final Map<String, List<String>> query_pairs = new LinkedHashMap<String, List<String>>();
		final String[] pairs = query.split("&");
		for (String pair : pairs) {
			final int idx = pair.indexOf("=");
			final String key = idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8") : pair;
			if (!query_pairs.containsKey(key)) {
				query_pairs.put(key, new LinkedList<String>());
			}
			final String value = idx > 0 && pair.length() > idx + 1 ? URLDecoder.decode(pair.substring(idx + 1), "UTF-8") : null;
			query_pairs.get(key).add(value);
		}
		return query_pairs;
	}

}
