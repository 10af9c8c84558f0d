/*
 * Sends one HTTP request synchronously and turns the reply into a NetworkResponse or a typed
 * IOException. send opens the connection and applies timeouts, the TLS socket factory and headers,
 * then writes the body through sendRequest. readResponseFromConnection reads the body and lets
 * checkAndThrowExceptionForStatusCode decide success from both the HTTP status and a JSON metadata
 * block. throwException maps a code to an exception type, and the connection is disconnected after
 * a failed write and after reading ends.
 */
package com.melrerel.internal.network.impl;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkClient;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.BadGatewayException;
import com.melrerel.internal.network.exception.BadRegistrationException;
import com.melrerel.internal.network.exception.BadRequestException;
import com.melrerel.internal.network.exception.NetworkAuthorizationException;
import com.melrerel.internal.network.exception.NetworkTimeoutException;
import com.melrerel.internal.network.exception.RedirectException;
import com.melrerel.internal.network.exception.ServerErrorException;
import com.melrerel.internal.util.Util;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpNetworkClient
 *
 * <p>
 * Implementation to run network operation through http.
 * </p>
 *
 */

public class HttpNetworkClient implements NetworkClient {
  /**
   * Not a standard HTTP status; it is used internally so that a JSON error asking for a retry on
   * 404 or 503 maps to BadRegistrationException in throwException.
   */
  private static final int HTTP_BAD_REGISTRATION = 506;
  private static final int BUFFER_SIZE = 8192;
  /**
   * This limits the connect phase and is also used as the read timeout.
   */
  private final int CONNECTION_TIMEOUT = 30 * 1000; // set connection timeout to 30 seconds
  private final Logger devLog = LoggerFactory.getDevLogger();

  @Override
  public NetworkResponse send(NetworkRequest networkRequest, SSLSocketFactory sslSocketFactory) throws IOException {

    devLog.i("Sending request", networkRequest);

    URL url = createRequestHttpsUri(networkRequest);

    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    // Set connection timeout to 30 seconds
    connection.setConnectTimeout(CONNECTION_TIMEOUT);
    connection.setReadTimeout(CONNECTION_TIMEOUT);

    // The factory is applied only to HTTPS URLs; an exception while setting it is printed, and the
    // request goes on without the given factory.
    if (connection instanceof HttpsURLConnection) {
      try {
        ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    for (String key : networkRequest.getHeaders().keySet()) {
      connection.setRequestProperty(key, networkRequest.getHeaders().get(key));
    }

    // A write failure disconnects here before rethrowing, because the finally below covers only
    // the read phase.
    try {
      sendRequest(networkRequest, connection);
    } catch (IOException e) {
      connection.disconnect();
      throw e;
    }

    try {
      return readResponseFromConnection(connection);
    } finally {
      connection.disconnect();
    }
  }

  /**
   * The URI string is used as is; an unparsable one throws MalformedURLException before any
   * connection is opened.
   */
  private URL createRequestHttpsUri(NetworkRequest request) throws MalformedURLException {
    String uri = request.getUri();
    return new URL(uri);
  }

  private void sendRequest(NetworkRequest networkRequest, HttpURLConnection connection) throws IOException {
    connection.setRequestMethod(networkRequest.getMethod().name());
    String method = connection.getRequestMethod();
    // Methods that carry no body return before setDoOutput, since enabling output on a GET makes
    // HttpURLConnection send it as POST.
    if ("GET".equals(method) || "HEAD".equals(method) || "TRACE".equals(method)) {
      return;
    }
    connection.setDoOutput(true);
    // Chunk length 0 selects the default chunk size, so the body streams without a Content-Length
    // known up front.
    connection.setChunkedStreamingMode(0);

    OutputStream out = new BufferedOutputStream(connection.getOutputStream());

    String networkRequestBody = networkRequest.getBody();

    // A null body is sent as zero bytes; a non-null body is encoded with the platform default
    // charset.
    byte[] networkRequestBytes = networkRequestBody != null ? networkRequestBody.getBytes() : new byte[0];

    out.write(networkRequestBytes);
    out.flush();
    out.close();
  }

  private NetworkResponse readResponseFromConnection(HttpURLConnection connection) throws IOException {
    int serverResponseCode = connection.getResponseCode();
    String serverResponseMessage = connection.getResponseMessage();
    String serverResponseBody = readResponseStream(connection);

    // Runs after the body is read because the decision can depend on the body's JSON; the log
    // below is reached only when nothing was thrown.
    checkAndThrowExceptionForStatusCode(serverResponseCode, serverResponseMessage, serverResponseBody);
    devLog.w("Response for: " + connection.getRequestMethod() + " " + connection.getURL().toString(), Util.jsonToString(serverResponseBody));

    return new NetworkResponseImpl(serverResponseBody);
  }

  private String readResponseStream(HttpURLConnection incomingConnection) throws IOException {
    // The Content-Encoding header selects decompression. The body is decoded with the platform
    // default charset.
    String contentEncoding = incomingConnection.getContentEncoding();

    // Status 400 and above reads the error stream so the server's error body still reaches the
    // status check; getErrorStream can return null, which gives an empty body.
    InputStream stream = incomingConnection.getResponseCode() >= 400
        ? incomingConnection.getErrorStream() : incomingConnection.getInputStream();
    if (stream == null) {
      return "";
    }
    if ("gzip".equalsIgnoreCase(contentEncoding)) {
      stream = new GZIPInputStream(stream);
    } else if ("deflate".equalsIgnoreCase(contentEncoding)) {
      stream = new InflaterInputStream(stream);
    }

    Reader reader = new BufferedReader(new InputStreamReader(stream, Charset.defaultCharset()), BUFFER_SIZE);
    StringBuilder result = new StringBuilder();

    char[] buffer = new char[BUFFER_SIZE];
    int charactersReadLength;

    while ((charactersReadLength = reader.read(buffer)) > 0) {
      result.append(buffer, 0, charactersReadLength);
    }

    reader.close();
    return result.toString();
  }

  private void checkAndThrowExceptionForStatusCode(int statusCode, String message, String body) throws IOException {
    devLog.d("statusCode", statusCode, "statusMessage", message);

    // Failures other than redirects carry the status message and body together, e.g. "Bad Request
    // {...}"; redirects carry only the message.
    String fullMessage = message + " " + body;

    try {
      // Bodies that are empty or exactly "OK" skip parsing. A body that is not a JSON object, or
      // whose metadata has no boolean error field, raises JSONException, which is printed and
      // ignored so the HTTP status decides.
      if (!body.isEmpty() && !body.equals("OK")) {
        JSONObject jsonObject = new JSONObject(body);

        if (!jsonObject.isNull("metadata")) {
          JSONObject metadataObject = jsonObject.getJSONObject("metadata");

          if (metadataObject.getBoolean("error")) {
            // When both fields are present, only shouldRetry true with statusCode 404 or 503
            // throws, as BadRegistrationException. Any other combination falls through to the HTTP
            // status check, so a 200 reply with such metadata still succeeds.
            if (!metadataObject.isNull("statusCode") && !metadataObject.isNull("shouldRetry")) {
              if (metadataObject.getBoolean("shouldRetry")
                  && (metadataObject.getInt("statusCode") == HttpURLConnection.HTTP_NOT_FOUND
                  || metadataObject.getInt("statusCode") == HttpURLConnection.HTTP_UNAVAILABLE)) {
                throwException(HTTP_BAD_REGISTRATION, fullMessage);
              }
            } else {
              // An error lacking either field is thrown from the HTTP status even when that is
              // 2xx; a 200 reply lands in the default branch as a plain IOException.
              throwException(statusCode, fullMessage);
            }
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    if (statusCode >= 200 && statusCode < 300) {
      devLog.d("Successful request");
      return;
    }

    // Any 3xx that reaches this point becomes RedirectException with only the status message.
    if (statusCode >= 300 && statusCode < 400) {
      throw new RedirectException(message);
    }

    throwException(statusCode, fullMessage);
  }

  /**
   * Always throws. Codes without a case, such as 409 or a 2xx passed from the metadata path,
   * become a plain IOException.
   */
  private void throwException(int statusCode, String message) throws IOException {
    switch (statusCode) {
      case HttpURLConnection.HTTP_BAD_REQUEST:
        throw new BadRequestException(message);

      case HttpURLConnection.HTTP_UNAUTHORIZED:
      case HttpURLConnection.HTTP_FORBIDDEN:
        throw new NetworkAuthorizationException(message);

      case HttpURLConnection.HTTP_NOT_FOUND:
        throw new FileNotFoundException(message);

      case HTTP_BAD_REGISTRATION:
        throw new BadRegistrationException(message);


      case HttpURLConnection.HTTP_BAD_METHOD:
      case HttpURLConnection.HTTP_UNSUPPORTED_TYPE:
      case HttpURLConnection.HTTP_NOT_IMPLEMENTED:
      case HttpURLConnection.HTTP_VERSION:
        throw new ProtocolException(message);
      case HttpURLConnection.HTTP_INTERNAL_ERROR:
      case HttpURLConnection.HTTP_UNAVAILABLE:
        throw new ServerErrorException(message);
      case HttpURLConnection.HTTP_BAD_GATEWAY:
        throw new BadGatewayException(message);
      case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
      case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
        throw new NetworkTimeoutException(message);
      default:
        throw new IOException(message);
    }
  }
}
