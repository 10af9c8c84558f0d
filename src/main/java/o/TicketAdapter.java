package o;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.money.Euro;
import com.ixdebex.model.session.card.Carnet;

import java.util.ArrayList;

/**
 * Each row shows a carnet's value, selected count and remaining count. The plus and minus buttons
 * edit the Carnet in place and send the whole list to the listener.
 */
public final class TicketAdapter extends BaseItemAdapter {

    /**
     * istanza dell'interfaccia.
     */
    final OnSelectionChangedListener listener;

    /**
     * L'insieme di carnet presentati nella lista.
     */
    public ArrayList<Carnet> carnets;

    /**
     * Costruttore del {@link TicketAdapter}.
     *
     * @param context il contesto
     * @param changedListener l'ascoltatore delle selezioni
     */
    public TicketAdapter(Context context, OnSelectionChangedListener changedListener) {
        super(context);
        listener = changedListener;
    }

    /**
     * Restituisce il numero di carnet.
     *
     * @return number
     */
    @Override
    public final int getCount() {
        // carnets may still be null before it is assigned, and the list is then reported as empty.
        int count = 0;
        if (carnets != null) {
            count = carnets.size();
        }
        return count;
    }

    /**
     * Recupera il carnet all'indice dato.
     *
     * @param i un indice
     * @return an object
     */
    @Override
    public final Object getItem(final int i) {
        Carnet ticket = null;
        if (carnets != null) {
            // i must be within range, because ArrayList.get throws IndexOutOfBoundsException
            // otherwise.
            ticket = carnets.get(i);
        }
        return ticket;
    }

    /**
     * {@inheritDoc} Recupera una vista.
     */
    @Override
    public final View getView(final int pos, final View view, final ViewGroup parent) {
        View rootView = view;

        if (rootView == null) {
            // A recycled row is reused and inflated only when absent. Passing false leaves
            // attaching the row to the parent list.
            rootView = inflater.inflate(R.layout.tr1_item_ticket, parent, false);
        }

        final TextView value = (TextView) rootView.findViewById(R.id.ticket_value);
        final View subtractButton = rootView.findViewById(R.id.ticket_subtract_button);
        final View addButton = rootView.findViewById(R.id.ticket_add_button);
        final TextView selected = (TextView) rootView.findViewById(R.id.ticket_selected);
        final TextView total = (TextView) rootView.findViewById(R.id.ticket_total);
        final ImageView subtractImage = (ImageView) rootView.findViewById(R.id.item_ticket_subtract_image);
        final ImageView addImage = (ImageView) rootView.findViewById(R.id.item_ticket_add_image);

        Carnet currentItem = null;

        if (carnets != null) {
            currentItem = carnets.get(pos);
        }

        final Carnet carnet = currentItem;
        final Euro ticketCharge = carnet.getValoreEuro();
        final Integer availableTickets = carnet.getBuoniResidui();
        final Integer selectedTickets = carnet.getBuoniSelezionati();
        
        String value1 = ticketCharge.toStringWithCurrency();
        String value2 = String.valueOf(selectedTickets);
        String value3 = String.valueOf(availableTickets);
        value.setText(value1);
        selected.setText(value2);
        total.setText(value3);
        
        
        // Both listeners are rebuilt on every bind, so a recycled row acts on the carnet at this
        // position and not on the one it showed before.
        subtractButton.setOnClickListener(new TicketDecrementListener(this, carnet, selected, addImage, rootView
        		, subtractImage));

        final View row = rootView;

        /**
         * CallBack on Click per il bottone "piu" al click aumenta il numero di buoni selezionati.
         * Controlla anche che i buoni selezionati non superino quelli residui
         */
        addButton.setOnClickListener(new View.OnClickListener() {
        	
        	private Carnet ticketCarnet;
        	private TextView selectedText;
        	private ImageView plusImage;
        	private View rowView;
        	private TicketAdapter adapter;
        	private ImageView minusImage;
        	
        	{
        		// The instance initializer copies the captured final locals into fields for use in
        		// onClick.
        		adapter = TicketAdapter.this;
        		ticketCarnet = carnet;
        		selectedText = selected;
        		minusImage = subtractImage;
        		rowView = row;
        		plusImage = addImage;
        	}

        	@Override
        	public final void onClick(final View v) {

        		final Integer currentSelected = ticketCarnet.getBuoniSelezionati();
        		final Integer residue = ticketCarnet.getBuoniResidui();

        		// Bold is set before the upper-bound check, so it is applied even when nothing
        		// more can be added.
        		if (currentSelected >= 0) {
        			selectedText.setTypeface(null, Typeface.BOLD);
        		}
        		// non permetto di aumentare i buoni se gia erano tutti selezionati
        		if (currentSelected < residue) {

        			minusImage.setImageDrawable(ContextCompat.getDrawable(
        					(rowView.getContext()), R.drawable.selector_bt_meno_buoni));

        			// Example: with 5 remaining and 4 selected, this click reaches 5, so the plus
        			// icon switches to its disabled image.
        			if ((currentSelected + 1) == residue) {

        				// son gia tutti selezionati, disattivo il pulsante "piu"
        				plusImage.setImageDrawable(ContextCompat.getDrawable(rowView.getContext(),
        						R.drawable.plus_normal_disabled));

        			} else {
        				plusImage.setImageDrawable(ContextCompat.getDrawable(rowView.getContext(),
        						R.drawable.selector_bt_piu_buoni));
        			}

        			// Changing the Carnet and then calling notifyDataSetChanged rebinds the rows,
        			// which recomputes the enabled states below from the new count.
        			ticketCarnet.setBuoniSelezionati(currentSelected + 1);
        			// aggiorno la lista
        			adapter.notifyDataSetChanged();
        			// propago l'evento al chiamante
        			if (adapter.listener != null) {
        				adapter.listener.onSelectionChanged(adapter.carnets);
        			}
        		}
        	}
        });

        // abilitazione dei pulsanti
        addButton.setEnabled(carnet.getBuoniSelezionati() < carnet.getBuoniResidui());
        // Button states come from the model on each bind: add is enabled while selected <
        // remaining, subtract while selected > 0.
        subtractButton.setEnabled(carnet.getBuoniSelezionati() > 0);

        return rootView;
    }

    /**
     * Interfaccia che si dovrebbe implementare se si volesse essere notificati
     * ogni volta che l'utente ha selezionato una quantità di carnet.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(ArrayList<Carnet> selected);
    }
}
