/*
 * Abstract value type pairing a TrackingContext with start, end and duration times, a name, a
 * boxed count and a raw byte payload, assembled through a chaining Builder.
 */
package o;

public abstract class TrackingKey {
    /**
     * The timestamp property holds a TrackingContext object rather than a number.
     */
    public abstract TrackingContext getTimestamp();

    public abstract long getStartTime();

    public abstract long getEndTime();

    public abstract String getName();

    public abstract long getDuration();

    public abstract Integer getCount();

    public abstract byte[] getPayload();

    public static abstract class Builder {
        public abstract Builder setTimestamp(TrackingContext timestamp);

        public abstract Builder setStartTime(long startTime);

        public abstract Builder setEndTime(long endTime);

        public abstract Builder setName(String name);

        public abstract Builder setDuration(long duration);

        public abstract Builder setCount(Integer count);

        public abstract Builder setPayload(byte[] payload);

        public abstract TrackingKey build();
    }
}
