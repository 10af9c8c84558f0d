package com.melrerel.internal.network.impl;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkClient;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

/**
 * NetworkRequestRunnable
 *
 *         <p>
 *         This class is responsible to send a network request and report success or failure
 *         </p>
 */

class NetworkRequestRunnable implements Runnable {
  private final Logger devLog = LoggerFactory.getDevLogger();
  private final NetworkRequest request;
  private final long id;
  private NetworkClient client;
  /**
   * Count of attempts already finished before this run.
   */
  private int attempt;
  private Callback callback;
  private SSLSocketFactory sslSocketFactory;

  public NetworkRequestRunnable(NetworkClient client, long id, NetworkRequest request, Callback callback, int attempt, SSLSocketFactory sslSocketFactory) {
    this.client = client;
    this.id = id;
    this.request = request;
    this.callback = callback;
    this.attempt = attempt;
    this.sslSocketFactory = sslSocketFactory;
  }

  @Override
  public void run() {
    // Incremented before sending. For example, a run scheduled with 2 reports attempt 3 to onFail.
    attempt++;
    try {
      devLog.d("Sending request", id, "attempt", attempt);
      NetworkResponse response = client.send(request, sslSocketFactory);
      callback.onSuccess(id, response);
    } catch (IOException e) {
      devLog.w("Request failed", id, e);
      callback.onFail(id, request, e, attempt, sslSocketFactory);
    }
  }

  /**
   * Both methods are called on the executor thread that ran the request.
   */
  interface Callback {
    /**
     * Called when network client encounter successful request
     *
     * @param id       id of the successful network request
     * @param response returned response
     */
    void onSuccess(long id, NetworkResponse response);

    /**
     * Called when failure occur.
     *
     * @param id        id of the failed network request
     * @param request   the request that failed
     * @param exception the exception/issue that caused this failure
     * @param attempt   the number of attempts that have been executed for this request
     */
    void onFail(long id, NetworkRequest request, Exception exception, int attempt, SSLSocketFactory sslSocketFactory);
  }
}
