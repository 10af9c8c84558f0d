/*
 * Binds an accordion of opening hours. Each group is a ScheduleEntry (a day with morning and
 * evening times and a list of AccordionRow children), and each child is one line of text. Today's
 * row, found by comparing the entry's day with ScheduleEntry.today(), is drawn bold in a fixed
 * colour and opened by itself once laid out if it has children. Other days get back the colours
 * the holder captured from its layout. Holders are recycled, so both bind methods set the
 * typeface, and the group bind also the colours, in each branch; that way a previous day's style
 * never carries over.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;

import java.util.List;

import app.AccordionRow;
import app.ScheduleEntry;

public final class TimeScheduleAdapter extends ExpandableAdapter {
    @Override // o.isFilterByAll
    public final void onBindChildViewHolder(o.ChildViewHolder holder, ExpandableGroup group, int i) {
        // These casts assume the list holds only ScheduleEntry groups with AccordionRow children;
        // any other type throws ClassCastException.
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        ScheduleEntry item = (ScheduleEntry) group;
        AccordionRow child = (AccordionRow) item.items.get(i);
        childViewHolder.title.setText(child.text);
        // Child lines are bold only under today's group, and the else branch resets recycled
        // holders to normal.
        if (ScheduleEntry.today().equals(item.day)) {
            childViewHolder.title.setTypeface(null, Typeface.BOLD);
        } else {
            childViewHolder.title.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override // o.isFilterByAll
    public final void onBindGroupViewHolder(GroupViewHolder holder, ExpandableGroup group) {
        ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
        ScheduleEntry item = (ScheduleEntry) group;
        parentViewHolder.day.setText(ScheduleEntry.label(item.day));
        parentViewHolder.morningTime.setText(item.morning);
        // The three leading spaces separate the evening time from the morning time shown beside
        // it.
        parentViewHolder.eveningTime.setText("   " + item.evening);
        // The expand arrow is shown only when there are child lines; for example, a day with 0
        // items shows just its times.
        parentViewHolder.arrow.setVisibility(item.items.size() > 0 ? View.VISIBLE : View.GONE);
        if (ScheduleEntry.today().equals(item.day)) {
            parentViewHolder.day.setTypeface(null, Typeface.BOLD);
            parentViewHolder.day.setTextColor(parentViewHolder.day.getContext().getResources().getColor(R.color.darkSlateBlue_text));
            parentViewHolder.morningTime.setTypeface(null, Typeface.BOLD);
            parentViewHolder.morningTime.setTextColor(parentViewHolder.morningTime.getContext().getResources().getColor(R.color.darkSlateBlue_text));
            parentViewHolder.eveningTime.setTypeface(null, Typeface.BOLD);
            parentViewHolder.eveningTime.setTextColor(parentViewHolder.eveningTime.getContext().getResources().getColor(R.color.darkSlateBlue_text));
            // Expands the row once it is laid out when it has child entries
            parentViewHolder.root.post(new Runnable() {
                @Override
                public final void run() {
                    // The size is checked again when the posted task runs, which is after this
                    // bind has returned.
                    if (item.items.size() > 0) {
                        parentViewHolder.onClick(parentViewHolder.root);
                    }
                }
            });
        } else {
            parentViewHolder.day.setTypeface(null, Typeface.NORMAL);
            // These restore the colour lists saved in the constructor, undoing the fixed colour a
            // recycled holder may have received in the today branch.
            parentViewHolder.day.setTextColor(parentViewHolder.dayColors);
            parentViewHolder.morningTime.setTypeface(null, Typeface.NORMAL);
            parentViewHolder.morningTime.setTextColor(parentViewHolder.morningTimeColors);
            parentViewHolder.eveningTime.setTypeface(null, Typeface.NORMAL);
            parentViewHolder.eveningTime.setTextColor(parentViewHolder.eveningTimeColors);
        }
    }

    public TimeScheduleAdapter(List list) {
        super(list);
    }

    @Override // o.isFilterByAll
    public final o.ChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        // attachToRoot is false; the RecyclerView adds the returned view itself.
        return new ChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131558591, viewGroup, false));
    }

    @Override // o.isFilterByAll
    public final GroupViewHolder onCreateGroupViewHolder(ViewGroup viewGroup) {
        return new ParentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131558595, viewGroup, false));
    }

    static final class ChildViewHolder extends o.ChildViewHolder {
        TextView title;

        ChildViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.itemRestaurantDetailAccordionChildText);
        }
    }

    /**
     * The holder is an inner, non-static class, so each instance holds a reference to this
     * adapter.
     */
    final class ParentViewHolder extends GroupViewHolder {
        View arrow;
        TextView day;
        TextView eveningTime;
        TextView morningTime;
        View root;
        ColorStateList dayColors;
        ColorStateList eveningTimeColors;
        ColorStateList morningTimeColors;

        ParentViewHolder(View view) {
            super(view);
            this.root = view;
            this.day = (TextView) view.findViewById(R.id.itemTimeScheduleAccordionParentDay);
            this.morningTime = (TextView) view.findViewById(R.id.itemTimeScheduleAccordionParentMorningTime);
            this.eveningTime = (TextView) view.findViewById(R.id.itemTimeScheduleAccordionParentEveningTime);
            this.arrow = view.findViewById(R.id.itemTimeScheduleAccordionParentArrow);
            // The layout's original colour lists are captured before any bind changes them,
            // because onBindGroupViewHolder puts them back on non-today rows.
            this.dayColors = this.day.getTextColors();
            this.morningTimeColors = this.morningTime.getTextColors();
            this.eveningTimeColors = this.eveningTime.getTextColors();
        }
    }
}
