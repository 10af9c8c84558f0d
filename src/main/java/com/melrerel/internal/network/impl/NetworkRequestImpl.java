/*
 * Holds a request's URI, method, headers and body, filled in through the nested Builder and read
 * by the network client.
 */
package com.melrerel.internal.network.impl;

import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.RequestMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * NetworkRequestImpl
 *
 * <p>
 * Implementation for {@link NetworkRequest}
 * that holds details about network request
 * </p>
 */

public class NetworkRequestImpl implements NetworkRequest {
  private final String uri;
  private final HashMap<String, String> headers;
  private final String body;
  private final RequestMethod requestMethod;

  private NetworkRequestImpl(Builder builder) {
    this.uri = builder.uri;
    // The builder's header map is taken by reference, so headers added to the builder after
    // build() also appear in requests already built.
    this.headers = builder.headers;
    this.requestMethod = builder.requestMethod;
    this.body = builder.body;
  }

  @Override
  public String getUri() {
    return uri;
  }

  @Override
  public Map<String, String> getHeaders() {
    return headers;
  }

  @Override
  public RequestMethod getMethod() {
    return requestMethod;
  }

  @Override
  public String getBody() {
    return body;
  }

  @Override
  public String toString() {
    // Includes headers and body in full, so logging a request logs both.
    return "NetworkRequest - " + requestMethod + " " + uri + "\n" +
        "headers: " + headers + "\n" +
        "body:" + body;
  }

  public static class Builder {
    private final HashMap<String, String> headers = new HashMap<String, String>();
    private final String uri;
    /**
     * Null unless set; the HTTP client then sends an empty body.
     */
    private String body;
    /**
     * Requests default to GET, which the HTTP client sends without a body even if one was set.
     */
    private RequestMethod requestMethod = RequestMethod.GET;

    public Builder(String uri) {
      this.uri = uri;
    }

    public Builder addHeader(String key, String value) {
      headers.put(key, value);
      return this;
    }

    public Builder setMethod(RequestMethod method) {
      this.requestMethod = method;
      return this;
    }

    public Builder setBody(String body) {
      this.body = body;
      return this;
    }

    public NetworkRequest build() {
      return new NetworkRequestImpl(this);
    }
  }
}
