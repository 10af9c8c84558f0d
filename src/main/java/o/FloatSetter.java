/*
 * Adapts the untyped Accessor call to a typed float setter by unboxing the argument.
 */
package o;

public abstract class FloatSetter<T> extends Accessor {
    @Override
    public final void invoke(Object receiver, Object arg) {
        invoke((T) receiver, ((Float) arg).floatValue());
    }

    public FloatSetter(String name) {
        super(name);
    }

    public abstract void invoke(T t, float f);
}
