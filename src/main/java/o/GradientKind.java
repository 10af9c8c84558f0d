/*
 * Two gradient shapes, linear and radial, with no further data attached.
 */
package o;

public enum GradientKind {
    LINEAR,
    RADIAL;
}
