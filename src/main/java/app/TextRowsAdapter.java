/*
 * Shows a list of items as plain text rows. Subclasses supply only textOf; binding casts each
 * position's item to T and sets the text textOf returns for it.
 */
package app;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The base of the restaurant sheet's small lists (38): one text row per item. */
abstract class TextRowsAdapter<T> extends o.BaseListAdapter {
    TextRowsAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * Receives the row as well as the item, so an implementation can work on the TextView while
     * producing its text.
     */
    abstract CharSequence textOf(T item, TextView row);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // Padding values are raw pixels, not dp, so they do not scale with screen density.
        row.setPadding(0, 8, 0, 8);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        row.setText(textOf((T) getItem(position), row));
    }
}
