package o;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeSet;

public final class InAppComponent extends ServerProxyDeviceCommandStoreUtils {

    private Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public boolean asBinder() {
        return true;
    }

    @Override
    public boolean asInterface() {
        return false;
    }

    @Override
    public String INotificationSideChannel$Stub() {
        String string = getResources().getString(2131821252);
        return string;
    }

    @Override
    public boolean INotificationSideChannel$Default() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the returned view is attached by the caller; passing true
        // would add it to viewGroup here as well.
        View inflate = layoutInflater.inflate(2131558548, viewGroup, false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        View findViewById = view.findViewById(com.ixdebex.mobiletr.R.id.sso_go_to_home);
        // The listener is given this fragment, so it can act on it when the button is clicked.
        findViewById.setOnClickListener(new servicesModule(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy and must not be returned after a new view
        // is created.
        this.viewCache.clear();
    }

    @Override
    public void getDefaultImpl() {
    }

    @Override
    public int cancel() {
        return 100;
    }

    @Override
    public boolean setDefaultImpl() {
        return false;
    }

    /**
     * Remembers the first and last visible positions seen in a list, capped at a fixed size.
     */
    public static class VisiblePositionTracker implements isResumed {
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
}
