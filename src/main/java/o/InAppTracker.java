/*
 * Declares a shared constant: a one-element byte array holding zero.
 */
package o;

public interface InAppTracker {
    byte[] SINGLE_ZERO_BYTE = {0};
}
