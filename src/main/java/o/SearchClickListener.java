package o;

import android.view.View;

/**
 * Classe ascoltatore dell'evento di click per la ricerca.
 * 
 */
public final class SearchClickListener implements View.OnClickListener {

    /**
     * Il processore da notificare.
     */
    private RegistrationProcessor processor;

    /**
     * Costruttore.
     * 
     * @param registrationProcessor il processore che avvia la ricerca
     */
    public SearchClickListener(RegistrationProcessor registrationProcessor) {
        this.processor = registrationProcessor;
    }
    
    @Override
    public void onClick(final View v) {
        // The clicked view is ignored. The search is always delegated to the processor's
        // searchHandler.
        processor.searchHandler.search();
    }

}
