/*
 * Base for screens needing no service: construction sets ARG_SERVICE_NEEDED false in the
 * arguments, the toolbar shows, refresh does nothing and back isn't consumed.
 */
package o;

import java.util.LinkedList;

abstract class NoServiceFragment extends BaseFragment {

    protected NoServiceFragment() {
        super();
        new LinkedList<>();
        getArguments().putBoolean("ARG_SERVICE_NEEDED", false);
    }

    @Override
    public final boolean showsToolbar() {
        return true;
    }

    @Override
    public final void onRefresh() {

    }

    public final boolean onBackPressed() {
        return false;
    }
}
