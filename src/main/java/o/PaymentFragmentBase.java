/*
 * Base type for payment step fragments that must answer onClose and canGoBack.
 */
package o;

public abstract class PaymentFragmentBase extends BaseFragment {
    public abstract boolean onClose();

    public abstract boolean canGoBack();
}
