package mobile.core.app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdebex.mobiletr.R;

import app.MainView;
import o.InitDevice;

/**
 * The side menu behind the sections (MainActivity's sliding menu). It holds the profile
 * completion that Home fills in (menu_percentage and its green and red marks); reload clears
 * the marks for a new or ended session, until Home shows them again. Its items open the sections
 * that only the menu opens, through the host (its navigator).
 */
public class MenuFragment extends Fragment {

    public MainView navigator;

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        navigator = (MainView) getActivity();
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        int[] items = {R.id.menu_favourites, R.id.menu_help, R.id.menu_loyalty_card, R.id.menu_restaurants, R.id.menu_settings, R.id.menu_tutorials, R.id.menu_personal_data};
        int[] codes = {12, 16, 19, 39, 42, 55, 56};
        for (int i = 0; i < items.length; i++) {
            view.findViewById(items[i]).setOnClickListener(new InitDevice(this, codes[i]));
        }
        return view;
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
