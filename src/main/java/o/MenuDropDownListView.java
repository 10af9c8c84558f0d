/*
 * Snaps a RecyclerView so that a child's center lines up with the container's center.
 * distanceToCenter and findClosestView measure the offset from a child's center to the container's
 * center through AxisHelper objects. findTargetPosition chooses a fling destination from the
 * velocity and from the children on either side of center. The scroller from createSnapScroller
 * animates by the offsets that distanceToCenter returns. The start and end helpers are cached in
 * fields and rebuilt whenever a different layout manager is passed in.
 */
package o;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MenuDropDownListView extends ViewSnapper {
    private AxisHelper endHelper;
    private AxisHelper startHelper;


    @Override
    protected final DecelerateScroller createSnapScroller(RecyclerView.asInterface layoutManager) {
        // Only layout managers of the nested cancel type get a scroller; all others return null,
        // so no smooth snap is built for them.
        if (!(layoutManager instanceof RecyclerView.AudioAttributesCompatParcelizer.cancel)) {
            return null;
        }
        final Context context = this.recyclerView.getContext();
        return new DecelerateScroller(context) {
            @Override
            public final void onTargetViewFound(View view, RecyclerView.connect state, RecyclerView.AudioAttributesCompatParcelizer.INotificationSideChannel action) {
                MenuDropDownListView menuDropDownListView = MenuDropDownListView.this;
                int[] distances = menuDropDownListView.distanceToCenter(menuDropDownListView.recyclerView.MediaBrowserCompat, view);
                int dx = distances[0];
                int dy = distances[1];
                // Duration comes from the larger absolute offset; e.g. dx -120 and dy 40 pass 120
                // to timeForDeceleration.
                int time = timeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                // If the computed time is not positive, the action is left unchanged.
                if (time > 0) {
                    action.INotificationSideChannel$Default = dx;
                    action.cancel = dy;
                    action.notify = time;
                    action.INotificationSideChannel = decelerateInterpolator;
                    action.cancelAll = true;
                }
            }

            @Override
            protected final int timeForScrolling(int distance) {
                // Caps the value at 100 however far the scroll is, which keeps long snaps short.
                return Math.min(100, super.timeForScrolling(distance));
            }

            @Override
            protected final float speedPerPixel(DisplayMetrics displayMetrics) {
                // Per-pixel speed shrinks as density rises; at 400 dpi it is 0.25, at 200 dpi 0.5.
                return 100.0f / displayMetrics.densityDpi;
            }
        };
    }

    @Override
    public final int[] distanceToCenter(RecyclerView.asInterface layoutManager, View view) {
        int[] distances = new int[2];
        if (layoutManager.INotificationSideChannel()) {
            AxisHelper helper = getStartHelper(layoutManager);
            // Positive when the child's center lies past the container's center. E.g. child start
            // 300 and size 200 give center 400; container start 0 and size 600 give center 300;
            // the result is 100. Halves use integer division.
            distances[0] = (helper.childStart(view) + (helper.childSize(view) / 2)) - (helper.containerStart() + (helper.containerSize() / 2));
        } else {
            distances[0] = 0;
        }
        if (layoutManager.cancel()) {
            AxisHelper helper = getEndHelper(layoutManager);
            distances[1] = (helper.childStart(view) + (helper.childSize(view) / 2)) - (helper.containerStart() + (helper.containerSize() / 2));
        } else {
            distances[1] = 0;
        }
        return distances;
    }

    @Override
    public final int findTargetPosition(RecyclerView.asInterface layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.onTransact();
        // With no items there is nothing to target, so -1 means no snap position.
        if (itemCount == 0) {
            return -1;
        }
        AxisHelper helper;
        // When both axis checks hold, the end helper is chosen here, unlike distanceToCenter,
        // which measures both axes.
        if (layoutManager.cancel()) {
            helper = getEndHelper(layoutManager);
        } else if (layoutManager.INotificationSideChannel()) {
            helper = getStartHelper(layoutManager);
        } else {
            helper = null;
        }
        if (helper == null) {
            return -1;
        }
        int closestBeforeDistance = Integer.MIN_VALUE;
        int closestAfterDistance = Integer.MAX_VALUE;
        ChildViewHelper childViews = layoutManager.getInterfaceDescriptor;
        // Counts attached children minus hidden ones, or 0 when there is no child helper.
        int childCount = childViews != null ? childViews.source.childCount() - childViews.hiddenViews.size() : 0;
        View closestBefore = null;
        View closestAfter = null;
        for (int index = 0; index < childCount; index++) {
            ChildViewHelper currentChildViews = layoutManager.getInterfaceDescriptor;
            View child = currentChildViews != null ? currentChildViews.source.childAt(currentChildViews.offsetIndex(index)) : null;
            if (child != null) {
                int distance = (helper.childStart(child) + (helper.childSize(child) / 2)) - (helper.containerStart() + (helper.containerSize() / 2));
                // A child centered exactly (distance 0) counts as both the closest before and the
                // closest after.
                if (distance <= 0 && distance > closestBeforeDistance) {
                    closestBefore = child;
                    closestBeforeDistance = distance;
                }
                if (distance >= 0 && distance < closestAfterDistance) {
                    closestAfter = child;
                    closestAfterDistance = distance;
                }
            }
        }
        // Positive velocity on the active axis means forward; zero velocity counts as backward.
        boolean forward = layoutManager.INotificationSideChannel() ? velocityX > 0 : velocityY > 0;
        if (forward && closestAfter != null) {
            return RecyclerView.asInterface.getDefaultImpl(closestAfter);
        }
        if (!forward && closestBefore != null) {
            return RecyclerView.asInterface.getDefaultImpl(closestBefore);
        }
        // No child lies on the fling side, so the target steps one position away from the nearest
        // child on the other side.
        View edgeView = forward ? closestBefore : closestAfter;
        if (edgeView == null) {
            return -1;
        }
        int position = RecyclerView.asInterface.getDefaultImpl(edgeView);
        int currentItemCount = layoutManager.onTransact();
        boolean reversed = false;
        if (layoutManager instanceof RecyclerView.AudioAttributesCompatParcelizer.cancel) {
            PointF direction = ((RecyclerView.AudioAttributesCompatParcelizer.cancel) layoutManager).INotificationSideChannel(currentItemCount - 1);
            // A negative component in the last item's direction vector marks the layout as
            // reversed.
            if (direction != null && (direction.x < 0.0f || direction.y < 0.0f)) {
                reversed = true;
            }
        }
        // Steps +1 for forward in a normal layout or backward in a reversed one, otherwise -1;
        // e.g. position 7, forward, not reversed gives 8.
        int target = position + (reversed == forward ? -1 : 1);
        // Results outside 0..itemCount-1 are rejected; e.g. position 9 of 10 items stepping
        // forward gives 10, so -1 is returned.
        if (target < 0 || target >= itemCount) {
            return -1;
        }
        return target;
    }

    @Override
    public View findCenterView(RecyclerView.asInterface layoutManager) {
        // Checks the end helper first, matching the axis order in findTargetPosition.
        if (layoutManager.cancel()) {
            return findClosestView(layoutManager, getEndHelper(layoutManager));
        }
        if (layoutManager.INotificationSideChannel()) {
            return findClosestView(layoutManager, getStartHelper(layoutManager));
        }
        return null;
    }

    /**
     * Returns the child whose center is nearest the container's center by absolute distance; on
     * ties the earlier child wins because the comparison is strict. Returns null when there are no
     * children.
     */
    private static View findClosestView(RecyclerView.asInterface layoutManager, AxisHelper helper) {
        int childCount;
        ChildViewHelper childViews = layoutManager.getInterfaceDescriptor;
        int closestDistance = Integer.MAX_VALUE;
        if (childViews != null) {
            childCount = childViews.source.childCount() - childViews.hiddenViews.size();
        } else {
            childCount = 0;
        }
        if (childCount == 0) {
            return null;
        }
        View closest = null;
        int containerStart = helper.containerStart();
        int halfSize = helper.containerSize() / 2;
        for (int index = 0; index < childCount; index++) {
            ChildViewHelper currentChildViews = layoutManager.getInterfaceDescriptor;
            View child = currentChildViews != null ? currentChildViews.source.childAt(currentChildViews.offsetIndex(index)) : null;
            int childCenter = helper.childStart(child) + (helper.childSize(child) / 2);
            int distance = Math.abs(childCenter - (containerStart + halfSize));
            if (distance < closestDistance) {
                closest = child;
                closestDistance = distance;
            }
        }
        return closest;
    }

    private AxisHelper getStartHelper(RecyclerView.asInterface layoutManager) {
        AxisHelper helper = this.startHelper;
        // Reuses the cached helper only while it belongs to this exact layout manager instance;
        // otherwise replaces it.
        if (helper == null || helper.layoutManager != layoutManager) {
            this.startHelper = new StartAxisHelper(layoutManager);
        }
        return this.startHelper;
    }

    private AxisHelper getEndHelper(RecyclerView.asInterface layoutManager) {
        AxisHelper helper = this.endHelper;
        if (helper == null || helper.layoutManager != layoutManager) {
            this.endHelper = new EndAxisHelper(layoutManager);
        }
        return this.endHelper;
    }
}
