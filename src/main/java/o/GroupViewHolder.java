package o;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A group's row in an expandable list: a tap on it toggles the group. */
public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    GroupToggler listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        listener.toggleGroup(getAdapterPosition());
    }
}
