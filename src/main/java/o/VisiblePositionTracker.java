package o;

import android.graphics.Rect;
import android.os.Parcelable;
import android.util.Pair;
import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * Remembers the first and last visible positions seen in a list, capped at a fixed size.
 */
public class VisiblePositionTracker implements isResumed {
    private NavigableSet<Integer> firstPositions;
    private NavigableSet<Integer> lastPositions;
    private int maxSize;
    private boolean enabled;

    private VisiblePositionTracker() {
    }

    /**
     * Both sets start empty and enabled, with a cap of 1000 entries each.
     */
    public VisiblePositionTracker(androidx.recyclerview.widget.RecyclerView.asInterface source) {
        firstPositions = new TreeSet<>();
        lastPositions = new TreeSet<>();
        maxSize = 1000;
        enabled = true;
    }

    @Override
    public Integer INotificationSideChannel$Default() {
        if (lastPositions.isEmpty()) {
            return null;
        }
        // Returns the highest recorded last position, or null when nothing is recorded yet.
        return lastPositions.last();
    }

    @Override
    public int cancel(int position) {
        // Maps a position to the greatest recorded first position at or below it; with firsts
        // {0, 5, 12}, 9 gives 5 and 3 gives 0, and with no such entry the position itself is
        // returned.
        Integer floor = firstPositions.floor(position);
        return floor == null ? position : floor;
    }

    @Override
    public boolean notify(int position) {
        return lastPositions.contains(position);
    }

    @Override
    public void notify(Parcelable parcelable) {
        // A null state leaves the current sets untouched; any other type than isInBackStack is
        // rejected below.
        if (parcelable == null) {
            return;
        }
        if (!(parcelable instanceof isInBackStack)) {
            throw new IllegalStateException("wrong parcelable passed");
        }
        isInBackStack state = (isInBackStack) parcelable;
        // The restored sets replace the live ones as they are.
        firstPositions = state.INotificationSideChannel$Default;
        lastPositions = state.notify;
    }

    @Override
    public Parcelable INotificationSideChannel() {
        return new isInBackStack(firstPositions, lastPositions);
    }

    @Override
    public void cancel() {
        firstPositions.clear();
        lastPositions.clear();
    }

    @Override
    public void INotificationSideChannel(int position) {
        // With no last positions recorded, nothing is dropped, not even first positions.
        if (lastPositions.isEmpty()) {
            return;
        }
        Iterator<Integer> firstIterator = firstPositions.tailSet(position, true).iterator();
        while (firstIterator.hasNext()) {
            firstIterator.next();
            firstIterator.remove();
        }
        // Dropping happens from the start of the span holding position; with firsts {0, 5,
        // 10}, lasts {4, 9, 14} and position 7, firsts become {0, 5} and lasts drop everything
        // from 5, leaving {4}.
        Integer lower = firstPositions.lower(position);
        int startPosition = lower != null ? lower : position;
        Iterator<Integer> lastIterator = lastPositions.tailSet(startPosition, true).iterator();
        while (lastIterator.hasNext()) {
            lastIterator.next();
            lastIterator.remove();
        }
    }

    @Override
    public void cancelAll(List<Pair<Rect, View>> list) {
        // Only the first and last pairs are used; an empty list or a disabled tracker records
        // nothing.
        if (enabled && !list.isEmpty()) {
            Pair<Rect, View> firstPair = list.get(0);
            Pair<Rect, View> lastPair = list.get(list.size() - 1);
            int firstPosition = androidx.recyclerview.widget.RecyclerView.asInterface.getDefaultImpl(firstPair.second);
            int lastPosition = androidx.recyclerview.widget.RecyclerView.asInterface.getDefaultImpl(lastPair.second);
            // Drop the oldest entry once a set grows past the limit.
            if (firstPositions.size() > maxSize) {
                firstPositions.remove(firstPositions.first());
            }
            if (lastPositions.size() > maxSize) {
                lastPositions.remove(lastPositions.first());
            }
            // The sets are sorted, so first() is the smallest position; trimming runs before
            // adding, so a set can hold maxSize + 1 entries.
            firstPositions.add(firstPosition);
            lastPositions.add(lastPosition);
        }
    }
}
