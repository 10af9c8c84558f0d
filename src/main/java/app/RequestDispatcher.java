/*
 * Builds HTTP requests from a method name, URL, headers, query parameters and a JSON body, and
 * passes them to a RequestTask together with a shared thread pool and the retry and timeout
 * settings. request maps the method name to an HTTP method, and execute appends the encoded query
 * string before creating the task.
 */
package app;

import android.net.Uri;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

final class RequestDispatcher {
    int timeout = 5000;

    int retryCount = 3;

    /**
     * Forwarded unchanged to every RequestTask; no method here changes it.
     */
    long retryDelay = 3600000;

    private final ExecutorService executor;

    public interface Callback {
        void onError(NetworkError error);

        void onSuccess(NetworkResponse response);
    }

    public enum BodyType {
        String,
        BYTES
    }

    protected RequestDispatcher(int retryCount, int timeout) {
        this.retryCount = retryCount;
        this.timeout = timeout;
        // The pool size is the processor count clamped to 2 through 10, and below API 17 it is a
        // fixed 2: 1 core gives 2, 8 cores give 8, 16 cores give 10.
        this.executor = Executors.newFixedThreadPool(Math.min(10, Math.max(2, Build.VERSION.SDK_INT >= 17 ? Runtime.getRuntime().availableProcessors() : 2)));
    }

    final void execute(BodyType bodyType, RechargeResponse.HttpMethod method, String url, HashMap<String, String> headers, HashMap<String, String> queryParams, JSONObject body, Callback callback) {
        String fullUrl;
        // A null URL becomes an empty string, and any query parameters are dropped with it.
        if (url == null) {
            fullUrl = "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            if (queryParams != null && !queryParams.isEmpty()) {
                sb.append("?");
                int i = 0;
                for (Map.Entry<String, String> next : queryParams.entrySet()) {
                    // Entries with a null key or value are left out, but i still advances so the
                    // separator check keeps counting against the full map size.
                    if (!(next.getKey() == null || next.getValue() == null)) {
                        sb.append(next.getKey());
                        sb.append("=");
                        // Only the value is percent-encoded with Uri.encode; keys are appended
                        // exactly as given.
                        sb.append(Uri.encode(next.getValue()));
                        if (i < queryParams.size() - 1) {
                            sb.append("&");
                        }
                    }
                    i++;
                }
            }
            fullUrl = sb.toString();
        }
        // The task receives the executor and this dispatcher's current settings; the dispatcher
        // keeps no reference to it.
        new RequestTask(this.executor, bodyType, method, fullUrl, headers, body, this.retryCount, this.timeout, callback, this.retryDelay);
    }

    final void request(String methodName, String url, HashMap<String, String> queryParams, HashMap<String, String> headers, JSONObject body, Callback callback) {
        // Lowercasing makes the match case-insensitive, so "GET" and "Get" both resolve to get.
        String lowerCase = methodName.toLowerCase();
        lowerCase.hashCode();
        char c = 65535;
        // Each hash case is confirmed with equals before c is set, so a different string with the
        // same hash cannot select a method; c stays 65535 when nothing matches.
        switch (lowerCase.hashCode()) {
            case -1335458389:
                if (lowerCase.equals("delete")) {
                    c = 0;
                    break;
                }
                break;
            case 102230:
                if (lowerCase.equals("get")) {
                    c = 1;
                    break;
                }
                break;
            case 111375:
                if (lowerCase.equals("put")) {
                    c = 2;
                    break;
                }
                break;
            case 3446944:
                if (lowerCase.equals("post")) {
                    c = 3;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                execute(BodyType.String, RechargeResponse.HttpMethod.DELETE, url, headers, queryParams, body, callback);
                return;
            case 1:
                // GET always sends a null body, whatever body the caller passed.
                execute(BodyType.String, RechargeResponse.HttpMethod.GET, url, headers, queryParams, (JSONObject) null, callback);
                return;
            case 2:
                execute(BodyType.String, RechargeResponse.HttpMethod.PUT, url, headers, queryParams, body, callback);
                return;
            case 3:
                post(url, queryParams, headers, body, callback);
                return;
            default:
                String prefix = "Request type is undefined: ";
                StringBuilder sb = new StringBuilder();
                sb.append(prefix);
                sb.append(methodName);
                String message = sb.toString();
                // AppLogger.instance is created on first use before the error is logged; for
                // unknown methods the callback is never called.
                if (AppLogger.instance == null) {
                    AppLogger.instance = new AppLogger();
                }
                AppLogger.instance.log(GetAwardsResponse.ERROR, message);
                return;
        }
    }

    /**
     * Takes queryParams before headers, the reverse of execute, and passes them on in execute's
     * order.
     */
    protected final void post(String url, HashMap<String, String> queryParams, HashMap<String, String> headers, JSONObject body, Callback callback) {
        execute(BodyType.String, RechargeResponse.HttpMethod.POST, url, headers, queryParams, body, callback);
    }
}
