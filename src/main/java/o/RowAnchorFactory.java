/*
 * Finds the anchor among a layout manager's child views. The fully visible child with the smallest
 * position supplies the anchor. Its rectangle is then widened from the leftmost visible left edge
 * to the largest right edge among children sharing that left edge. applyVerticalBounds stretches
 * an anchor's rectangle to the viewport's full height.
 */
package o;

import android.graphics.Rect;
import android.view.View;

import java.util.Iterator;

public final class RowAnchorFactory extends ActivityStartStopTracker {
   private ChildViewIterable targets;

   public RowAnchorFactory(androidx.recyclerview.widget.RecyclerView.asInterface layoutManager, CoordinatesProvider coordinatesProvider) {
      super(layoutManager, coordinatesProvider);
      this.targets = new ChildViewIterable(layoutManager);
   }

   @Override
   public final AnchorState findAnchor() {
      AnchorState anchor = AnchorState.createEmpty();
      Iterator<View> iterator = this.targets.iterator();
      // Sentinels that any real view beats. If no view qualifies, they are never copied, because
      // the empty anchor has no rect.
      int minLeft = Integer.MAX_VALUE;
      int minPosition = Integer.MAX_VALUE;
      int maxRight = Integer.MIN_VALUE;

      while (iterator.hasNext()) {
         View view = iterator.next();
         AnchorState candidate = this.createAnchorState(view);
         int position = androidx.recyclerview.widget.RecyclerView.asInterface.getDefaultImpl(view);
         // Edges include the layout-params insets: the left one is subtracted and the right one
         // added.
         int left = view.getLeft() - ((androidx.recyclerview.widget.RecyclerView.Stub)view.getLayoutParams()).INotificationSideChannel.left;
         int right = view.getRight() + ((androidx.recyclerview.widget.RecyclerView.Stub)view.getLayoutParams()).INotificationSideChannel.right;
         // Only visible views with a known position take part in the anchor.
         if (this.getViewport().contains(new Rect(candidate.rect)) && candidate.position != -1) {
            if (minPosition > position) {
               anchor = candidate;
               minPosition = position;
            }

            // The right edge follows the leftmost left edge. For example, views spanning 0–100 and
            // 0–120 give left 0 and right 120, while a later view at 10–300 changes neither.
            if (minLeft > left) {
               maxRight = right;
               minLeft = left;
            } else if (minLeft == left) {
               maxRight = Math.max(maxRight, right);
            }
         }
      }

      // Only when some view qualified. Otherwise the empty anchor, with a null rect and position
      // 0, is returned unchanged.
      if (anchor.rect != null) {
         anchor.rect.left = minLeft;
         anchor.rect.right = maxRight;
         anchor.position = minPosition;
      }

      return anchor;
   }

   @Override
   public final void applyVerticalBounds(AnchorState anchor) {
      // A null rect is left alone. Otherwise top and bottom take the viewport's, while left and
      // right are kept.
      if (anchor.rect != null) {
         Rect rect = anchor.rect;
         rect.top = this.getViewport().getTop();
         rect.bottom = this.getViewport().getBottom();
      }

   }
}
