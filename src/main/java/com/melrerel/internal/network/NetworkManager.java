package com.melrerel.internal.network;

import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.retry.ErrorResolutionStrategy;

import javax.net.ssl.SSLSocketFactory;

/**
 * This interface responsible to send request, execute retry mechanism and send an event during the process
 *
 *         <p/>
 *         NetworkManager Interface can be implemented by fake to be injected to test if your object
 *         deals with the respond for example
 */

public interface NetworkManager {

  /**
   * Per-request event key. For example, id 42 gives "NetworkManager.Response-42".
   */
  final String EVENT_PREFIX = "NetworkManager.Response-";
  /**
   * Despite its name, this value is used as a complete key on its own, not appended to anything.
   */
  final String EVENT_SUFFIX = "NetworkManager.RetryResponse-";

  /**
   * Sending network request
   *
   * @param request           Network Request
   * @param resolutionStratgy The retry mechanism
   * @return long id of the request
   * @throws NoNetworkException in case there is no WI-FI and data connection
   */
  public long sendRequest(NetworkRequest request, ErrorResolutionStrategy resolutionStratgy, SSLSocketFactory sslSocketFactory) throws NoNetworkException;

  /**
   * Check if there is a network connection
   *
   * @return true if has connection.
   */
  public boolean isNetworkAvailable();

  /**
   * Helper static class that build keys event based on prefix and provided long id
   */
  public static class EventKeyBuilder {
    /**
     * Create a key for event that will append the id to the prefix returns event using the id
     *
     * @param id of the request
     * @return String key
     */
    public static String getKey(long id) {
      return EVENT_PREFIX + String.valueOf(id);
    }

    /**
     * Check if a key is the retry key
     *
     * @param key The key
     * @return true if it is the retry key, false otherwise
     */
    public static boolean isRetryKey(String key) {
      // Exact match only. A per-request key built by getKey never counts as the retry key.
      return key.equals(EVENT_SUFFIX);
    }

    /**
     * Extract the id from key
     *
     * @param key The key string
     * @return id as long
     */
    public static long extractId(String key) {
      // Assumes the key starts with EVENT_PREFIX. Negative ids parse, so
      // "NetworkManager.Response--7" gives -7. A non-numeric tail throws NumberFormatException.
      return Long.valueOf(key.substring(EVENT_PREFIX.length()));
    }

    /**
     * Retrieve the retry key
     *
     * @return the retry key
     */
    public static String getRetryKey() {
      return EVENT_SUFFIX;
    }


  }
}
