/*
 * Abstract value type exposing twelve properties through getters and built by a nested abstract
 * Builder. Each setter returns the builder, so calls can be chained before build.
 */
package o;

public abstract class Tracking {
    public abstract String getName();

    public abstract String getDescription();

    public abstract String getType();

    public abstract String getSource();

    public abstract String getId();

    public abstract String getLabel();

    public abstract String getStatus();

    public abstract String getOwner();

    public abstract String getTag();

    /**
     * The count is a boxed Integer, so unlike a primitive it can be null.
     */
    public abstract Integer getCount();

    public abstract String getValue();

    public abstract String getUnit();

    public static abstract class Builder {
        public abstract Builder setName(String name);

        public abstract Builder setDescription(String description);

        public abstract Builder setType(String type);

        public abstract Builder setSource(String source);

        public abstract Builder setId(String id);

        public abstract Builder setLabel(String label);

        public abstract Builder setStatus(String status);

        public abstract Builder setOwner(String owner);

        public abstract Builder setTag(String tag);

        public abstract Builder setCount(Integer count);

        public abstract Builder setValue(String value);

        public abstract Builder setUnit(String unit);

        /**
         * Produces the Tracking instance from whatever values the concrete builder collected.
         */
        public abstract Tracking build();
    }
}
