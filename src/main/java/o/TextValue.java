/*
 * Text description that holds a body's string form and an escape flag. toString runs the value
 * through Escaper when the flag is set and returns it raw otherwise.
 */
package o;

public final class TextValue extends Description {
    public final boolean escape;
    final String value;

    @Override
    public final boolean isEscape() {
        return this.escape;
    }

    public TextValue(Object body, boolean escape) {
        super((byte) 0);
        Preconditions.checkNotNull(body, "body");
        this.escape = escape;
        // The body's string form is taken once here, so later changes to the body are not
        // reflected.
        this.value = body.toString();
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        if (this.escape) {
            StringBuilder stringBuilder = new StringBuilder();
            Escaper.escape(stringBuilder, this.value);
            String escaped = stringBuilder.toString();
            Preconditions.checkNotNullResult(escaped, "StringBuilder().apply(builderAction).toString()");
            return escaped;
        }
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality needs the same runtime class, the same escape flag and equal values, so escaped
        // and raw text with one value differ.
        if (obj != null && Preconditions.equal(Classes.of(getClass()), Classes.of(obj.getClass()))) {
            TextValue textValue = (TextValue) obj;
            if (this.escape != textValue.escape) {
                return false;
            }
            return Preconditions.equal(this.value, textValue.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is flag hash times 31 plus value hash, using the same two fields as equals.
        return (Boolean.valueOf(this.escape).hashCode() * 31) + this.value.hashCode();
    }
}
