/*
 * Deprecated interface with no members; implementing it adds no behavior.
 */
package o;

@Deprecated
public interface OverwritingInputMerger {
}
