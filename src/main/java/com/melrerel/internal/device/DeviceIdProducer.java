/*
 * Produces a device identifier and a hashed form of one. getId prefers the platform's ANDROID_ID
 * and falls back to a random UUID kept in the "melrerel" preferences, then caches the result in a
 * static field for the life of the process. udidHashed strips dashes, turns the hex text into
 * reversed bytes with a fixed suffix, and returns the uppercase SHA-256 hex of them.
 */
package com.melrerel.internal.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class DeviceIdProducer {

    /**
     * Process-wide cache: once it is set, later calls skip both the settings lookup and the
     * preferences.
     */
    private static String DEVICE_ID = null;

    public static String getId(Context context) {
        if (DEVICE_ID == null) {
            DEVICE_ID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (DEVICE_ID == null) {
                DEVICE_ID = createAndPersistRandomDeviceId(context);
            }
        }

        return DEVICE_ID;
    }

    /**
     * Reuses a stored UUID when one exists, so the fallback id stays the same across launches
     * until the preferences are cleared.
     */
    private static String createAndPersistRandomDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("melrerel", Context.MODE_PRIVATE);
        String id = prefs.getString("random_device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("random_device_id", id).apply();
        }
        return id;

    }

    public static String udidHashed(String udid) {
        byte[] hash = hexStringToReverseBytesArray(removeDashes(udid));
        return sha256(hash).toUpperCase();
    }

    private static String removeDashes(String str) {
        return str.replace("-", "");
    }

    /**
     * Example: "abc" becomes "0abc", then the fixed suffix is appended. Each two-character pair
     * becomes one byte, filled from the end of the array backwards, so "0a" lands in the last
     * slot. A character outside hex digits makes Integer.decode throw NumberFormatException.
     */
    private static byte[] hexStringToReverseBytesArray(String hex) {
        if (isOddLength(hex))
            hex = "0" + hex;

        hex += "3e92fa";

        int max = hex.length() / 2;

        byte[] array = new byte[max];

        for (int i = 0; i < max; i++) {

            final String stringChar = hex.substring(i * 2, (i + 1) * 2);
            final char bytes = hexToChar(stringChar);

            array[max - i - 1] = (byte) bytes;

        }
        return array;
    }

    private static boolean isOddLength(String str) {
        return str.length() % 2 != 0;
    }

    private static char hexToChar(String hex) {
        return (char) Integer.decode("0x" + hex).intValue();
    }

    private static String sha256(byte[] data) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            return bin2hex(digest.digest(data)).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Pads to two digits per input byte. BigInteger(1, ...) reads the bytes as positive, and the
     * padding restores any leading zero bytes, so a 32-byte digest gives 64 characters.
     */
    private static String bin2hex(byte[] data) {
        return String.format("%0" + (data.length * 2) + 'X', new BigInteger(1, data));
    }

}
