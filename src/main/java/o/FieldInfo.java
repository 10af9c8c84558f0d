/*
 * Holds reflective details about one field; instances compare by their order value, so sorting
 * lists them in ascending order.
 */
package o;

import java.lang.reflect.Field;

public final class FieldInfo implements Comparable {
    Field backingField;
    Accessors.Access access;
    FieldKind kind;
    Metadata.FieldMeta meta;
    Object value;
    Class<?> type;
    Class<?> elementType;
    Field field;
    int index;
    int order;
    boolean hasDefault;
    boolean hasSetter;
    Field getter;

    @Override
    public final int compareTo(Object other) {
        // Any argument that is not a FieldInfo throws ClassCastException.
        FieldInfo fieldInfo = (FieldInfo) other;
        return this.order - fieldInfo.order;
    }
}
