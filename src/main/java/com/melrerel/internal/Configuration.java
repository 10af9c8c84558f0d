package com.melrerel.internal;

import android.text.TextUtils;

import com.melrerel.MelrerelOptions;

/**
 * The servers and key the SDK talks to: baseUrl (devices, config, regions, events) and cepURL
 * (in-app, inbox, statistics), from the chosen server. The setting melrerel.server (a system
 * property, e.g. http://127.0.0.1:8089) points both at another host, such as the local stand-in.
 */
public class Configuration {
    public static final String SERVER_SETTING = "melrerel.server";

    public final String sdkKey;
    public final String baseUrl;
    public final String cepURL;

    public Configuration(MelrerelOptions options) {
        this.sdkKey = options.sdkKey;
        String override = System.getProperty(SERVER_SETTING);
        MelrerelOptions.Server server = options.server != null ? options.server : MelrerelOptions.Server.L3;
        if (!TextUtils.isEmpty(override)) {
            this.baseUrl = override;
            this.cepURL = override;
        } else {
            String host = server == MelrerelOptions.Server.L3 ? "l3" : "test";
            this.baseUrl = "https://" + host + ".push.example";
            this.cepURL = !TextUtils.isEmpty(options.cepURL) ? options.cepURL : "https://" + host + ".cep.example";
        }
    }
}
