package o;

/**
 * Result holder that only exposes {@link #setValue(Object)}, {@link #setError(Throwable)} and
 * {@link #setFrom(ResultSource)} of {@link AbstractSettableResult}.
 * Instances are created through {@link #create()}.
 */
public final class SettableResult<V> extends AbstractSettableResult<V> {
    /**
     * Creates a new, incomplete {@code SettableResult} instance.
     */
    public static <V> SettableResult<V> create() {
        // The private constructor leaves this factory as the only way to get an instance, and each
        // instance starts incomplete.
        return new SettableResult<>();
    }
    /**
     * Sets the value of this result.
     *
     * @param value the value the result should hold.
     * @return true if the value was set.
     */
    @Override
    public boolean setValue(V value) {
        // These overrides only forward to AbstractSettableResult. Whether a later call after
        // completion is refused is decided there.
        return super.setValue(value);
    }

    /**
     * Sets this result to having failed with the given exception.
     *
     * @param throwable the exception the result should hold.
     * @return true if the exception was set.
     */
    @Override
    public boolean setError(Throwable throwable) {
        return super.setError(throwable);
    }

    /**
     * Sets this result to match the supplied source.
     */
    @Override
    public boolean setFrom(ResultSource<? extends V> future) {
        return super.setFrom(future);
    }

    /**
     * Only created through {@link #create()}.
     */
    private SettableResult() {}
}
