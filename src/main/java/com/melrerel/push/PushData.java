/*
 * Holds one push in final fields and moves it between components as a Parcelable. The parcel
 * constructor must read values in exactly the order writeToParcel writes them: a long, eight
 * strings, the nullable badge, the buttons as JSON, and so on. Changing one side without the other
 * shifts every later field. The button list and the extra fields travel as Gson JSON strings.
 */
package com.melrerel.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrerel.internal.push.buttons.Button;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A received push: what PushDataFactory reads from the message. It travels in the SDK's
 * intents as a Parcelable.
 */
public class PushData implements Parcelable {
    /**
     * One shared Gson turns the button list and extra fields into JSON strings and back.
     */
    private static final Gson GSON = new Gson();

    public final long id;
    public final String title;
    public final String alert;
    public final String bigText;
    public final String sound;
    public final String openUrl;
    public final String collapseKey;
    public final String type;
    public final String iosApxMedia;
    public final Integer badgeNumber;
    public final List<Button> buttonList;
    public final String category;
    public final Boolean contentAvailable;
    public final String silentType;
    public final String silentData;
    public final String language;
    public final Map<String, String> extraFields;

    /**
     * Short form for plain pushes: no rich type, media, buttons, category, silent data or
     * language, and contentAvailable is false.
     */
    public PushData(long id, String title, String alert, String bigText, String sound, String openUrl,
                    String collapseKey, Integer badgeNumber, Map<String, String> extraFields) {
        this(id, title, alert, bigText, sound, openUrl, collapseKey, null, null, badgeNumber, null, null,
                false, null, null, null, extraFields);
    }

    public PushData(long id, String title, String alert, String bigText, String sound, String openUrl,
                    String collapseKey, String type, String iosApxMedia, Integer badgeNumber, List<Button> buttonList,
                    String category, Boolean contentAvailable, String silentType, String silentData, String language,
                    Map<String, String> extraFields) {
        this.id = id;
        this.title = title;
        this.alert = alert;
        this.bigText = bigText;
        this.sound = sound;
        this.openUrl = openUrl;
        this.collapseKey = collapseKey;
        this.type = type;
        this.iosApxMedia = iosApxMedia;
        this.badgeNumber = badgeNumber;
        this.buttonList = buttonList;
        this.category = category;
        this.contentAvailable = contentAvailable;
        this.silentType = silentType;
        this.silentData = silentData;
        this.language = language;
        // A null map becomes an empty HashMap, so extraFields is never null after construction,
        // including after a parcel round trip.
        this.extraFields = extraFields != null ? extraFields : new HashMap<>();
    }

    /**
     * Java evaluates arguments left to right, so each read takes the next value in write order. A
     * null buttonList is written as the JSON text null and read back as null.
     */
    protected PushData(Parcel in) {
        this(in.readLong(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), (Integer) in.readValue(Integer.class.getClassLoader()),
                GSON.fromJson(in.readString(), new TypeToken<List<Button>>() {}.getType()), in.readString(),
                (Boolean) in.readValue(Boolean.class.getClassLoader()), in.readString(), in.readString(), in.readString(),
                GSON.fromJson(in.readString(), new TypeToken<Map<String, String>>() {}.getType()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(alert);
        dest.writeString(bigText);
        dest.writeString(sound);
        dest.writeString(openUrl);
        dest.writeString(collapseKey);
        dest.writeString(type);
        dest.writeString(iosApxMedia);
        // writeValue marks null apart from a number, so a missing badge stays null after
        // readValue. The same holds for contentAvailable.
        dest.writeValue(badgeNumber);
        dest.writeString(GSON.toJson(buttonList));
        dest.writeString(category);
        dest.writeValue(contentAvailable);
        dest.writeString(silentType);
        dest.writeString(silentData);
        dest.writeString(language);
        dest.writeString(GSON.toJson(extraFields));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework rebuilds PushData through CREATOR, for example when an intent extra is read
     * back.
     */
    public static final Creator<PushData> CREATOR = new Creator<PushData>() {
        @Override
        public PushData createFromParcel(Parcel in) {
            return new PushData(in);
        }

        @Override
        public PushData[] newArray(int size) {
            return new PushData[size];
        }
    };

    @Override
    public String toString() {
        // Lists only the id, title, alert and openUrl; all other fields are left out.
        return "PushData[" + id + ", " + title + ", " + alert + ", " + openUrl + "]";
    }
}
