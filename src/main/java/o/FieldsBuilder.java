/*
 * Abstract builder whose subclasses set an inclusion mode, make plain and named field specs from
 * field types, and bind values to types.
 */
package o;

public abstract class FieldsBuilder {
    /**
     * Being private, this constructor leaves the byte constructor as the only way for subclasses
     * to chain in.
     */
    private FieldsBuilder() {
    }

    public FieldsBuilder(byte marker) {
        this();
    }

    public abstract void setInclusion(InclusionMode selector);

    public abstract <U> FieldSpec<U> field(
            FieldType<U> field);

    public abstract <U> NamedFieldSpec<? extends U> namedField(
            FieldType<? super U> field
            , String fieldName);

    public abstract <U> ValueBinding<U> bind(
            FieldType<? super U> type
            , U value);
}
