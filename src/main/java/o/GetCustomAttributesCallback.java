package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;

import java.util.List;

public final class GetCustomAttributesCallback extends isFilterByAll {
    @Override // o.isFilterByAll
    public final void cancelAll(setZoomRatio holder, isFilterByCeli group, int i) {
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        InAppModule_ProvideStatisticsServiceFactory item = (InAppModule_ProvideStatisticsServiceFactory) group;
        InAppModule_ProvidesInAppManagerFactory child = item.cancelAll.get(i);
        childViewHolder.title.setText(child.cancelAll);
        if (INotificationSideChannel$Default.cancelAll().equals(item.INotificationSideChannel)) {
            childViewHolder.title.setTypeface(null, 1);
        }
    }

    @Override // o.isFilterByAll
    public final void notify(getCodLoc holder, isFilterByCeli group) {
        ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
        InAppModule_ProvideStatisticsServiceFactory item = (InAppModule_ProvideStatisticsServiceFactory) group;
        parentViewHolder.day.setText(INotificationSideChannel$Default.INotificationSideChannel$Stub(item.INotificationSideChannel));
        parentViewHolder.morningTime.setText(item.INotificationSideChannel$Default);
        parentViewHolder.eveningTime.setText("   " + item.notify);
        parentViewHolder.arrow.setVisibility(item.cancelAll.size() > 0 ? 0 : 8);
        if (INotificationSideChannel$Default.cancelAll().equals(item.INotificationSideChannel)) {
            parentViewHolder.day.setTypeface(null, 1);
            parentViewHolder.day.setTextColor(parentViewHolder.day.getContext().getResources().getColor(R.color.darkSlateBlue_text));
            parentViewHolder.morningTime.setTypeface(null, 1);
            parentViewHolder.morningTime.setTextColor(parentViewHolder.morningTime.getContext().getResources().getColor(R.color.darkSlateBlue_text));
            parentViewHolder.eveningTime.setTypeface(null, 1);
            parentViewHolder.eveningTime.setTextColor(parentViewHolder.eveningTime.getContext().getResources().getColor(R.color.darkSlateBlue_text));
            // Expands the row once it is laid out when it has child entries
            parentViewHolder.root.post(new Runnable() {
                @Override
                public final void run() {
                    if (item.cancelAll.size() > 0) {
                        parentViewHolder.onClick(parentViewHolder.root);
                    }
                }
            });
        }
    }

    public GetCustomAttributesCallback(List list) {
        super(list);
    }

    @Override // o.isFilterByAll
    public final setZoomRatio cancelAll(ViewGroup viewGroup) {
        return new ChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131558591, viewGroup, false));
    }

    @Override // o.isFilterByAll
    public final getCodLoc INotificationSideChannel$Default(ViewGroup viewGroup) {
        return new ParentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131558595, viewGroup, false));
    }

    static final class ChildViewHolder extends setZoomRatio {
        TextView title;

        ChildViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.itemRestaurantDetailAccordionChildText);
        }
    }

    final class ParentViewHolder extends getCodLoc {
        View arrow;
        TextView day;
        TextView eveningTime;
        TextView morningTime;
        View root;

        ParentViewHolder(View view) {
            super(view);
            this.root = view;
            this.day = (TextView) view.findViewById(R.id.itemTimeScheduleAccordionParentDay);
            this.morningTime = (TextView) view.findViewById(R.id.itemTimeScheduleAccordionParentMorningTime);
            this.eveningTime = (TextView) view.findViewById(R.id.itemTimeScheduleAccordionParentEveningTime);
            this.arrow = view.findViewById(R.id.itemTimeScheduleAccordionParentArrow);
        }
    }
}
