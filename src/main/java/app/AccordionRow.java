package app;

/** One line under an accordion section: a time band, or a closure's description. */
public final class AccordionRow {
    public final String text;

    AccordionRow(String text) {
        this.text = text;
    }
}
