/*
 * Declares the scrolling, scroll-metric and layout operations that a RecyclerView layout component
 * answers. Each compute method takes the current RecyclerView.State. The scroll methods take a
 * pixel delta plus the recycler and state. The two canScroll methods report whether each axis is
 * enabled.
 */
package o;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

public interface RemoteNotifier
{
    int computeHorizontalScrollExtent(final RecyclerView.State state);
    
    boolean canScrollHorizontally();
    
    int scrollHorizontallyBy(final int dx, final RecyclerView.Recycler recycler, final RecyclerView.State state);
    
    int computeHorizontalScrollOffset(final RecyclerView.State state);
    
    int computeHorizontalScrollRange(final RecyclerView.State state);
    
    int scrollVerticallyBy(final int dy, final RecyclerView.Recycler recycler, final RecyclerView.State state);
    
    int computeVerticalScrollExtent(final RecyclerView.State state);
    
    /**
     * Builds a RecyclerView.SmoothScroller for targetPosition using the given settings and
     * context.
     */
    RecyclerView.SmoothScroller createSmoothScroller(final Context context, final int targetPosition, final SmoothScrollSettings settings);
    
    boolean canScrollVertically();
    
    boolean layoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state);
    
    int computeVerticalScrollOffset(final RecyclerView.State state);
    
    int computeVerticalScrollRange(final RecyclerView.State state);
}
