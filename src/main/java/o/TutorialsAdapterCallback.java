package o;

import android.widget.ListView;

import com.ixdebex.mobiletr.R;

/** The tutorials list's rows as they are bound: the count under the list tells how many it shows. */
final class TutorialsAdapterCallback implements TutorialListAdapter.Listener {
    private final TutorialsFragment fragment;

    TutorialsAdapterCallback(TutorialsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBound() {
        if (fragment.getView() != null) {
            fragment.countView.setText(String.valueOf(((ListView) fragment.getView().findViewById(R.id.tutorials_list)).getCount()));
        }
    }
}
