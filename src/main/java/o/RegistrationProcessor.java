/*
 * Prefix picker: it pairs two string-array resources into a list of entries, filters them as the
 * user types in the search field and shows the result in a vertical RecyclerView. Picking an entry
 * presses back and hands the prefix string to the fragment then tagged "TAG_CURRENT_FRAGMENT" when
 * it implements OnPrefixSelected. The adapter and the full list are kept as fields so the search
 * watcher can rebuild the shown items from the full list on each change.
 */
package o;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.util.Pair;

import com.ixdebex.mobiletr.R;

import java.util.ArrayList;

/**
 * Fragment containing the list of phones prefixes
 */
public final class RegistrationProcessor extends ServerProxyDeviceCommandStoreUtils {
    
    PrefixAdapter adapter;
    /**
     * Full, unfiltered list built once per view creation; the adapter only ever holds a filtered
     * selection of it.
     */
    ArrayList<Pair<String, String>> prefixes;

    /**
     * EditText used to user input for searching phone prefixes.
     */
    private EditText searchEditText;
    /**
     * RecyclerView used to list prefixes.
     */
    private androidx.recyclerview.widget.RecyclerView prefixList;
    /**
     * The back button.
     */
    private ImageView backButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558521, container, false);
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // get the list of prefixes
        final ArrayList<Pair<String, String>> arrayList = new ArrayList<>();
        String[] iso = getResources().getStringArray(2130903041);
        String[] geoId = getResources().getStringArray(2130903048);
        // Entries are paired by index, so the second array must be at least as long as the first
        // or the loop throws; extra entries in it are ignored.
        for (int i = 0; i < iso.length; i++) {
            String s = iso[i];
            String s2 = geoId[i];
            arrayList.add(new Pair<>(s, s2));
        }
        prefixes = arrayList;
        searchEditText = (EditText) view.findViewById(R.id.numberSearchEditText);
        prefixList = (androidx.recyclerview.widget.RecyclerView) view.findViewById(R.id.prefixRV);
        backButton = (ImageView) view.findViewById(R.id.backBtn);
        final RegistrationProcessor fragment = this;
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                ArrayList<Pair<String, String>> arrayList = new ArrayList<>();
                for (int i = 0; i < fragment.prefixes.size(); i++) {
                    Pair<String, String> prefix = fragment.prefixes.get(i);
                    // Both elements are matched case-insensitively as substrings, so "It" keeps
                    // any entry with "it" in either part, and an empty query keeps every entry.
                    if (prefix.first.toLowerCase().contains(s.toString().toLowerCase()) || prefix.second.toLowerCase().contains(s.toString().toLowerCase())) {
                        arrayList.add(prefix);
                    }
                }
                // The adapter is assigned further down in onViewCreated and must be set before the
                // first text change; its items are replaced wholesale and the whole list is
                // redrawn.
                PrefixAdapter prefixAdapter = fragment.adapter;
                prefixAdapter.items.clear();
                prefixAdapter.items.addAll(arrayList);
                prefixAdapter.notifyDataSetChanged();
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the normal, non-reversed
        // order.
        prefixList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getActivity(), 0x1, false));
        // A chosen prefix goes back to the screen that opened the list (74 or 85).
        PrefixAdapter.OnPrefixSelectedListener clickListener = prefix -> {
            getActivity().onBackPressed();
            // The lookup runs after onBackPressed; if no fragment under the tag implements
            // OnPrefixSelected, the chosen prefix is dropped.
            android.app.Fragment shown = getFragmentManager().findFragmentByTag("TAG_CURRENT_FRAGMENT");
            if (shown instanceof OnPrefixSelected) {
                ((OnPrefixSelected) shown).onPrefixSelected(prefix);
            }
        };
        PrefixAdapter prefixAdapter = new PrefixAdapter(clickListener);
        adapter = prefixAdapter;
        ArrayList<Pair<String, String>> arrayList2 = prefixes;
        // The adapter starts with the full list, matching an empty search field.
        prefixAdapter.items.clear();
        prefixAdapter.items.addAll(arrayList2);
        prefixAdapter.notifyDataSetChanged();
        prefixList.setAdapter(adapter);
        backButton.setOnClickListener(new BackClickListener(this));
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker callback = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(callback);
        // Recorded once per view creation, as the other screens of this flow do.
        callback.trackWithLabels(getActivity(), getListener(), false, null, null, null, null, "inserisci numero>prefisso", "impostazioni", "Inserisci prefisso", "settings");
    }

    @Override
    public final boolean isCloseEnabled() {
        return false;
    }

    @Override
    public final int getScreenId() {
        return 75;
    }

    @Override
    public final void onActionCompleted() {
    }

    @Override
    public final boolean isActionVisible() {
        return false;
    }

    @Override
    public final String getScreenName() {
        return getResources().getString(2131821254);
    }

    @Override
    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public final boolean isMenuEnabled() {
        return false;
    }

    /**
     * Implemented by CellNumberFragment, whose prefix view takes the chosen value.
     */
    public interface OnPrefixSelected {
        void onPrefixSelected(String str);
    }
}
