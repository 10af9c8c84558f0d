package com.melrerel.internal.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.melrerel.internal.commandstore.Model;
import com.melrerel.internal.device.DeviceIdProducer;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The device as the SDK and its server know it: identity and device info, push opt-in and token,
 * alias, tags, custom attributes and the DMC attributes the server gave it.
 */
public class Device implements Model {
    public static final String SDK_VERSION = "1.0";

    /**
     * The device info fields sent at registration and updated when they change.
     */
    public enum InternalFieldsType {
        UDID("udid"), SDK_VERSION("sdkVersion"), OS_VERSION("osVersion"), MODEL("deviceModel"),
        APP_VERSION("applicationVersion"), LANGUAGE("language"), TIMEZONE("timezone");

        public final String key;

        InternalFieldsType(String key) {
            this.key = key;
        }
    }

    public String udid;
    public String alias;
    public boolean pushEnabled;
    public String pushToken;
    public boolean isRegistered;
    private Set<String> tags = new HashSet<>();
    private Map<String, String> customAttributes = new HashMap<>();
    private Map<String, String> dmcAttributes = new HashMap<>();
    private Map<String, String> internalFields = new HashMap<>();

    public static Device createDevice(Context context) {
        Device device = new Device();
        device.internalFields = collectDeviceInfo(context);
        device.udid = device.internalFields.get(InternalFieldsType.UDID.key);
        return device;
    }

    public static Map<String, String> collectDeviceInfo(Context context) {
        Map<String, String> info = new HashMap<>();
        for (InternalFieldsType type : InternalFieldsType.values()) {
            info.put(type.key, currentValue(context, type));
        }
        return info;
    }

    private static String currentValue(Context context, InternalFieldsType type) {
        switch (type) {
            case UDID: return DeviceIdProducer.getId(context);
            case SDK_VERSION: return SDK_VERSION;
            case OS_VERSION: return Build.VERSION.RELEASE;
            case MODEL: return Build.MANUFACTURER + " " + Build.MODEL;
            case APP_VERSION:
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    return info.versionName;
                } catch (Exception e) {
                    return null;
                }
            case LANGUAGE: return Locale.getDefault().toLanguageTag();
            default: return TimeZone.getDefault().getID();
        }
    }

    /**
     * The device info fields whose current value differs from the stored one.
     */
    public Map<InternalFieldsType, String> getUpdatedFields(Context context) {
        Map<InternalFieldsType, String> updated = new EnumMap<>(InternalFieldsType.class);
        for (InternalFieldsType type : InternalFieldsType.values()) {
            String value = currentValue(context, type);
            String stored = internalFields.get(type.key);
            if (value != null && !value.equals(stored)) updated.put(type, value);
        }
        return updated;
    }

    public Map<String, String> getInternalFields() {
        return internalFields;
    }

    public Set<String> getTags() {
        return tags;
    }

    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    public String getAttributeStringValue(String key) {
        return customAttributes.get(key);
    }

    public Map<String, String> getDmcAttributes() {
        return dmcAttributes;
    }

    public void setDmcAttributes(Map<String, String> dmcAttributes) {
        this.dmcAttributes = dmcAttributes;
    }

    @Override
    public Device copy() {
        Device copy = new Device();
        copy.udid = udid;
        copy.alias = alias;
        copy.pushEnabled = pushEnabled;
        copy.pushToken = pushToken;
        copy.isRegistered = isRegistered;
        copy.tags = new HashSet<>(tags);
        copy.customAttributes = new HashMap<>(customAttributes);
        copy.dmcAttributes = new HashMap<>(dmcAttributes);
        copy.internalFields = new HashMap<>(internalFields);
        return copy;
    }
}
