/*
 * Turns an incoming push payload, either an Android Bundle or an FcmMessage, into a PushData. Each
 * private getter reads one known key, removes it from the working data, and converts or normalizes
 * its value. The create methods call the getters in a fixed order and call getExtraFields last, so
 * the extra fields hold only the keys no getter consumed. The Bundle path works on a copy of the
 * caller's Bundle. The FcmMessage path changes the message's own dataMap, which whichever getter
 * runs first builds from the message bundle with BundleMapper.Payload.extractData when it is still
 * null.
 */
package com.melrerel.internal.push;

import android.os.Bundle;
import android.text.TextUtils;

import com.melrerel.internal.push.buttons.Button;
import com.melrerel.push.PushData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import messaging.BundleMapper;
import messaging.FcmMessage;

/**
 * Holds no instance state apart from its key constants; all per-message state lives in the Bundle
 * copy or the FcmMessage that is passed in.
 */
public class PushDataFactory {

	/**
	 * Payload keys read by the getters below; whenever a create method reads one of these keys, it
	 * removes it before the leftovers are collected as extra fields.
	 */
	static final String KEY_MESSAGE_ID = "p";
	static final String KEY_TITLE = "push_title";
	static final String KEY_INBOX = "apx_inbox";
	static final String KEY_ALERT = "alert";
	static final String KEY_DEEP_LINK = "apx_dpl";
	static final String KEY_APP_PACKAGE = "apx_aid";
	static final String KEY_COLLAPSE_KEY = "collapse_key";
	static final String KEY_URL = "apx_url";
	static final String KEY_URL_INTERNAL = "apx_url_internal";
	static final String KEY_BADGE_NUMBER = "badge";
	static final String KEY_SOUND = "sound";
	static final String KEY_MEDIA_TYPE = "type";
	static final String KEY_MEDIA_URL = "ios_apx_media";
	static final String KEY_BIG_TEXT_BODY = "big_text_body";
    static final String BUTTONS = "buttons";
    static final String CATEGORY = "category";
    static final String CONTENT_AVAILABLE = "content_available";
    static final String SILENT_TYPE = "silent_type";
    static final String SILENT_DATA = "silent_data";
    static final String LANGUAGE = "lc";

	public PushDataFactory() {
	}

	/**
	 * Reads only the fields the Bundle path supports. Rich type, media, buttons, category, content
	 * availability, the silent fields and language are not read here, so those keys stay in the
	 * copy and, if they hold strings, surface as extra fields.
	 */
	public PushData create(Bundle bundle) {

		// Copy so the removals below never touch the caller's Bundle.
		Bundle input = new Bundle(bundle);

		long id = getMessageId(input);
		String title = getTitle(input);
		String alertText = getAlertText(input);
		String bigTextAlert = getBigText(input);
		String sound = getSoundName(input);
		String openUrl = getPushOpenUriString(input);
		String collapseKey = getCollapseKey(input);
		Integer badgeNumber = getBadgeNumber(input);
		// Must stay last, because it collects whatever the earlier getters left in the copy.
		Map<String, String> extraFields = getExtraFields(input);

		return new PushData(id, title, alertText, bigTextAlert, sound, openUrl,
				collapseKey, badgeNumber, extraFields);
	}

    /**
     * Each getter removes its key from input.dataMap. Calling createFCM a second time on the same
     * message therefore finds those keys gone and yields defaults such as id 0, badge -1 and a
     * null title.
     */
    public PushData createFCM(FcmMessage input) {
        long id = getMessageId(input);
        String title = getTitle(input);
        String alertText = getAlertText(input);
        String bigTextAlert = getBigText(input);
        String sound = getSoundName(input);
        String openUrl = getPushOpenUriString(input);
        String collapseKey = getCollapseKey(input);
        String richType = getRichType(input);
        String mediaUrl = getMedia(input);
        Integer badgeNumber = getBadgeNumber(input);
        List<Button> buttons = getButtons(input);
        String category = getCategory(input);
        Boolean contentAvailable = getContentAvailable(input);
        String silentType = getSilentType(input);
        String silentData = getSilentData(input);
        String lc = getLanguage(input);
        // Last for the same reason as in create; here the result is the remaining dataMap itself.
        Map<String, String> extraFields = getExtraFields(input);

        return new PushData(id, title, alertText, bigTextAlert, sound, openUrl,
                collapseKey, richType, mediaUrl, badgeNumber, buttons,category,contentAvailable,silentType,silentData, lc,extraFields);
    }


	/**
	 * Returns -1 when the key is missing or is not a whole number. Integer.parseInt throws on null
	 * or on text such as "abc", and the catch maps both cases to -1; "3" gives 3.
	 */
	private Integer getBadgeNumber(Bundle bundle) {
		Integer badgeNumber;
		String string = bundle.getString(KEY_BADGE_NUMBER);
		// The key is removed before parsing, so even an unparseable badge value never reaches the
		// extra fields.
		bundle.remove(KEY_BADGE_NUMBER);
		try {
			badgeNumber = Integer.parseInt(string);
		} catch (Exception e) {
			badgeNumber = -1;
		}
		return badgeNumber;
	}

    /**
     * Same -1 rule as the Bundle version, reading from the message's data map.
     */
    private Integer getBadgeNumber(FcmMessage stuffyPush) {
        Integer badgeNumber;
        // Builds dataMap on first use; every FcmMessage getter repeats this, so whichever one runs
        // first creates the map.
        if (stuffyPush.dataMap == null){
            stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
        }
        String string = stuffyPush.dataMap.get(KEY_BADGE_NUMBER);
        if (stuffyPush.dataMap == null){
            stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
        }
        stuffyPush.dataMap.remove(KEY_BADGE_NUMBER);
        try {
            badgeNumber = Integer.parseInt(string);
        } catch (Exception e) {
            badgeNumber = -1;
        }
        return badgeNumber;
    }

	/**
	 * A missing id gives 0; otherwise the value is parsed as a long, so "1234" gives 1234.
	 */
	private long getMessageId(Bundle bundle) {
		String messageIdString = bundle.getString(KEY_MESSAGE_ID);
		bundle.remove(KEY_MESSAGE_ID);
		return messageIdString != null ? Long.parseLong(messageIdString) : 0;
	}

    private long getMessageId(FcmMessage stuffyPush) {

        if (stuffyPush.dataMap == null){
            stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
        }

        String messageIdString = stuffyPush.dataMap.get(KEY_MESSAGE_ID);
		if (stuffyPush.dataMap == null){
			stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
		}
		stuffyPush.dataMap.remove(KEY_MESSAGE_ID);

        // Unlike the Bundle version, a non-numeric id also falls back to 0 through the catch.
        long val;
		try {
            val = messageIdString != null ? Long.parseLong(messageIdString) : 0;
		}catch (Exception e){
		    val = 0;
		}

        return val;
	}

	/**
	 * An empty string is treated like a missing title and returned as null.
	 */
	private String getTitle(Bundle bundle) {
		String title = bundle.getString(KEY_TITLE);

		bundle.remove(KEY_TITLE);
		if (TextUtils.isEmpty(title)) {
			return null;
		}
		return title;
	}

    private String getTitle(FcmMessage stuffyPush) {

        if (stuffyPush.dataMap == null){
            stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
        }

        String title = stuffyPush.dataMap.get(KEY_TITLE);

        if (stuffyPush.dataMap == null){
            stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
        }
        // The key is removed even when its value is empty, so an empty title never appears among
        // the extra fields.
        stuffyPush.dataMap.remove(KEY_TITLE);

        if (TextUtils.isEmpty(title)) {
            return null;
        }
        return title;
    }

	private String getBigText(Bundle bundle) {
		String bigText = bundle.getString(KEY_BIG_TEXT_BODY);
		bundle.remove(KEY_BIG_TEXT_BODY);
		return bigText;
	}

    /**
     * Parses the buttons value as a JSON array into a List of Button with Gson. A missing or empty
     * value returns null, not an empty list. JSON that Gson cannot parse is not caught here, so
     * its exception propagates out of createFCM.
     */
    private List<Button> getButtons(FcmMessage stuffyPush) {
        if (stuffyPush.dataMap == null){
            stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
        }
        String buttons = stuffyPush.dataMap.get(BUTTONS);

        if (stuffyPush.dataMap == null){
            stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
        }
        stuffyPush.dataMap.remove(BUTTONS);

        Gson gson = new Gson();
        if (buttons != null && !TextUtils.isEmpty(buttons)){
            // The TypeToken subclass carries the generic element type, which a plain class literal
            // would lose to erasure.
            Type type = new TypeToken<List<Button> >(){}.getType();
            return gson.fromJson(buttons, type);
        }

        return null;
    }

    /**
     * The big text is returned unchanged; unlike the title, an empty value stays empty rather than
     * becoming null.
     */
    private String getBigText(FcmMessage stuffyPush) {

        if (stuffyPush.dataMap == null){
            stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
        }

        String bigTExt = stuffyPush.dataMap.get(KEY_BIG_TEXT_BODY);

        if (stuffyPush.dataMap == null){
            stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
        }

        stuffyPush.dataMap.remove(KEY_BIG_TEXT_BODY);
        return bigTExt;
    }

    /**
     * Reads the media URL key. No scheme is added here, unlike the link handling in
     * getPushOpenUriString.
     */
    private String getMedia(FcmMessage stuffyPush) {

        if (stuffyPush.dataMap == null){
            stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
        }

        String mediaUrl = stuffyPush.dataMap.get(KEY_MEDIA_URL);

        if (stuffyPush.dataMap == null){
            stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
        }

        stuffyPush.dataMap.remove(KEY_MEDIA_URL);
        return mediaUrl;
    }

    /**
     * The rich type is taken from the "type" key and passed through unchanged.
     */
    private String getRichType(FcmMessage stuffyPush) {

        if (stuffyPush.dataMap == null){
            stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
        }

        String richType = stuffyPush.dataMap.get(KEY_MEDIA_TYPE);

        if (stuffyPush.dataMap == null){
            stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
        }

        stuffyPush.dataMap.remove(KEY_MEDIA_TYPE);
        return richType;
    }

    private String getAlertText(Bundle bundle) {
		String alertText = bundle.getString(KEY_ALERT);
		bundle.remove(KEY_ALERT);
		return alertText;
	}

    /**
     * Alert text is passed through unchanged, whether it is null or empty.
     */
    private String getAlertText(FcmMessage stuffyPush) {

        if (stuffyPush.dataMap == null){
            stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
        }

        String alert = stuffyPush.dataMap.get(KEY_ALERT);

		if (stuffyPush.dataMap == null){
			stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
		}

		stuffyPush.dataMap.remove(KEY_ALERT);

        return alert;
    }

    private String getSoundName(Bundle bundle) {
		String sound = bundle.getString(KEY_SOUND);
		bundle.remove(KEY_SOUND);
		return sound;
	}

    /**
     * The sound name is passed through unchanged; it is removed so it is not repeated in the extra
     * fields.
     */
    private String getSoundName(FcmMessage stuffyPush) {

		if (stuffyPush.dataMap == null){
			stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
		}

        String sound = stuffyPush.dataMap.get(KEY_SOUND);

		if (stuffyPush.dataMap == null){
			stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
		}

        stuffyPush.dataMap.remove(KEY_SOUND);

        return sound;
    }

    private Boolean getContentAvailable(Bundle bundle) {
        // content_available
        String cont = bundle.getString(CONTENT_AVAILABLE);
        bundle.remove(CONTENT_AVAILABLE);

        Boolean contentAvailable;
        try {
            contentAvailable = Boolean.parseBoolean(cont);
        } catch (Exception e) {
            contentAvailable = false;
        }
        return contentAvailable;
    }

    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case; a missing key, "1" or
     * "yes" all give false.
     */
    private Boolean getContentAvailable(FcmMessage stuffyPush) {

		if (stuffyPush.dataMap == null){
			stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
		}

            // content_available
        String cont = stuffyPush.dataMap.get(CONTENT_AVAILABLE);

		if (stuffyPush.dataMap == null){
			stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
		}

		stuffyPush.dataMap.remove(CONTENT_AVAILABLE);

        Boolean contentAvailable;
        try {
            contentAvailable = Boolean.parseBoolean(cont);
        } catch (Exception e) {
            contentAvailable = false;
        }
        return contentAvailable;
    }

    private String getSilentType(Bundle bundle) {
        // silent_type
        String silentType = bundle.getString(SILENT_TYPE);
        bundle.remove(SILENT_TYPE);
        return silentType;
    }

    /**
     * The silent type is passed through unchanged. Like the silent data and language getters
     * below, it removes its key after reading it.
     */
    private String getSilentType(FcmMessage stuffyPush) {

		if (stuffyPush.dataMap == null){
			stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
		}

        // silent_type
        String silentType = stuffyPush.dataMap.get(SILENT_TYPE);

		if (stuffyPush.dataMap == null){
			stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
		}

        stuffyPush.dataMap.remove(SILENT_TYPE);
        return silentType;
    }

    private String getSilentData(FcmMessage stuffyPush) {

		if (stuffyPush.dataMap == null){
			stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
		}

		// silent_data
        String silentData = stuffyPush.dataMap.get(SILENT_DATA);

		if (stuffyPush.dataMap == null){
		    stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
		}

        stuffyPush.dataMap.remove(SILENT_DATA);
        return silentData;
    }

    private String getLanguage(FcmMessage stuffyPush) {

		if (stuffyPush.dataMap == null){
			stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
		}

		// lc
        String language = stuffyPush.dataMap.get(LANGUAGE);

		if (stuffyPush.dataMap == null){
			stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
		}

		stuffyPush.dataMap.remove(LANGUAGE);
        return language;
    }

    private String getSilentData(Bundle bundle) {
        // silent_data
        String silentData = bundle.getString(SILENT_DATA);
        bundle.remove(SILENT_DATA);
        return silentData;
    }

    private String getCollapseKey(Bundle bundle) {
		String collapseKey = bundle.getString(KEY_COLLAPSE_KEY);
		bundle.remove(KEY_COLLAPSE_KEY);
		return collapseKey;
	}

    /**
     * The value from the data map is read and removed first. A collapse_key found directly in the
     * message bundle then replaces it when not null: with "a" in the data map and "b" in the
     * bundle, the result is "b".
     */
    private String getCollapseKey(FcmMessage stuffyPush) {

        if (stuffyPush.dataMap == null){
            stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
        }

        String collapseKey = stuffyPush.dataMap.get(KEY_COLLAPSE_KEY);

        if (stuffyPush.dataMap == null){
			stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
		}

		stuffyPush.dataMap.remove(KEY_COLLAPSE_KEY);

        if (stuffyPush.bundle.getString(KEY_COLLAPSE_KEY) != null){
            collapseKey = stuffyPush.bundle.getString(KEY_COLLAPSE_KEY);
        }

        return collapseKey;
    }

    /**
     * An empty category becomes null, the same as an empty title.
     */
    private String getCategory(FcmMessage stuffyPush) {

        if (stuffyPush.dataMap == null){
            stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
        }

        String category = stuffyPush.dataMap.get(CATEGORY);

		if (stuffyPush.dataMap == null){
			stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
		}
		stuffyPush.dataMap.remove(CATEGORY);


        if (TextUtils.isEmpty(category)) {
            return null;
        }
        return category;
    }

	/**
	 * Checks five link keys in a fixed priority: deep link, URL, app package, inbox, internal URL.
	 * Only the first key present is read and removed; any lower-priority keys stay in the Bundle
	 * and so appear in the extra fields. The returned string is the value with that key's name
	 * appended, and null when none of the keys is present.
	 */
	private String getPushOpenUriString(Bundle bundle) {
		String openUrlString = null;
		if (bundle.containsKey(KEY_DEEP_LINK)) {
			openUrlString = bundle.getString(KEY_DEEP_LINK);
			bundle.remove(KEY_DEEP_LINK);
            openUrlString += KEY_DEEP_LINK;

		} else if (bundle.containsKey(KEY_URL)) {
			openUrlString = bundle.getString(KEY_URL);
			bundle.remove(KEY_URL);

			if (openUrlString != null) {
				if (!openUrlString.startsWith("http://")
						&& !openUrlString.startsWith("https://")) {
					openUrlString = "http://" + openUrlString;
				}
			}
            openUrlString += KEY_URL;

		} else if (bundle.containsKey(KEY_APP_PACKAGE)) {
			openUrlString = bundle.getString(KEY_APP_PACKAGE);
			bundle.remove(KEY_APP_PACKAGE);
            openUrlString += KEY_APP_PACKAGE;

        } else if (bundle.containsKey(KEY_INBOX)) {
            openUrlString = bundle.getString(KEY_INBOX);
            bundle.remove(KEY_INBOX);
            openUrlString += KEY_INBOX;

		} else if (bundle.containsKey(KEY_URL_INTERNAL)) {
			openUrlString = bundle.getString(KEY_URL_INTERNAL);
			bundle.remove(KEY_URL_INTERNAL);
			// The internal URL gets the same scheme rule as apx_url before its own key name is
			// appended.
			if (openUrlString != null) {
				if (!openUrlString.startsWith("http://")
						&& !openUrlString.startsWith("https://")) {
					openUrlString = "http://" + openUrlString;
				}
			}
            openUrlString += KEY_URL_INTERNAL;

		}

		return openUrlString;
	}

    /**
     * Same priority, scheme and suffix rules as the Bundle version, applied to the message's data
     * map.
     */
    private String getPushOpenUriString(FcmMessage stuffyPush) {

        if (stuffyPush.dataMap == null){
            stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
        }

        String openUrlString = null;
        if (stuffyPush.dataMap.containsKey(KEY_DEEP_LINK)) {

            if (stuffyPush.dataMap == null){
                stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
            }
            openUrlString = stuffyPush.dataMap.get(KEY_DEEP_LINK);

			if (stuffyPush.dataMap == null){
				stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
			}
			stuffyPush.dataMap.remove(KEY_DEEP_LINK);
            openUrlString += KEY_DEEP_LINK;

        } else if (stuffyPush.getDataMap().containsKey(KEY_URL)) {

            openUrlString = stuffyPush.getDataMap().get(KEY_URL);
            stuffyPush.getDataMap().remove(KEY_URL);


            if (openUrlString != null) {
                if (!openUrlString.startsWith("http://")
                        && !openUrlString.startsWith("https://")) {
                    openUrlString = "http://" + openUrlString;
                }
            }
            openUrlString += KEY_URL;

        } else if (stuffyPush.getDataMap().containsKey(KEY_APP_PACKAGE)) {
            openUrlString = stuffyPush.getDataMap().get(KEY_APP_PACKAGE);
            stuffyPush.getDataMap().remove(KEY_APP_PACKAGE);
            openUrlString += KEY_APP_PACKAGE;

        } else if (stuffyPush.getDataMap().containsKey(KEY_INBOX)) {
            openUrlString = stuffyPush.getDataMap().get(KEY_INBOX);
            stuffyPush.getDataMap().remove(KEY_INBOX);
            openUrlString += KEY_INBOX;

		} else if (stuffyPush.getDataMap().containsKey(KEY_URL_INTERNAL)) {
			openUrlString = stuffyPush.getDataMap().get(KEY_URL_INTERNAL);
			stuffyPush.getDataMap().remove(KEY_URL_INTERNAL);
			if (openUrlString != null) {
				if (!openUrlString.startsWith("http://")
						&& !openUrlString.startsWith("https://")) {
					openUrlString = "http://" + openUrlString;
				}
			}
			openUrlString += KEY_URL_INTERNAL;
		}

        return openUrlString;
    }

    /**
     * Turns every remaining entry into a string. Long and Integer values go through
     * String.valueOf, and anything else goes through getString, which yields null for values that
     * are not strings. Null or empty results are skipped, so a Long 42 under "count" becomes "42",
     * while an empty string is dropped.
     */
    private Map<String, String> getExtraFields(Bundle bundle) {
		String data = null;
		Map<String, String> map = new HashMap<>();
		for (String key : bundle.keySet()) {
            if (bundle.get(key) instanceof Long) {
        	     data = String.valueOf(bundle.getLong(key));
            }else if (bundle.get(key) instanceof Integer) {
                data = String.valueOf(bundle.getInt(key));
            }else {
            	data = bundle.getString(key);
			}
			if (!TextUtils.isEmpty(data)) {map.put(key, data);}
		}
		return map;
	}

    /**
     * Returns the message's own dataMap rather than a copy, so createFCM passes on the same map
     * object that the earlier getters have already trimmed.
     */
    private Map<String, String> getExtraFields(FcmMessage stuffyPush) {

        if (stuffyPush.dataMap == null){
            stuffyPush.dataMap = BundleMapper.Payload.extractData(stuffyPush.bundle);
        }

        Map<String, String> map = stuffyPush.dataMap;

        return map;
    }
}
