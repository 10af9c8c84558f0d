/*
 * Enumerates three platform kinds, RN, CORDOVA and Native, without extra fields.
 */
package o;

public enum PlatformType {
    RN,
    CORDOVA,
    Native;
}
