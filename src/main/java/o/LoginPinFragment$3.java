/*
 * Resumes the card balance step after the ProductTask that LoginPinFragment.loadServiceBalance
 * starts. The constructor captures the service type, the product and the fast payment flag, so any
 * outcome can call loadSmartCards with the same values.
 */
package o;

final class LoginPinFragment$3 implements ProductCallbacks.Listener {

    private LoginPinFragment fragment;
    private com.ixdebex.model.session.products.Product product;
    private com.ixdebex.model.session.service.ServiceType type;
    private boolean isQuickPayment;

    LoginPinFragment$3(LoginPinFragment fragment, com.ixdebex.model.session.service.ServiceType type,
                       com.ixdebex.model.session.products.Product product, boolean isQuickPayment) {
        this.fragment = fragment;
        this.type = type;
        this.product = product;
        this.isQuickPayment = isQuickPayment;
    }

    @Override
    public void onConnectionError() {
        // Connection errors, generic and plain errors, failures and success all continue the same
        // way, so a failed product request still lets login go on.
        fragment.loadSmartCards(this.type, this.product, this.isQuickPayment);
    }

    @Override
    public void onError(String error) {
        fragment.loadSmartCards(this.type, this.product, this.isQuickPayment);
    }

    @Override
    public void onGenericError() {
        fragment.loadSmartCards(this.type, this.product, this.isQuickPayment);
    }

    @Override
    public void onSuccess() {
        fragment.loadSmartCards(this.type, this.product, this.isQuickPayment);
    }

    @Override
    public void onHttpError(String error, int resultCode) {
        // An HTTP error goes to the listener's handleErrorCode and stops the balance step.
        fragment.getListener().handleErrorCode(resultCode);
    }

    @Override
    public void onFailure() {
        fragment.loadSmartCards(this.type, this.product, this.isQuickPayment);
    }

    @Override
    public void onResultCode(String resultCode) {
        // Only "201" continues; any other result code ends the callback with no further call.
        if (resultCode.equals("201")) {
            fragment.loadSmartCards(this.type, this.product, this.isQuickPayment);
        }
    }
}
