/*
 * Builds a signed POST request that sends one Payload to the "adv" endpoint and reads back an
 * ApiResponse wrapping an Adv. The SignedApiRequest base uses the key, secret and BASIC
 * authorization given here, and calls encode and decode with its own Json instance.
 */
package com.zenvebex.proximity.api.request

import com.zenvebex.proximity.api.ApiRequest
import com.zenvebex.proximity.api.JsonApiRequest
import com.zenvebex.proximity.api.SignedApiRequest
import com.zenvebex.proximity.model.adv.Adv
import com.zenvebex.proximity.util.log_verbose
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class AdvRequest (
    private val endpoint: String,
    private val apiKey: String,
    private val apiSecret: String,
    private val payload: Payload
) : SignedApiRequest<Adv>() {
    override fun getApiKey() = apiKey

    override fun getApiSecret() = apiSecret

    override fun getAuthorization() = SignedApiRequest.Authorization.BASIC

    override fun decode(decoder: Json, string: String): JsonApiRequest.ApiResponse<Adv> {
        // The target type comes from the declared return type, so kotlinx.serialization throws a
        // SerializationException if the body does not match ApiResponse<Adv>.
        return decoder.decodeFromString(string)
    }

    /**
     * The whole encoded payload, including device identifiers, is written to the verbose log
     * before being returned as the body.
     */
    override fun encode(encoder: Json): String
            = encoder.encodeToString(payload).also { log_verbose("Adv Request = $it") }

    /**
     * The path is appended with no separator, so a base of "api/" yields "api/adv".
     */
    override fun endpoint(): String = "${endpoint}adv"

    override fun method() = ApiRequest.Method.POST

    /**
     * extId and appVersion are the only nullable fields.
     */
    @Serializable
    data class Payload(
        val ts: Long,
        val type: String,
        val enter: Boolean,
        val placeId: String,
        val areaId: String,
        val sessionId: String,
        val udid: String,
        val gaid: String,
        val extId: String?,
        val lang: String,
        val tz: Long,
        val os: String,
        val osVersion: Int,
        val brand: String,
        val model: String,
        val screenSize: Double,
        val screenDensity: Double,
        val screenResolution: String,
        val sdkBuild: Int,
        val sdkVersion: String,
        val appId: String,
        val appBuild: Long,
        val appVersion: String?
    )
}
