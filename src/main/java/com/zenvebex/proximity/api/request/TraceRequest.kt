/*
 * Sends a batch of stored traces in one POST with BASIC authorization. encode nests each trace's
 * JSON text in an array next to a send timestamp, and endpoint appends the batch path to the
 * configured base. decode ignores the response body and reports success as true.
 */
package com.zenvebex.proximity.api.request

import com.zenvebex.proximity.api.ApiRequest
import com.zenvebex.proximity.api.JsonApiRequest
import com.zenvebex.proximity.api.SignedApiRequest
import com.zenvebex.proximity.model.sql.Trace
import com.zenvebex.proximity.util.log_verbose
import com.zenvebex.proximity.util.unix_timestamp
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject

/**
 * API request to send traces to the backend.
 */

internal class TraceRequest(
    private val endpoint: String,
    private val apiKey: String,
    private val apiSecret: String,
    private val traces: List<Trace>
) : SignedApiRequest<Boolean>() {

    override fun decode(decoder: Json, string: String): JsonApiRequest.ApiResponse<Boolean> {
        // The body string is never parsed; any response that reaches decode maps to true.
        return JsonApiRequest.ApiResponse(true)
    }

    override fun getApiKey() = apiKey

    override fun getApiSecret() = apiSecret

    override fun getAuthorization() = SignedApiRequest.Authorization.BASIC

    override fun method(): ApiRequest.Method {
        return ApiRequest.Method.POST
    }

    override fun encode(encoder: Json): String {
        val jtraces = JSONArray()
        for (trace in traces) {
            // Each trace.trace is parsed back into a JSONObject so it nests as an object rather
            // than as an escaped string. A trace that is not valid JSON makes JSONObject throw
            // JSONException.
            jtraces.put(JSONObject(trace.trace))
        }

        val json = JSONObject()
        // ts is the time the batch is encoded, not the time of any single trace.
        json.put("ts", unix_timestamp())
        json.put("traces", jtraces)

        val encoded = json.toString()

        log_verbose("Trace request = $encoded")

        return encoded
    }

    override fun endpoint(): String {
        return endpoint + "traces/batch"
    }
}
