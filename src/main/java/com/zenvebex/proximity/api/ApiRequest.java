/*
 * Describes one HTTP call: its method, endpoint, accepted status codes, header name/value pairs
 * and body. It also holds separate decoders that turn a success body or an error body into typed
 * values.
 */
package com.zenvebex.proximity.api;

import java.io.UnsupportedEncodingException;
import java.util.List;

import kotlin.Pair;

import org.json.JSONException;

public interface ApiRequest<ResponseType, ErrorType> {

    Method method();

    String endpoint() throws UnsupportedEncodingException;

    List<Integer> allowedStatusCode();

    List<Pair<String, String>> headers() throws UnsupportedEncodingException, JSONException;

    String content() throws JSONException;

    ResponseType decode(String responseContent);

    ErrorType decodeError(String errorContent);

    /**
     * Each verb's value equals its constant name.
     */
    public enum Method {
        GET("GET"),
        POST("POST"),
        PUT("PUT");

        private final String value;

        Method(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }
}
