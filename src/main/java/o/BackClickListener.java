package o;

import android.app.Fragment;
import android.view.View;

/**
 * The back arrow of a screen: goes back as the back key does.
 */
public final class BackClickListener implements View.OnClickListener {
    private final Fragment fragment;

    public BackClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
