/*
 * On confirm, the card codes are taken from the host's product and selection, progress is shown,
 * and a StateRemotePaymentTask is queued on the payment context's single thread. Its outcome goes
 * to PaymentStatusListener, which reports through a PaymentPoller built over the same host.
 */
package o;

import android.content.DialogInterface;

import com.ixdebex.mobiletr.network.protocol.request.StateRemotePayment;
import com.ixdebex.model.session.products.Product;

import app.MainView;

/**
 * The PIN dialog's confirmation: the payment request shown under that PIN is given up
 * (situazioneRichiestaPagamentoRemoto, tipoRichiesta 2), and PaymentStatusListener reports how.
 */
final class PinConfirmListener implements DialogInterface.OnClickListener {
    private final PinDialogFragment dialog;

    PinConfirmListener(PinDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainView host = dialog.getListener();
        Product product = host.getProduct();
        // The product's cloud card code is preferred; the physical card's code is used only when
        // the product has no cloud card.
        String cloudCard = product.getBestCloudSmartCard() != null ? product.getBestCloudSmartCard().getCardCode() : product.getBestPhysicalSmartCard().getCardCode();
        // A card selected on the host overrides it; with none selected, both card arguments of the
        // task carry the same code.
        String card = host.getSelectedCard() != null ? host.getSelectedCard().getCardCode() : cloudCard;
        host.showProgress();
        // The request id comes from the dialog's "ARG_REQUEST_ID" argument, and the device id and
        // session id are read from the dialog's activity.
        host.getPaymentContext().executor.execute(new StateRemotePaymentTask(StateRemotePayment.KEY_DISCARD_PIN,
                dialog.getArguments().getString("ARG_REQUEST_ID"), cloudCard, card,
                DeviceIdHelper.getDeviceId(dialog.getActivity()), SessionPrefs.getSessionId(dialog.getActivity()),
                new PaymentStatusListener(dialog, dialog.getActivity(), new PaymentPoller(host))));
    }
}
