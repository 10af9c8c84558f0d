/*
 * Event carrying one HTTP response (URL, message, count, headers, body) to listeners of
 * CollectHttpResponseListener. The constructor rejects any null field or a zero count with an
 * IllegalArgumentException, and deliver forwards the stored values unchanged.
 */
package app;

import com.tealium.internal.listeners.CollectHttpResponseListener;

import java.util.EventListener;
import java.util.List;
import java.util.Map;

public final class CollectHttpResponseEvent extends o.ListenerDelivery {

    private final String url;
    private final String message;
    private final int count;
    private final Map<String, List<String>> headers;
    private final byte[] body;

    public CollectHttpResponseEvent(final String url, final String message,
                     final int count, final Map<String, List<String>> headers,
                     final byte[] body) {
        super(CollectHttpResponseListener.class);
        if (url == null
                || message == null
                || count == 0
                || headers == null
                || body == null) {
            throw new IllegalArgumentException();
        }
        this.url = url;
        this.message = message;
        this.count = count;
        // Headers and body are kept as the caller's references, so later changes to them are
        // visible at delivery.
        this.headers = headers;
        this.body = body;
    }

    /**
     * A listener that does not implement CollectHttpResponseListener raises ClassCastException
     * here.
     */
    @Override public final void deliver(EventListener listener) {
        ((CollectHttpResponseListener) (listener))
                .onCollectHttpResponse(url, message, count, headers, body);
    }
}
