package o;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.session.balance.CardDetail;

import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

/**
 * One page per card of the card balance screen (28): the card's number under the card icon.
 * The details loaded so far are kept by card number, in the pages' order (the screen reads them
 * by page), whatever order they came in.
 */
public final class CardPagerAdapter extends BasePagerAdapter {
    public final List<String> cardCodes;
    public final TreeMap<String, CardDetail> cardDetails;
    public final TreeMap<String, CardDetail> detailsByCode;

    public CardPagerAdapter(Context context, List<String> cardCodes) {
        super(context);
        this.cardCodes = cardCodes;
        this.cardDetails = new TreeMap<>(Comparator.comparingInt(cardCodes::indexOf));
        this.detailsByCode = cardDetails;
    }

    public final int indexOf(String cardCode) {
        return Math.max(cardCodes.indexOf(cardCode), 0);
    }

    @Override
    public final int getCount() {
        return cardCodes.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = getInflater().inflate(R.layout.item_card_carousel, container, false);
        ((ImageView) view.findViewById(R.id.item_card_icon)).setImageResource(R.drawable.card_ticket);
        ((TextView) view.findViewById(R.id.item_card_title)).setText(cardCodes.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public final int getInitialPosition() {
        return 0;
    }
}
