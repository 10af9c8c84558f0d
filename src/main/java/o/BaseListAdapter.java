package o;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters (RecyclerView): the rows are the items list, which a screen
 * replaces and then notifies; subclasses add footers and view types around it.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List items = new ArrayList();

    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(android.view.View view) {
            super(view);
        }
    }

    public abstract static class ItemViewHolder extends BaseViewHolder {
        public ItemViewHolder(android.view.View view) {
            super(view);
        }
    }

    protected Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }
}
