/*
 * Enumerates four start modes: DEFAULT, LAZY, ATOMIC and UNDISPATCHED.
 */
package o;

public enum StartMode {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED
}
