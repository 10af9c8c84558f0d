/*
 * Shows each scheduled closure as one text block: its heading and date range on the first line,
 * then each description row on its own line.
 */
package app;

import android.widget.TextView;

import java.util.List;

/** The scheduled closures (38): the heading with its dates, then its description. */
final class ClosuresAdapter extends TextRowsAdapter<AccordionSection> {
    ClosuresAdapter(List<AccordionSection> closures) {
        super(closures);
    }

    @Override
    CharSequence textOf(AccordionSection closure, TextView row) {
        // Title "Ferie", start "01/08", end "15/08" and one row "Chiuso" give "Ferie 01/08 -
        // 15/08\nChiuso".
        StringBuilder text = new StringBuilder(closure.title).append(' ').append(closure.start).append(" - ").append(closure.end);
        for (AccordionRow line : closure.rows) {
            text.append('\n').append(line.text);
        }
        return text;
    }
}
