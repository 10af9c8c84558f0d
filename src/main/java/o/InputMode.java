/*
 * Lists four input modes, AUTO, TEXT, BYTE and NUMERIC, as constants.
 */
package o;

public enum InputMode {
    AUTO,
    TEXT,
    BYTE,
    NUMERIC
}
