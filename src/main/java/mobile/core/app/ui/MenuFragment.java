package mobile.core.app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdebex.mobiletr.R;

/**
 * The side menu behind the sections (MainActivity's sliding menu). It holds the profile
 * completion that Home fills in (menu_percentage and its green and red marks); reload clears
 * the marks for a new or ended session, until Home shows them again.
 */
public class MenuFragment extends Fragment {

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    public void reload() {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.menu_percentage_green).setVisibility(View.GONE);
            view.findViewById(R.id.menu_percentage_red).setVisibility(View.GONE);
        }
    }

    public void onOrdersUpdate() {
        reload();
    }
}
