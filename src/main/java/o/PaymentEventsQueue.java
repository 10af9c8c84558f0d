package o;

import com.ixdebex.model.session.card.Carnet;

import java.util.ArrayList;

import app.MainView;

/**
 * What the host asks of the payment screen (26) while it shows its steps: the vouchers chosen,
 * "next" (the payment request), closing the current step, whether it may be left.
 */
public interface PaymentEventsQueue {
    boolean canRetry();

    void onCarnetsChanged(ArrayList<Carnet> carnets);

    boolean finishCurrentStep();

    void startCarnetsPayment();

    MainView getListener();

    /** The host's navigation (side menu) is offered only while the step lets the user leave. */
    default void updateNavigation(boolean enabled) {
        getListener().setNavigationEnabled(enabled);
    }
}
