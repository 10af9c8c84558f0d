/*
 * Schedules requests on a shared executor, runs each through the network client via
 * NetworkRequestRunnable, and posts each outcome on the event bus under a key built from the
 * request id. A request's ErrorResolutionStrategy is stored by id and consulted in onFail to get
 * the retry delay. A failure that reports bad registration instead starts a registration request
 * under a fresh id, tracked in a second map; its result is also posted under the shared retry key.
 * Map entries are removed on success, on final failure and when no network is available.
 */
package com.melrerel.internal.network.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melrerel.internal.api.command.Register;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.network.NetworkClient;
import com.melrerel.internal.network.NetworkConnectivityListener;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.BadRegistrationException;
import com.melrerel.internal.network.exception.NetworkExceptionFactory;
import com.melrerel.internal.network.exception.NetworkResponseException;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.network.retry.ErrorResolutionStrategy;
import com.melrerel.internal.network.retry.ResolutionStrategiesFactory;
import com.melrerel.internal.service.AppExecutors;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

/**
 * NetworkManagerImpl
 *
 * <p>
 * Network Manager in charge of sending request and retry it in case needed
 * <p/>
 * <p/>
 * Network Manager is sending request through the network client ({@link NetworkClient}).
 * The network manager schedules requests on an executor and uses a retry mechanism to determine how to retry.
 * Notify via event bus when failed and succeed to update the callee on the status.
 *
 */

public class NetworkManagerImpl implements NetworkManager, NetworkRequestRunnable.Callback {
  private final Logger devLog = LoggerFactory.getDevLogger();
  private final EventBus eventBus;
  private final NetworkConnectivityListener networkConnectivityListener;
  private final NetworkClient networkClient;
  private final Context context;
  private final ScheduledExecutorService executor;
  private final ConnectivityManager connectivityManager;
  /**
   * Written from the caller's thread in sendRequest and from executor threads in onSuccess and
   * onFail, hence a concurrent map.
   */
  private final Map<Long, ErrorResolutionStrategy> resolutionStrategies = new ConcurrentHashMap<>();
  /**
   * An id present here marks a registration retry; its strategy is also put in
   * resolutionStrategies so that a failure of another kind still finds one in retryDecision.
   */
  private final Map<Long, ErrorResolutionStrategy> resolutionStrategiesForRegistration = new ConcurrentHashMap<>();
  private final NetworkRequestFactoryProducer networkRequestFactoryProducer;


  public NetworkManagerImpl(NetworkClient networkClient, EventBus eventBus, Context context, NetworkConnectivityListener nwListener, NetworkRequestFactoryProducer networkRequestFactoryProducer) {
    this.networkClient = networkClient;
    this.eventBus = eventBus;
    this.networkConnectivityListener = nwListener;
    this.context = context.getApplicationContext();
    executor = AppExecutors.getInstance().getScheduledExecutorService();
    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    this.networkRequestFactoryProducer = networkRequestFactoryProducer;
  }

  @Override
  public long sendRequest(NetworkRequest request, ErrorResolutionStrategy resolutionStratgy, SSLSocketFactory sslSocketFactory) throws NoNetworkException {
    // Ids are the low 64 bits of a random UUID and may be negative, e.g. -42 gives the key
    // "NetworkManager.Response--42".
    final long requestId = createRequestId();
    final ErrorResolutionStrategy resolver = getErrorResolutionStrategy(resolutionStratgy);
    /* Initialized only for the first request */
    resolutionStrategies.put(requestId, resolver);
    // Delay 0 schedules the first attempt at once, and attempt 0 becomes 1 when the runnable
    // starts. With no network this throws NoNetworkException to the caller after dropping the
    // strategy just stored.
    executeRequest(request, requestId, 0, 0, sslSocketFactory);

    devLog.d("executed request", requestId);
    return requestId;
  }

  private ErrorResolutionStrategy getErrorResolutionStrategy(ErrorResolutionStrategy resolutionStratgy) {
    return resolutionStratgy != null ? resolutionStratgy : ResolutionStrategiesFactory.getDefaultResolutionStrategy();
  }

  private long createRequestId() {
    return UUID.randomUUID().getLeastSignificantBits();
  }

  @Override
  public void onSuccess(long id, NetworkResponse response) {
    devLog.d("Successful request", id);
    String retryKey;

    // Only registration requests also post under the retry key, since the caller of sendRequest
    // never learns the fresh id they run under.
    if (resolutionStrategiesForRegistration.containsKey(id)) {
      retryKey = EventKeyBuilder.getRetryKey();
      eventBus.postEvent(retryKey, response);
    }
    // clear the references for this request
    resolutionStrategies.remove(id);
    resolutionStrategiesForRegistration.remove(id);
    final String key = EventKeyBuilder.getKey(id);
    eventBus.postEvent(key, response);
  }

  @Override
  public void onFail(long id, NetworkRequest request, Exception exception, int attempt, SSLSocketFactory sslSocketFactory) {
    ErrorResolutionStrategy resolutionStrategy = resolutionStrategies.get(id);
    final boolean isBadRegistration = exception instanceof BadRegistrationException;
    try {
      if (isBadRegistration) {
        retryDecisionForRegistration(id, request, exception, attempt, sslSocketFactory);
      } else {
        retryDecision(id, request, exception, attempt, resolutionStrategy, sslSocketFactory);
      }
    } catch (NetworkResponseException e) {
      // A NetworkResponseException from the retry path ends the request: its strategies are
      // dropped and the exception is posted under the request's key.
      handleBadRequest(id, e);
    }
  }

  private void retryDecision(long id, NetworkRequest request, Exception exception, int attempt, ErrorResolutionStrategy resolutionStrategy, SSLSocketFactory sslSocketFactory) throws NetworkResponseException {
    // The returned delay is in milliseconds, as executeRequest schedules with
    // TimeUnit.MILLISECONDS; a thrown NetworkResponseException stops retrying through onFail's
    // catch.
    int delay = resolutionStrategy.resolveFailure(id, exception, attempt);
    devLog.d("Retry request", id);

    executeRequest(request, id, delay, attempt, sslSocketFactory);
  }

  private void retryDecisionForRegistration(long id, NetworkRequest request, Exception exception, int attempt, SSLSocketFactory sslSocketFactory) throws NetworkResponseException {
    int delay = 0;
    NetworkRequest nextRequest;
    /* Register Retry */
    if (!resolutionStrategiesForRegistration.containsKey(id)) {
      resolutionStrategies.remove(id);
      id = createRequestId();
      ErrorResolutionStrategy defaultResolutionStrategy = ResolutionStrategiesFactory.getDefaultResolutionStrategy();
      resolutionStrategiesForRegistration.put(id, defaultResolutionStrategy);
      resolutionStrategies.put(id, defaultResolutionStrategy);
      Register register = new Register(Device.createDevice(context));
      nextRequest = networkRequestFactoryProducer.getNetworkRequestFactory(register).createNetworkRequest(register);
      attempt = 0;
    } else {
      // Later bad registration failures of the registration request resend it after the delay
      // given by its own strategy.
      ErrorResolutionStrategy errorResolutionStrategy = resolutionStrategiesForRegistration.get(id);
      delay = errorResolutionStrategy.resolveFailure(id, exception, attempt);
      nextRequest = request;
    }
    devLog.d("Retry Registration request", id);
    executeRequest(nextRequest, id, delay, attempt, sslSocketFactory);
  }

  private void handleBadRequest(long id, NetworkResponseException e) {
    devLog.e(e, "Bad request");
    resolutionStrategies.remove(id);
    resolutionStrategiesForRegistration.remove(id);
    eventBus.postException(NetworkManager.EventKeyBuilder.getKey(id), e);
  }

  private void executeRequest(NetworkRequest request, long id, int delay, int attempt, SSLSocketFactory sslSocketFactory) throws NoNetworkException {
    // Checked before every scheduling, including retries from onFail, so a lost network stops the
    // request and clears both map entries.
    if (!isNetworkAvailable()) {
      devLog.w("No network, can't send request", id);
      resolutionStrategies.remove(id);
      resolutionStrategiesForRegistration.remove(id);
      throw NetworkExceptionFactory.createNoNetworkException(id);
    }

    Runnable networkRequest = new NetworkRequestRunnable(networkClient, id, request, this, attempt, sslSocketFactory);
    executor.schedule(networkRequest, delay, TimeUnit.MILLISECONDS);

    devLog.d("Request scheduled", id);
  }

  @Override
  public boolean isNetworkAvailable() {
    // True only when an active network exists and is connected; false when the connectivity
    // service could not be obtained.
    if (connectivityManager != null) {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

      NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
      return activeNetwork != null && activeNetwork.isConnected();
    }
    return false;
  }
}
