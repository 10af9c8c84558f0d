package app;

import java.util.ArrayList;

/** A heading (a day, or a scheduled closure with its dates) and the rows under it. */
final class AccordionSection {
    final String title;
    String start;
    String end;
    ArrayList<AccordionRow> rows;

    AccordionSection(String title, ArrayList<AccordionRow> rows) {
        this.title = title;
        this.rows = rows != null ? rows : new ArrayList<>();
    }
}
