/*
 * Singleton one-argument function that returns Boolean true exactly when its argument is null.
 */
package o;

public final class IsNullPredicate extends Lambda implements Function1 {
    public static final IsNullPredicate INSTANCE = new IsNullPredicate();

    @Override // o.Function1
    public final Object invoke(Object value) {
        return Boolean.valueOf(value == null);
    }

    IsNullPredicate() {
        super(1);
    }
}
