/*
 * Lists country calling prefixes in a RecyclerView and reports the prefix of a tapped row to a
 * listener. Each element of items is a pair whose first value is shown and reported as the prefix
 * and whose second is shown as the country name.
 */
package o;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdebex.mobiletr.R;

import java.util.ArrayList;

public final class PrefixAdapter extends RecyclerView.Adapter<PrefixAdapter.PrefixViewHolder> {
    private OnPrefixSelectedListener listener = null;
    /**
     * Public and mutable; the adapter never notifies RecyclerView itself, so code that replaces or
     * edits this list must call a notify method for rows to refresh.
     */
    public ArrayList<Pair<String, String>> items = new ArrayList<>();

    public interface OnPrefixSelectedListener {
        void onPrefixSelected(String str);
    }

    final class PrefixViewHolder extends RecyclerView.ViewHolder {
        TextView countryView;
        ConstraintLayout container;
        TextView prefixView;

        /**
         * The three views are looked up once per holder, so binding only sets text and a click
         * listener.
         */
        public PrefixViewHolder(View view) {
            super(view);
            this.prefixView = (TextView) view.findViewById(R.id.prefixSelectionPrefix);
            this.countryView = (TextView) view.findViewById(R.id.prefixSelectionCountry);
            this.container = (ConstraintLayout) view.findViewById(R.id.prefixContainer);
        }
    }

    public PrefixAdapter(OnPrefixSelectedListener onPrefixSelectedListener) {
        this.listener = onPrefixSelectedListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final PrefixViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // prefix row layout
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558589, viewGroup, false);
        return new PrefixViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(PrefixViewHolder prefixViewHolder, int i) {
        PrefixViewHolder prefixViewHolder2 = prefixViewHolder;
        Pair<String, String> item = this.items.get(i);
        prefixViewHolder2.prefixView.setText(item.first);
        prefixViewHolder2.countryView.setText(item.second);
        // A fresh listener is set on each bind and captures this position's pair, so a recycled
        // row reports the item it currently shows, not the one it was first created for.
        prefixViewHolder2.container.setOnClickListener(new PrefixClickListener(this.listener, item));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }
}
