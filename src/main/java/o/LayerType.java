/*
 * Three layer kinds to choose from: automatic, hardware or software.
 */
package o;

public enum LayerType {
   AUTOMATIC,
   HARDWARE,
   SOFTWARE
}
