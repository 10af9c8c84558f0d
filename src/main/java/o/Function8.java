/*
 * Interface with eight parameter type variables and result R, extending getCardDetails<R>; it
 * declares no methods.
 */
package o;

public interface Function8<P1, P2, P3, P4, P5, P6, P7, P8, R> extends getCardDetails<R> {
}
