package com.zenvebex.proximity.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Base request with expected response and error
 * and JSON encoded / decoded body
 *
 */
abstract class JsonApiRequest<ResponseType : Any> : ApiRequest<
        JsonApiRequest.ApiResponse<ResponseType>,
        JsonApiRequest.ApiError> {

    /**
     * Unknown response fields are skipped instead of failing decode; defaults and nulls are always
     * written, so request bodies carry every field.
     */
    private val jsonConfig = Json {
        // Json serializer config
        this.ignoreUnknownKeys = true
        this.encodeDefaults = true
        this.explicitNulls = true
    }

    /**
     * Only 200 counts as success, matching the Prefer header sent below.
     */
    override fun allowedStatusCode(): List<Int> {
        return listOf(200)
    }

    override fun method(): ApiRequest.Method {
        return ApiRequest.Method.GET
    }

    override fun content(): String {
        return encode(jsonConfig)
    }

    // Request body; empty unless a subclass provides one
    open fun encode(encoder: Json): String {
        return ""
    }

    @Throws(java.io.UnsupportedEncodingException::class, org.json.JSONException::class)
    override fun headers(): List<Pair<String, String>> {
        return listOf(
            "Prefer" to "status=200",
            "Content-Type" to "application/json",
            "Accept" to "application/json",
            "Accept-Encoding" to "gzip, deflate",
        )
    }

    override fun decode(response: String): ApiResponse<ResponseType> {
        return decode(jsonConfig, response)
    }

    /**
     * Subclasses decode with the concrete response type, because the generic parameter is erased
     * at runtime here.
     */
    abstract fun decode(decoder: Json, string: String): ApiResponse<ResponseType>

    override fun decodeError(string: String): ApiError {
        // an error answer without a body (stderr() gives "") is still a server result
        if (string.isEmpty()) return ApiError()
        return jsonConfig.decodeFromString(string)
    }

    /**
     * Standard response object
     */
    @Serializable
    data class ApiResponse<out T> (
        val data: T
    )

    /**
     * JSON error response
     */
    @Serializable
    data class ApiError (
        val errors: List<String> = listOf()
    )
}
