/*
 * Describes a request for the places around a point: the query is built from the latitude,
 * longitude and radius given at construction, authorization is SIGNATURE, and decode reads the
 * body as an ApiResponse wrapping ProximityData.
 */
package com.zenvebex.proximity.api.request

import com.zenvebex.proximity.api.JsonApiRequest
import com.zenvebex.proximity.api.SignedApiRequest
import com.zenvebex.proximity.model.proximity.ProximityData
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * API request to retrieve the places within a radius of a given location.
 */

internal class PlacesRequest(
    private val endpoint: String,
    private val apiKey: String,
    private val apiSecret: String,
    private val latitude: Double,
    private val longitude: Double,
    private val radius: Int
) : SignedApiRequest<ProximityData>() {

    override fun decode(decoder: Json, string: String): JsonApiRequest.ApiResponse<ProximityData> {
        return decoder.decodeFromString<JsonApiRequest.ApiResponse<ProximityData>>(string)
    }

    override fun getApiKey() = apiKey

    override fun getApiSecret() = apiSecret

    override fun getAuthorization() = SignedApiRequest.Authorization.SIGNATURE

    override fun endpoint(): String {
        return endpoint + "application/places?lat=" + latitude + "&lon=" + longitude + "&radius=" + radius
    }
}
