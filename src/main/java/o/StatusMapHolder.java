/*
 * Holds one StatusValue that is fixed at construction, along with a Builder whose value field
 * starts as null.
 */
package o;

public final class StatusMapHolder {
    private final StatusValue value;

    public StatusMapHolder(StatusValue value) {
        this.value = value;
    }

    public static Builder builder() {
        return new Builder();
    }

    public final StatusValue getValue() {
        return this.value;
    }

    static {
        // Runs once at class load and builds a holder from a fresh Builder, so that holder's value
        // is null.
        Builder builder = new Builder();
        new StatusMapHolder(builder.value);
    }

    public static final class Builder {
        public StatusValue value = null;

        Builder() {
        }
    }
}
