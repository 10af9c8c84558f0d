/*
 * Pager adapter that shows one page per smart-card key of the map, in the map's insertion order.
 * Each page holds an icon and an upper-case label for the card kind. The page count and the page
 * list both come from the same map, so positions match between them.
 */
package o;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.session.balance.CardDetail;
import com.ixdebex.model.session.user.SmartCard;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public final class CardCarouselAdapter extends BasePagerAdapter {

   public final LinkedHashMap<SmartCard, CardDetail> cardDetails;
   private Context context;


   public CardCarouselAdapter(Context context, LinkedHashMap<SmartCard, CardDetail> cardDetails) {
      super(context);
      this.context = context;
      this.cardDetails = cardDetails;
   }

   public final int getCount() {
      return this.cardDetails.size();
   }

   public final int getInitialPosition() {
      return 0;
   }

   public final int getIndicatorDrawable() {
      return R.drawable.selector_ico_carousel;
   }

   /**
    * Builds a fresh list copy of the keys on each call; an empty map gives an empty list.
    */
   public final List<SmartCard> getPages() {
      LinkedList<SmartCard> pages = new LinkedList<>();
      if(this.cardDetails.keySet().isEmpty()) {
         return pages;
      } else {
         Collection<SmartCard> cards = this.cardDetails.keySet();
         return new LinkedList<>(cards);
      }
   }

   public final Object instantiateItem(ViewGroup container, int position) {
      View itemView = this.getInflater().inflate(2131558577, container, false);
      ImageView icon = (ImageView)itemView.findViewById(R.id.item_card_icon);
      TextView title = (TextView)itemView.findViewById(R.id.item_card_title);
      // The position indexes the key order, so position 1 of a map holding a mobile card and then
      // a physical card yields the physical card.
      SmartCard card = this.getPages().get(position);
      int iconRes;
      String label;
      // The checks run mobile first, then physical; a card that matches neither falls through to
      // the cloud icon and label.
      if(card.isMobile()) {
         iconRes = R.drawable.mobile;
         label = "Mobile".toUpperCase();
      } else if(card.isPhysical()) {
         iconRes = R.drawable.card_ticket;
         label = this.context.getResources().getString(2131820649).toUpperCase();
      } else {
         iconRes = R.drawable.cloud;
         label = "Cloud".toUpperCase();
      }

      icon.setImageResource(iconRes);
      title.setText(label);
      // The inflated view is attached to the container here and returned as the page key.
      container.addView(itemView);
      return itemView;
   }
}
