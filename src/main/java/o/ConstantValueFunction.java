/*
 * A stateless singleton Mapper that ignores its argument and returns ValueSource.currentValue() on
 * every call.
 */
package o;

public final class ConstantValueFunction implements Mapper {
    public static final ConstantValueFunction INSTANCE = new ConstantValueFunction();

    private ConstantValueFunction() {
    }

    @Override // o.Mapper
    public final Object map(Object obj) {
        return ValueSource.currentValue();
    }
}
