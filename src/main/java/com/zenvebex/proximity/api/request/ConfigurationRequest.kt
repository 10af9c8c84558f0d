/*
 * Describes a request for the application's configuration: the key, secret and SIGNATURE
 * authorization are handed to the SignedApiRequest base, the URL query is built from the app and
 * device fields, and decode reads the response body as an ApiResponse wrapping AppmanagerData.
 */
package com.zenvebex.proximity.api.request

import com.zenvebex.proximity.api.JsonApiRequest
import com.zenvebex.proximity.api.SignedApiRequest
import com.zenvebex.proximity.model.appmanager.AppmanagerData
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.net.URLEncoder

/**
 * API request to retrieve the application's current configuration.
 */

internal class ConfigurationRequest(
    private val apiKey: String,
    private val apiSecret: String,
    private val bundleId: String,
    private val platformVersion: Int,
    private val sdkVersion: String,
    private val deviceModel: String
) : SignedApiRequest<AppmanagerData>() {

    override fun decode(decoder: Json, string: String): JsonApiRequest.ApiResponse<AppmanagerData> {
        return decoder.decodeFromString<JsonApiRequest.ApiResponse<AppmanagerData>>(string)
    }

    override fun getApiKey() = apiKey

    override fun getApiSecret() = apiSecret

    override fun getAuthorization() = SignedApiRequest.Authorization.SIGNATURE

    override fun endpoint(): String {
        // Only bundleId and deviceModel go through URLEncoder with UTF-8, because they can hold
        // spaces or symbols. For example, a deviceModel of "Pixel 7" becomes deviceModel=Pixel+7.
        // The platform name is always android, and platformVersion and sdkVersion are appended as
        // they are.
        return "https://configuration.example/api/v1.0/application/configuration?bundleId=" +
                URLEncoder.encode(bundleId, "utf-8") + "&platformName=android" + "&platformVersion=" +
                platformVersion + "&sdkVersion=" + sdkVersion + "&deviceModel=" +
                URLEncoder.encode(deviceModel, "utf-8")
    }
}
