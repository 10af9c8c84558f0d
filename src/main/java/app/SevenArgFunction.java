/*
 * Declares no members; it only adds seven argument type parameters to FunctionBase.
 */
package app;

public interface SevenArgFunction<P1, P2, P3, P4, P5, P6, P7, R> extends FunctionBase<R> {
}
