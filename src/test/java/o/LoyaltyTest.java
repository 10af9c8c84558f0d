package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.model.loyalty.Award;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The loyalty card's barcode (19), its programmes (21) and a programme's campaign (20) with its actions or awards, through MainActivity, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyTest extends LoggedInHost {

    @Test
    public void theCardsBarcodeLeadsToItsProgrammes() throws Exception {
        MainActivity activity = LoggedInHost.launchLoggedIn();
        activity.showSection(19, true);
        // The text view can be shown before the barcode arrives, so the wait also needs non-empty
        // text.
        LoggedInHost.await("the barcode", () -> LoggedInHost.shown(activity, R.id.loyalty_barcode_text)
                && ((TextView) activity.findViewById(R.id.loyalty_barcode_text)).getText().length() > 0);
        assertEquals("2900000501007", ((TextView) activity.findViewById(R.id.loyalty_barcode_text)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.loyalty_barcode_image)).getDrawable()).getBitmap());
        // The activity keeps the card it loaded, which the programme list below belongs to.
        assertEquals(501, activity.getLoyaltyCard().getId());

        activity.findViewById(R.id.loyalty_barcode_campaings_button).performClick();
        // Waiting for the holder at position 0 makes sure the list has laid out its first row
        // before it is read and clicked.
        LoggedInHost.await("the programmes", () -> LoggedInHost.shown(activity, R.id.loyalty_campaigns_list)
                && ((RecyclerView) activity.findViewById(R.id.loyalty_campaigns_list)).findViewHolderForAdapterPosition(0) != null);
        RecyclerView list = activity.findViewById(R.id.loyalty_campaigns_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Pranzo fedele", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.loyalty_wallet_name)).getText().toString());

        // the programme's credit and its movements (the first row tells about the product)
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The three rows are the product row followed by the programme's movements.
        LoggedInHost.await("the campaign's actions", () -> LoggedInHost.shown(activity, R.id.loyalty_campaign_recycler_view)
                && ((RecyclerView) activity.findViewById(R.id.loyalty_campaign_recycler_view)).getAdapter().getItemCount() == 3);
        assertEquals("Pranzo fedele", ((TextView) activity.findViewById(R.id.loyalty_campaign_title)).getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.loyalty_campaign_recycler_view)).getAdapter().getItemCount());
        // With rows present, the empty view stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.loyalty_campaign_empty_view).getVisibility());

        // a points programme lists the awards its campaign offers (getPremiDisponibili)
        activity.onBackPressed();
        // Back returns to the programme list, which must lay out its second row again before that
        // row can be clicked.
        LoggedInHost.await("the programmes again", () -> LoggedInHost.shown(activity, R.id.loyalty_campaigns_list)
                && ((RecyclerView) activity.findViewById(R.id.loyalty_campaigns_list)).findViewHolderForAdapterPosition(1) != null);
        ((RecyclerView) activity.findViewById(R.id.loyalty_campaigns_list)).findViewHolderForAdapterPosition(1).itemView.performClick();
        LoggedInHost.await("the awards", () -> LoggedInHost.shown(activity, R.id.loyalty_campaign_expandable_list_view)
                && awards(activity).getChildrenCount(1) == 1);
        Award award = (Award) awards(activity).getChild(1, 0);
        assertEquals("Caffè e dolce", award.getName());
        assertEquals("Punti pranzo", ((TextView) activity.findViewById(R.id.loyalty_campaign_title)).getText().toString());
    }

    /**
     * The list is looked up on each call, since it exists only once the campaign screen is shown.
     */
    private static ExpandableListAdapter awards(MainActivity activity) {
        return ((ExpandableListView) activity.findViewById(R.id.loyalty_campaign_expandable_list_view)).getExpandableListAdapter();
    }
}
