package o;

/** Loads the consents gate's onboarding state again, on the main thread (after a first socket failure). */
final class ConsentReloadRunnable implements Runnable {
    private final ConsentFragment fragment;

    ConsentReloadRunnable(ConsentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadConsent();
    }
}
