package app;

/**
 * Part of the host contract (MainView): the host's loading indicator, counted, so every showProgress needs its hideProgress.
 */
public interface ProgressView {
    void showProgress();
    
    void hideProgress();
}
