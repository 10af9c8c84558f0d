/*
 * Receives a selected autocomplete entry and supplies a label string.
 */
package app;

public interface AutoCompleteCallback {

    void onItemSelected(AutoCompleteEntry searchAutoComplete);

    String getLabel();
}
