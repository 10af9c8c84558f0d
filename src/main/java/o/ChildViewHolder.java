package o;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A child's row in an expandable list. */
public abstract class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
