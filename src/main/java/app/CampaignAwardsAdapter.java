/*
 * Feeds an expandable list that shows a campaign's reward details. Only RP campaigns get groups:
 * group 0 holds a single child, the campaign's RPCampaign, and group 1 holds one child per entry
 * in the public awards list, which callers fill after construction. getChild supplies the objects
 * that getChildView renders into four text fields, and both view methods reuse a recycled row when
 * one is passed in.
 */
package app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.loyalty.Award;
import com.ixdebex.model.loyalty.Campaign;
import com.ixdebex.model.loyalty.RPCampaign;

import java.util.ArrayList;
import java.util.List;

import o.InflatingExpandableAdapter;

public final class CampaignAwardsAdapter extends InflatingExpandableAdapter {
    private final Campaign campaign;
    /**
     * Filled or replaced by callers; when set to null, group 1 reports zero children.
     */
    public List<Award> awards = new ArrayList<>();

    public CampaignAwardsAdapter(Context context, Campaign campaign2) {
        super(context);
        this.campaign = campaign2;
    }

    @Override
    public final int getGroupCount() {
        // Any campaign type other than RP yields no groups, so the list stays empty.
        switch (this.campaign.getType()) {
            case RP:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public final int getChildrenCount(int i) {
        // The group index picks the source: 0 has one child, 1 mirrors the awards size, and any
        // other index has none.
        switch (i) {
            case 0:
                return 1;
            case 1:
                List<Award> list = this.awards;
                if (list != null) {
                    return list.size();
                }
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final Object getChild(int i, int i2) {
        switch (i) {
            case 0:
                return this.campaign.getRpCampaign();
            case 1:
                List<Award> list = this.awards;
                if (list != null) {
                    return list.get(i2);
                }
                return null;
            default:
                return null;
        }
    }

    @Override
    public final Object getGroup(int i) {
        switch (i) {
            case 0:
                // Group objects are resource ids, the same ones getGroupView shows as titles.
                return Integer.valueOf(2131821166);
            case 1:
                return Integer.valueOf(2131821217);
            default:
                return null;
        }
    }

    @Override
    public final View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
        Integer num;
        if (view == null) {
            view = getInflater().inflate(2131558581, viewGroup, false);
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.expandableListGroupContainer);
        ImageView imageView = (ImageView) view.findViewById(R.id.expandableListGroupIcon);
        // z is the expanded flag: an expanded group shows the down arrow with no padding, a
        // collapsed one the up arrow with extra bottom space.
        if (z) {
            imageView.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.dropdown_down));
            constraintLayout.setPadding(0, 0, 0, 0);
        } else {
            imageView.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.dropdown_up));
            // Converts 24 dp to pixels with rounding: at density 2.0, 24 * 2.0 + 0.5 = 48.5
            // truncates to 48 px; at 1.5 it gives 36.5, so 36 px.
            constraintLayout.setPadding(0, 0, 0, (int) ((getResources().getDisplayMetrics().density * 24.0f) + 0.5f));
        }
        TextView textView = (TextView) view.findViewById(R.id.expandable_list_group_text);
        switch (i) {
            case 0:
                num = Integer.valueOf(2131821166);
                break;
            case 1:
                num = Integer.valueOf(2131821217);
                break;
            default:
                num = null;
                break;
        }
        textView.setText(num.intValue());
        return view;
    }

    @Override
    public final View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
        String str;
        String str2;
        String str3;
        String str4;
        if (view == null) {
            view = getInflater().inflate(2131558580, viewGroup, false);
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.expandableListChildDetailContainer);
        // z is the last-child flag, so only the final row of a group gets the 24 dp bottom
        // padding.
        if (z) {
            constraintLayout.setPadding(0, 0, 0, (int) ((getResources().getDisplayMetrics().density * 24.0f) + 0.5f));
        } else {
            constraintLayout.setPadding(0, 0, 0, 0);
        }
        TextView textView = (TextView) view.findViewById(R.id.expandable_list_child_detail_1);
        TextView textView2 = (TextView) view.findViewById(R.id.expandable_list_child_detail_2);
        TextView textView3 = (TextView) view.findViewById(R.id.expandable_list_child_detail_3);
        TextView textView4 = (TextView) view.findViewById(R.id.expandable_list_child_detail_4);
        // Text fields are filled by child type: an RPCampaign fills only the first, an Award the
        // other three, and any other child sets all four to null.
        Object child = getChild(i, i2);
        if (child instanceof RPCampaign) {
            int points = ((RPCampaign) child).getPoints();
            ((RPCampaign) child).getAmountEuro();
            // Joins the points, a plural label chosen by the point count and a fixed string; 10
            // points gives "10" followed by the plural form for 10.
            str4 = new StringBuilder().append(String.valueOf(points)).append(getResources().getQuantityString(2131689473, points)).append(getResources().getString(2131820548)).toString();
            str = "";
            str2 = "";
            str3 = "";
        } else if (child instanceof Award) {
            String name = ((Award) child).getName();
            int points2 = ((Award) child).getPoints();
            str2 = name;
            str4 = "";
            // For an Award with 5 points, the third field shows "5" and the fourth the quantity
            // string picked for 5.
            str = String.valueOf(points2);
            str3 = getResources().getQuantityString(2131689472, points2);
        } else {
            str3 = null;
            str = null;
            str2 = null;
            str4 = null;
        }
        textView.setText(str4);
        textView2.setText(str2);
        textView3.setText(str);
        textView4.setText(str3);
        return view;
    }
}
