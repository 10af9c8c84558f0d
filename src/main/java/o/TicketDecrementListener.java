/*
 * Handles a click on a carnet row's minus button by lowering that carnet's selected count by one,
 * updating the row's plus and minus icons and bold style, then refreshing the adapter and passing
 * the whole carnet list to the adapter's listener. It keeps the views of the row it was built for,
 * and TicketAdapter creates a new one on every getView call.
 */
package o;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.session.card.Carnet;

final class TicketDecrementListener implements View.OnClickListener {

	private Carnet carnet;
	private TextView selectedText;
	private ImageView addImage;
	private View rowView;
	private TicketAdapter adapter;
	private ImageView subtractImage;
	
	TicketDecrementListener(TicketAdapter ticketAdapter,
			Carnet item, TextView text,
			ImageView plusImage, View row, ImageView minusImage) {
		adapter = ticketAdapter;
		this.carnet = item;
		this.selectedText = text;
		this.addImage = plusImage;
		this.rowView = row;
		this.subtractImage = minusImage;
	}

	@Override
	public final void onClick(final View v) {

		final Integer currentSelected = carnet.getBuoniSelezionati();

		// se sto portando a 0 il valore, tolgo la formattazione in grassetto
		if (currentSelected <= 1) {
			// The bold style is cleared at a count of 1 or 0, so going from 1 to 0 returns the
			// text to normal.
			selectedText.setTypeface(null, Typeface.NORMAL);
		}

		// At zero nothing else changes, so the count never goes below 0; for example, 3 becomes 2
		// with the minus icon active, and 1 becomes 0 with the disabled minus icon.
		if (currentSelected > 0) {

			addImage.setImageDrawable(ContextCompat.getDrawable(
					(rowView.getContext()), R.drawable.selector_bt_piu_buoni));

			if ((currentSelected - 1) == 0) {

				subtractImage.setImageDrawable(ContextCompat.getDrawable(
						rowView.getContext(), R.drawable.minus_normal_disabled));

			} else {
				subtractImage.setImageDrawable(ContextCompat.getDrawable(rowView.getContext(),
						R.drawable.selector_bt_meno_buoni));
			}

			// notifyDataSetChanged reruns getView, which redraws the texts and button enabled
			// states from this new count.
			this.carnet.setBuoniSelezionati(currentSelected - 1);
			// aggiorno la lista
			this.adapter.notifyDataSetChanged();
			// propago l'evento al chiamante
			if (this.adapter.listener != null) {
				this.adapter.listener.onSelectionChanged(this.adapter.carnets);
			}
		}
	}
}
