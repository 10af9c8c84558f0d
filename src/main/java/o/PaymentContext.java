package o;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Where the payment screens run their requests: one background thread, so a request's answer is
 * handled before the next request goes out.
 */
public final class PaymentContext {
    public final Executor executor = Executors.newSingleThreadExecutor();
}
