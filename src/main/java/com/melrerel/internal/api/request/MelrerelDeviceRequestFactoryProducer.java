/*
 * Turns each ApiCommand into a POST request to the device server. The command's API name picks the
 * endpoint, and its data is converted to JSON by Gson and wrapped in one body with the SDK key and
 * device id. Subclasses can reuse createRequest and the protected fields.
 */
package com.melrerel.internal.api.request;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melrerel.internal.api.command.ApiCommand;
import com.melrerel.internal.command.Command;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.RequestMethod;
import com.melrerel.internal.network.impl.NetworkRequestImpl;
import com.melrerel.internal.network.request.NetworkRequestFactory;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

/**
 * Requests to the device server (baseUrl): a JSON POST to baseUrl/api/&lt;operation&gt; that names
 * the SDK key and the device, with the command's data; the answer carries payload.&lt;operation&gt;.
 */
public class MelrerelDeviceRequestFactoryProducer implements NetworkRequestFactoryProducer {
    private static final Gson GSON = new Gson();
    protected final String baseUrl;
    protected final String sdkKey;
    protected final String deviceId;

    public MelrerelDeviceRequestFactoryProducer(String baseUrl, String sdkKey, String deviceId) {
        this.baseUrl = baseUrl;
        this.sdkKey = sdkKey;
        this.deviceId = deviceId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <C extends Command> NetworkRequestFactory<C> getNetworkRequestFactory(C command) {
        // The command passed to getNetworkRequestFactory is not used; the returned factory casts
        // the command it is given to ApiCommand, so any other command type throws
        // ClassCastException.
        return c -> {
            ApiCommand apiCommand = (ApiCommand) c;
            return createRequest(apiCommand.getApiName(), apiCommand.getApiData());
        };
    }

    protected NetworkRequest createRequest(String operation, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("sdkKey", sdkKey);
        body.addProperty("deviceId", deviceId);
        // Example body: {"sdkKey": key, "deviceId": id, "data": the command data as a JSON tree}.
        body.add("data", GSON.toJsonTree(data));
        // "/api/" is appended to baseUrl as is, so operation "setAlias" gives baseUrl +
        // "/api/setAlias".
        return new NetworkRequestImpl.Builder(baseUrl + "/api/" + operation)
                .setMethod(RequestMethod.POST)
                .addHeader("Content-Type", "application/json; charset=UTF-8")
                .setBody(GSON.toJson(body))
                .build();
    }
}
