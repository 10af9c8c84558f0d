/*
 * Event carrying a collect URL and the Throwable that made it fail. deliver() casts each listener
 * to CollectHttpErrorListener and passes both values.
 */
package o;

import com.tealium.internal.listeners.CollectHttpErrorListener;

import java.util.EventListener;

public final class HttpErrorEvent extends ListenerDelivery {
    private final Throwable cause;
    private final String url;

    public HttpErrorEvent(String url, Throwable cause) {
        super(CollectHttpErrorListener.class);
        this.url = url;
        // Construction fails unless both values are non-null, so listeners never receive a null
        // URL or cause.
        if (url == null || cause == null) {
            throw new IllegalArgumentException();
        }
        this.cause = cause;
    }

    @Override
    public final void deliver(EventListener eventListener) {
        ((CollectHttpErrorListener) eventListener).onCollectHttpError(this.url, this.cause);
    }
}
