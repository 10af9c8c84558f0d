/*
 * Function with no arguments whose invoke returns a value of type R.
 */
package o;

public interface ResultSupplier<R> extends FunctionBase<R> {
    R invoke();
}
