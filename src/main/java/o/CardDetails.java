/*
 * Generic marker interface declaring no methods; R is only a type parameter.
 */
package o;

public interface CardDetails<R> {}
