/*
 * Builds the POST request for each DmcCommand sent to the in-app server. Unlike device server
 * requests, the attribute map itself is the JSON body, and the SDK key and device id travel as the
 * X-Sdk-Key and X-Device-Id headers. The path, fixed for each instance, picks the endpoint.
 */
package com.melrerel.internal.inapp.api;

import android.content.Context;

import com.google.gson.Gson;
import com.melrerel.internal.command.Command;
import com.melrerel.internal.inapp.api.command.DmcCommand;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.RequestMethod;
import com.melrerel.internal.network.impl.NetworkRequestImpl;
import com.melrerel.internal.network.request.NetworkRequestFactory;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

/**
 * Requests to the in-app server: a JSON POST of the command's attributes to cepURL/api/&lt;path&gt;,
 * with the SDK key and device in headers. This one asks for in-app messages.
 */
public class DMCDeviceRequestFactoryProducer implements NetworkRequestFactoryProducer {
    private static final Gson GSON = new Gson();
    private final String cepURL;
    private final String sdkKey;
    private final String deviceId;
    private final String path;

    public DMCDeviceRequestFactoryProducer(Context context, String cepURL, String sdkKey, String deviceId) {
        this(cepURL, sdkKey, deviceId, "inapp");
    }

    /**
     * Subclasses pass their own path, while the public constructor uses "inapp".
     */
    DMCDeviceRequestFactoryProducer(String cepURL, String sdkKey, String deviceId, String path) {
        this.cepURL = cepURL;
        this.sdkKey = sdkKey;
        this.deviceId = deviceId;
        this.path = path;
    }

    @Override
    public <C extends Command> NetworkRequestFactory<C> getNetworkRequestFactory(C command) {
        // The factory casts the command it gets to DmcCommand; the command given to
        // getNetworkRequestFactory is not used.
        return c -> createRequest(((DmcCommand) c).getDmcMapAttributes());
    }

    private NetworkRequest createRequest(Object attributes) {
        // Example body for an InApp command: {"app_id": ..., "tenant_id": ..., "platform":
        // "android", "trigger": "Open App"}.
        return new NetworkRequestImpl.Builder(cepURL + "/api/" + path)
                .setMethod(RequestMethod.POST)
                .addHeader("Content-Type", "application/json; charset=UTF-8")
                .addHeader("X-Sdk-Key", sdkKey)
                .addHeader("X-Device-Id", deviceId)
                .setBody(GSON.toJson(attributes))
                .build();
    }
}
