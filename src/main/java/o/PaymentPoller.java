package o;

import app.MainView;

/**
 * What the PIN dialog's request reports to, through the payment screen's host: the end of the
 * wait, an error, and then the way back from the payment screen (MainView.search).
 */
final class PaymentPoller {
    private final MainView host;

    PaymentPoller(MainView host) {
        this.host = host;
    }

    void unsubscribe() {
        host.hideProgress();
    }

    void showError(String message) {
        host.showSection(24, true, message);
    }

    void search() {
        host.search();
    }
}
