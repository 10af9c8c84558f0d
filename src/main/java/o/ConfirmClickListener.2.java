/*
 * Handles the confirm button of a recharge dialog by completing the presenter's pending
 * RechargeRequest and sending it. The chosen carnets are stored on the request first, then the
 * smart card's code is added, progress is shown and a RechargeRetryTask carrying a
 * RechargePresenter$6 callback is queued on the view's executor. A null request stops everything;
 * a null card still leaves the carnets set on the request, but nothing is sent.
 */
package o;

import android.content.DialogInterface;

import com.ixdebex.mobiletr.network.protocol.request.RechargeRequest;
import com.ixdebex.model.session.user.SmartCard;

import java.util.List;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private RechargePresenter presenter;
    private List carnets;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RechargePresenter _this = presenter;
        List carnets = this.carnets;
        RechargeRequest request = _this.rechargeRequest;
        if (request != null) {
            request.setCarnetsRicaricheRichieste(carnets);
            request = _this.rechargeRequest;
            SmartCard smartCard = _this.smartCard;
            if (smartCard != null) {
                request.setPhysicalCardNumber(smartCard.getCardCode());
                _this.view.showProgress();
                _this.view.getExecutors().executor.execute(new RechargeRetryTask(request, new RechargePresenter$6(_this)));
            }
        }
    }

    public ConfirmClickListener(RechargePresenter presenter, List carnets) {
        this.presenter = presenter;
        this.carnets = carnets;
    }
}
