/*
 * Provider whose get forwards to a volatile delegate; empty() yields one whose handler does
 * nothing and whose delegate returns null.
 */
package o;

final class OptionalValueProvider<T> implements DeferredValue<T>, ValueProvider<T> {
    private static final DeferredValue.Handler<Object> NOOP_HANDLER = () -> {};
    static final ValueProvider<Object> EMPTY_PROVIDER = () -> null;
    /**
     * Volatile, so a replacement written on one thread is seen by get on another.
     */
    volatile ValueProvider<T> delegate;
    DeferredValue.Handler<T> handler;

    private OptionalValueProvider(DeferredValue.Handler<T> handler, ValueProvider<T> delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }

    static <T> OptionalValueProvider<T> empty() {
        return new OptionalValueProvider(NOOP_HANDLER, EMPTY_PROVIDER);
    }

    @Override
    public final T get() {
        return this.delegate.get();
    }
}
