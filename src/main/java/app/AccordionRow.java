package app;

/** One line under an accordion section: a time band, or a closure's description. */
final class AccordionRow {
    final String text;

    AccordionRow(String text) {
        this.text = text;
    }
}
