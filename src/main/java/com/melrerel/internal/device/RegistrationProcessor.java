/*
 * Sends the device registration request and retries after connectivity loss until a send is handed
 * off. register stores the device and callback, and tryRegister builds a Register request and
 * passes it to NetworkManager. If there is no network, it listens for the connectivity event and
 * retries when that event reports true; once a send goes out, it stops listening. The response or
 * error for the sent request arrives on the event bus under that request's key and is forwarded to
 * the callback.
 */
package com.melrerel.internal.device;

import com.melrerel.internal.api.command.Register;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

public class RegistrationProcessor {

    private final Logger log = LoggerFactory.getLogger();
    private final Logger devLog = LoggerFactory.getDevLogger();

    private final NetworkManager networkManager;
    private final NetworkRequestFactoryProducer networkRequestProducer;
    private final EventBus eventBus;

    /**
     * Overwritten by each register call, so a pending retry sends the latest device and reports to
     * the latest callback.
     */
    private Device device;

    private final SSLSocketFactory sslSocketFactory;

    private Callback callback;

    public RegistrationProcessor(EventBus eventBus, NetworkManager networkManager,
                                 NetworkRequestFactoryProducer networkRequestProducer, SSLSocketFactory sslSocketFactory) {
        this.networkManager = networkManager;
        this.networkRequestProducer = networkRequestProducer;
        this.eventBus = eventBus;
        this.sslSocketFactory = sslSocketFactory;
    }

    void register(Device device, Callback callback) {
        this.device = device;
        this.callback = callback;

        tryRegister();
    }

    private void tryRegister() {
        Register registerCommand = new Register(device);
        NetworkRequest networkRequest = networkRequestProducer.getNetworkRequestFactory(registerCommand).createNetworkRequest(registerCommand);

        try {
            sendRequest(networkRequest);
            // Reached only after the request is handed off, so the connectivity listener is
            // dropped once a send goes out.
            stopListenToNetwork();
        } catch (NoNetworkException e) {
            devLog.d(e);
            // The listener is subscribed before the second check, so a network that returns
            // between the failed send and the subscription is still caught by
            // doubleCheckConnectivity.
            eventBus.subscribe(onNetworkListener, "NetworkConnectivityListener.event.key", Boolean.class);
            doubleCheckConnectivity();
        }
    }

    private void doubleCheckConnectivity() {
        if (networkManager.isNetworkAvailable())
            tryRegister();
    }

    private void sendRequest(NetworkRequest networkRequest) throws NoNetworkException {
        // The returned key identifies this request, and its response is posted under the event key
        // derived from it.
        final long key = networkManager.sendRequest(networkRequest, null, sslSocketFactory);
        final String eventKey = NetworkManager.EventKeyBuilder.getKey(key);

        eventBus.subscribe(onRequestSuccess, eventKey, NetworkResponse.class);
    }

    private final EventListener<NetworkResponse> onRequestSuccess = new EventListener<NetworkResponse>() {
        @Override
        public void onEvent(String eventKey, NetworkResponse value) {
            // Unsubscribes first, so each request reports its outcome once.
            eventBus.unsubscribe(this, eventKey);
            if (callback != null)
                callback.onSuccess(value);
        }

        @Override
        public void onException(String event, Exception e) {
            eventBus.unsubscribe(this, event);
            log.d("Registration failed", e.getMessage());
            devLog.e(e, "Registration failed");
            if (callback != null)
                callback.onFail(e);
        }
    };

    private void stopListenToNetwork() {
        eventBus.unsubscribe(onNetworkListener, "NetworkConnectivityListener.event.key");
    }

    private final EventListener<Boolean> onNetworkListener = new EventListener<Boolean>() {
        @Override
        public void onEvent(String s, Boolean value) {
            // A false connectivity event is ignored; only true triggers a new attempt.
            if (value)
                tryRegister();
        }

        @Override
        public void onException(String event, Exception e) {
            devLog.e(e);
        }
    };

    interface Callback {
        void onSuccess(NetworkResponse popResponse);

        void onFail(Exception e);
    }
}
