package app;

/**
 * TransitionFragment's step after its three seconds: the transition screen gives way to the one
 * it was shown over, as the back key does. Once the screen has left, there is nothing to leave.
 */
final class TransitionRunnable implements Runnable {
    private final TransitionFragment fragment;

    TransitionRunnable(TransitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.getActivity().onBackPressed();
        }
    }
}
