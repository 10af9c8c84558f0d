/*
 * Contract for creating, locating and vertically bounding AnchorState values.
 */
package o;

public interface AnchorFactory {
   AnchorState createEmptyAnchor();

   void applyVerticalBounds(AnchorState anchor);

   AnchorState findAnchor();
}
