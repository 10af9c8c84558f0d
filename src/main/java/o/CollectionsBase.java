/*
 * Declares no members; it only places CollectionsRoot in the superclass chain of CollectionUtils.
 */
package o;

public class CollectionsBase extends CollectionsRoot {
}
