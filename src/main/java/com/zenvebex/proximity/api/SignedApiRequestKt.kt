/*
 * Builds the credentials for a signed request: a Base64 token from key and secret joined by a
 * colon, and a signature over method, path, encoded query and body, keyed with the secret.
 */
@file:JvmName("SignedApiRequestKt")

package com.zenvebex.proximity.api

import android.net.Uri
import android.util.Base64

import com.zenvebex.proximity.util.hmac

internal fun <ResponseType : Any> basicAuthToken(request: SignedApiRequest<out ResponseType>): String
    = Base64.encodeToString(
        "${request.apiKey}:${request.apiSecret}".toByteArray(Charsets.UTF_8),
        Base64.NO_WRAP
    )

internal fun <ResponseType : Any> computeSignature(request: SignedApiRequest<out ResponseType>): String
    = Uri.parse(request.endpoint()).let { uri ->
        val method = request.method()
        var signingString = StringBuilder()
            .append(method.value)
            .append(uri.path)
        // The "?" and query are appended only when a query is present and non-empty.
        if (uri.encodedQuery?.isNotEmpty() == true) {
            signingString = signingString
                .append("?")
                .append(uri.encodedQuery)
        }
        signingString = signingString
            .append(request.content())
        try {
            // Any exception while signing yields an empty signature rather than propagating.
            signingString.toString().hmac(request.apiSecret)
        } catch (e: Exception) {
            ""
        }
    }
