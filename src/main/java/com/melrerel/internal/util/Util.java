/*
 * Static helpers for push handling: finding raw sound resources, loading notification button
 * categories, toggling two Firebase topics, opening rich push media from an intent, and printing
 * maps and org.json values as flat strings. getCategory and getSpecificButton build on
 * getCategories, which needs SharedPreferenceUtil.init to have run. The JSON printers call each
 * other: the object printer hands array values to the array printer, and the array printer hands
 * each element back to the object printer.
 */
package com.melrerel.internal.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.melrerel.RequestStatus;
import com.melrerel.internal.push.RichType;
import com.melrerel.internal.push.buttons.category.Category;
import com.melrerel.push.dialog.ImageDialog;
import com.melrerel.sdk.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {

	/**
	 * True on Android 8.0, API 26, and later.
	 */
	public static boolean isO() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	public static Uri getSoundResourceUri(String resourceName, Context context) {

		//input validation
		if (TextUtils.isEmpty(resourceName))
			return null;

		// resource names are lower case
		resourceName = resourceName.toLowerCase();

		//strip extension if passed
		if (resourceName.contains(".")) {
			// Cuts at the last dot, so "a.b.mp3" becomes "a.b".
			resourceName = resourceName.substring(0, resourceName.lastIndexOf('.')).toLowerCase();
		}

		// get the resource id from the context
		int resId = context.getResources().getIdentifier(resourceName, "raw", context.getPackageName());


		// getIdentifier returns 0 when no resource of that name and type exists.
		if (resId == 0)
			return null;

		return Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + resourceName);
	}

	/**
	 * Looks up the fixed category name "apx_specific_android" and returns null when it is absent.
	 */
	public static Category getSpecificButton(Context context) {
		return getCategory(context, "apx_specific_android");
	}

	/**
	 * Reads the bundled pushcategories raw file first, but uses it only as the default for the
	 * stored category JSON, so a stored value wins. Returns null if the resource cannot be read.
	 */
	public static List<Category> getCategories(Context context) {
		String json = null;
		try {
			InputStream is = context.getApplicationContext().getResources().openRawResource(R.raw.pushcategories);
			// Sizes the buffer from available() and fills it with a single read.
			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, StandardCharsets.UTF_8);
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}

		// getInstance returns null before SharedPreferenceUtil.init, and this call would then
		// throw NullPointerException.
		String cats = SharedPreferenceUtil.getInstance().getCategory(json);
		Gson gson = new Gson();
		Type listCategories = new TypeToken<List<Category>>() {
		}.getType();
		return gson.fromJson(cats, listCategories);
	}

	/**
	 * Matches names case-insensitively and returns the first match. Null means there was no list
	 * or no match.
	 */
	public static Category getCategory(Context context, String categoryName) {
		List<Category> categories = getCategories(context);
		if (categories != null) {
			for (Category entry : categories) {
				if (entry.getName().equalsIgnoreCase(categoryName)) {
					return entry;
				}
			}
		}
		return null;
	}


	/**
	 * true subscribes to both OptIn and OptOut, and false unsubscribes from both. Each change is
	 * chained on a successful token fetch, so nothing changes if fetching the token fails.
	 */
	public static void topic(boolean defaultNotification) {
		if (defaultNotification) {
			FirebaseMessaging.getInstance().getToken().onSuccessTask(result ->
					FirebaseMessaging.getInstance().subscribeToTopic("OptIn"));
			FirebaseMessaging.getInstance().getToken().onSuccessTask(result ->
					FirebaseMessaging.getInstance().subscribeToTopic("OptOut"));
		} else {
			FirebaseMessaging.getInstance().getToken().onSuccessTask(result ->
					FirebaseMessaging.getInstance().unsubscribeFromTopic("OptIn"));
			FirebaseMessaging.getInstance().getToken().onSuccessTask(result ->
					FirebaseMessaging.getInstance().unsubscribeFromTopic("OptOut"));
		}
	}

	/**
	 * Handles only the rich push action. Its same-named extra holds a URI with rich_url, type and
	 * id query parameters. The id cancels the matching notification. GIF and image types open an
	 * ImageDialog, and video starts VideoDialog with the link. Any exception or a different action
	 * yields UNKNOWN_KEY; otherwise the result is SUCCESS, even for an unrecognised type.
	 */
	public static RequestStatus handleRichPush(Context ctx, Intent intent) {
		RequestStatus requestStatus = RequestStatus.UNKNOWN_KEY;
		if ("com.mapp.RICH_PUSH".equals(intent.getAction())) {
			Uri uri = Uri.parse(intent.getExtras().getString("com.mapp.RICH_PUSH"));
			if (uri != null) {
				try {
					String rich_url = uri.getQueryParameter("rich_url");
					String type = uri.getQueryParameter("type");
					String pushId = uri.getQueryParameter("id");
					if (pushId != null) {
						NotificationManager notificationManager = (NotificationManager) ctx
								.getSystemService(Context.NOTIFICATION_SERVICE);
						if (notificationManager != null) {
							// Integer.valueOf throws on a non-numeric id, and the catch turns that
							// into UNKNOWN_KEY.
							notificationManager.cancel(Integer.valueOf(pushId));
						}
					}
					if (type.equals(RichType.GIF.getValue()) || type.equals(RichType.IMAGE.getValue())) {
						ImageDialog imageDialog = new ImageDialog(ctx, rich_url);
						imageDialog.show();
					} else if (type.equals(RichType.VIDEO.getValue())) {
						Intent videoIntent = new Intent(ctx, com.melrerel.internal.ui.VideoDialog.class);
						videoIntent.putExtra("mappVideoLink", rich_url);
						ctx.startActivity(videoIntent);
					}
					requestStatus = RequestStatus.SUCCESS;
				} catch (Exception e) {
					Log.e("ContentValues", "handleRichPush: ", e);
					requestStatus = RequestStatus.UNKNOWN_KEY;
				}
			}
		}
		return requestStatus;
	}

	/**
	 * Null or empty maps give "". Otherwise each pair is quoted and followed by a newline, in
	 * iteration order; for example, {a=1, b=2} gives {"a":"1" newline "b":"2" newline }.
	 */
	public static <T> String mapToString(Map<String, T> map) {

		if (map == null || map.isEmpty()) {
			return "";
		}

		final StringBuilder sb = new StringBuilder();

		sb.append("{");

		for (final Map.Entry<String, T> entry : map.entrySet()) {
			sb.append("\"").append(entry.getKey()).append("\"").append(":")
					.append("\"").append(entry.getValue()).append("\"")
					.append("\n");
		}

		sb.append("}");
		return sb.toString();

	}

	/**
	 * Chooses by the first character: '{' goes to the object printer and '[' to the array printer.
	 * Anything else, including leading whitespace, and null or unparsable text all give "".
	 */
	public static String jsonToString(final String jsonStr) {
		if (jsonStr != null) {
			JSONObject jsonObject = null;
			JSONArray jsonArray = null;
			try {
				if (jsonStr.startsWith("{")) {
					jsonObject = new JSONObject(jsonStr);
					return jsonToString(jsonObject);
				} else if (jsonStr.startsWith("[")) {
					jsonArray = new JSONArray(jsonStr);
					return jsonArrayToString(jsonArray);
				}
			} catch (JSONException e) {
				// ignore
			}

		}
		return "";
	}

	/**
	 * Nested objects and arrays are printed recursively, and every other value, numbers and
	 * booleans included, is put in quotes. For example, {"n":1,"o":{"b":true}} prints
	 * {"n":"1","o":{"b":"true"}}.
	 */
	public static String jsonToString(final JSONObject object) {
		if (object == null) {
			return "";
		}
		final StringBuilder result = new StringBuilder();
		result.append("{");

		final Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			final String key = keys.next();
			if (key != null) {
				try {
					if (object.get(key) instanceof JSONObject) {
						String jsonValue = jsonToString((JSONObject) object.get(key));
						result.append("\"").append(key).append("\"").append(":").append(jsonValue);
					} else if (object.get(key) instanceof JSONArray) {
						String jsonValue = jsonArrayToString((JSONArray) object.get(key));
						result.append("\"").append(key).append("\"").append(":").append(jsonValue);
					} else {
						Object value = object.get(key);
						result.append("\"").append(key).append("\"").append(":").append("\"").append(value).append("\"");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A comma follows each entry except the last.
				if (keys.hasNext()) {
					result.append(",");
				}
			}
		}
		result.append("}");
		return result.toString();
	}

	/**
	 * A null or empty array prints []. Otherwise the output is wrapped in quote marks; for
	 * example, [{"a":1}] prints "[{"a":"1"}]" including the outer quotes. Elements that are not
	 * objects throw in getJSONObject and are skipped.
	 */
	public static String jsonArrayToString(final JSONArray array) {
		if (array == null || array.length() == 0) {
			return "[]";
		}

		final StringBuilder result = new StringBuilder();
		result.append("\"" + "[");

		final int length = array.length();
		for (int index = 0; index < length; index++) {
			try {
				final JSONObject object = array.getJSONObject(index);
				final String jsonToString = jsonToString(object);
				result.append(jsonToString).append(",");
			} catch (JSONException e) {
				// ignore
			}
		}
		// Drops the comma after the last printed element. When no element printed, the last
		// character is '[' and nothing is removed.
		if (result.charAt(result.length() - 1) == ',') {
			result.setLength(result.length() - 1);
		}

		result.append("]").append("\"");

		return result.toString();
	}
}
