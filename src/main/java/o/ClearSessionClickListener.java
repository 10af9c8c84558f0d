/*
 * Clears the saved username, password, auth token and card number through SessionPrefs and sets
 * the logged-in flag to false. It then has the fragment's listener show section 18 with no extra
 * arguments.
 */
package o;

import android.view.View;

public final class ClearSessionClickListener implements View.OnClickListener
{
    private BaseFragment fragment;
    
    public ClearSessionClickListener(final BaseFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        final BaseFragment fragment = this.fragment;
        SessionPrefs.setUsername(fragment.getActivity(), null);
        SessionPrefs.setPassword(fragment.getActivity(), null);
        SessionPrefs.setAuthToken(fragment.getActivity(), null);
        SessionPrefs.setCardNumber(fragment.getActivity(), null);
        SessionPrefs.setLoggedIn(fragment.getActivity(), false);
        fragment.listener.showSection(18, false, new Object[0]);
    }
}
