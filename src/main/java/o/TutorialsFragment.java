/*
 * Screen that lists tutorials, reported as screen id 55, with a toolbar, back button and menu but
 * no bottom bar. onCreateView builds the list view, its adapter and the item click listener.
 * onStart then rebuilds the tutorial list on every start and hands it to the adapter. The second
 * tutorial is always listed; the first appears only outside smart card mode.
 */
package o;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.tutorial.Tutorial;

import java.util.ArrayList;

public final class TutorialsFragment extends ServerProxyDeviceCommandStoreUtils {
    TextView countView;
    int position;
    private TutorialListAdapter tutorialsAdapter;
    private ArrayList<Tutorial> tutorials = new ArrayList<>();

    @Override
    public final boolean showsToolbar() {
        return true;
    }

    @Override
    public final boolean showsBackButton() {
        return true;
    }

    @Override
    public final int getScreenId() {
        return 55;
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final boolean showsMenu() {
        return true;
    }

    @Override
    public final boolean showsBottomBar() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131558559, viewGroup, false);
        TextView textView = (TextView) inflate.findViewById(R.id.tutorials_title);
        ListView listView = (ListView) inflate.findViewById(R.id.tutorials_list);
        this.countView = (TextView) inflate.findViewById(R.id.tutorials_count);
        getResources();
        // The title is a fixed literal, the same one getTitle returns, not a string resource.
        textView.setText("Tutorial");
        this.tutorialsAdapter = new TutorialListAdapter(getActivity(), getListener(), new TutorialsAdapterCallback(this));
        listView.setAdapter(this.tutorialsAdapter);
        listView.setOnItemClickListener(new TutorialItemClickListener(this));
        return inflate;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The adapter exists only after onCreateView. Without it, onStart does nothing, so the
        // list is filled only once the view is built.
        if (this.tutorialsAdapter != null) {
            // Clearing first stops repeated starts from adding the same tutorials again.
            this.tutorials.clear();
            Tutorial tutorial = new Tutorial();
            tutorial.setTutorialTitle(getString(2131820895));
            Tutorial tutorial2 = new Tutorial();
            tutorial2.setTutorialTitle(getString(2131821118));
            // In smart card mode only the second tutorial appears, so the list holds one or two
            // items.
            if (!getListener().isSmartCardMode()) {
                this.tutorials.add(tutorial);
            }
            this.tutorials.add(tutorial2);
            TutorialListAdapter adapter = this.tutorialsAdapter;
            // The adapter gets this same list object and is then notified, so the ListView redraws
            // with the new items.
            adapter.tutorials = this.tutorials;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final String getTitle() {
        getResources();
        return "Tutorial";
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reset on every resume, so position starts at zero each time the screen comes back.
        this.position = 0;
    }
}
