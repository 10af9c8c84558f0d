/*
 * Declares a final subclass of BaseEntity that adds no members of its own.
 */
package o;

public final class PointsCollectionEndDate extends BaseEntity {
}
