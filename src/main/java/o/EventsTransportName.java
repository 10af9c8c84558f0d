/*
 * Supplies one fixed, non-null string through ValueSupplier, and nests a Runnable that, when run,
 * calls process on the QueueProcessor it was given.
 */
package o;

import java.util.Objects;

public final class EventsTransportName implements ValueSupplier<String> {

    public static final class Runner implements Runnable {
        public static final EventsTransportName INSTANCE = new EventsTransportName();
        public final QueueProcessor target;

        public Runner(QueueProcessor target) {
            this.target = target;
        }

        @Override
        public final void run() {
            target.process();
        }
    }

    @Override
    public final Object get() {
        String result = "com.google.android.datatransport.events";
        // A null-return guard; with a string literal as the result it can never fire.
        Objects.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
