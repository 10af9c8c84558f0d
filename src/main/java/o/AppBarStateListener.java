/*
 * Turns raw app bar scroll offsets into expanded, collapsed or idle states, and calls the subclass
 * only when the state actually changes.
 */
package o;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts as IDLE, so an offset inside the scroll range on the first callback raises no event.
     */
    private State currentState = State.IDLE;

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    public abstract void onStateChanged(State state);

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        State newState;
        // An offset of 0 is fully expanded; a magnitude at or beyond
        // getTotalScrollRange() is collapsed; anything between is idle.
        if (i == 0) {
            State previous = this.currentState;
            State expanded = State.EXPANDED;
            // Repeated offsets within one state are filtered out here. With a scroll range of 300,
            // the offsets 0, -100, -200 and -300 produce EXPANDED, IDLE, nothing, then COLLAPSED.
            if (previous != expanded) {
                onStateChanged(expanded);
            }
            newState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            State previous = this.currentState;
            State collapsed = State.COLLAPSED;
            if (previous != collapsed) {
                onStateChanged(collapsed);
            }
            newState = State.COLLAPSED;
        } else {
            State previous = this.currentState;
            State idle = State.IDLE;
            if (previous != idle) {
                onStateChanged(idle);
            }
            newState = State.IDLE;
        }
        this.currentState = newState;
    }
}
