/*
 * Registers fields per type or per subtype of a base, and a default string-to-result mapper.
 */
package o;

public interface Registry {
    <Base, Sub extends Base> void register(Type<Base> baseType, Type<Sub> subType, Field<Sub> field);

    <T> void registerField(Type<T> type, Field<T> field);

    <Base> void registerDefault(Type<Base> type, Mapper<? super String, ? extends Result<? extends Base>> mapper);
}
