/*
 * Callback contract for a network task's outcomes: an empty or present personal code, a message,
 * dismissal or cancellation.
 */
package o;

import com.ixdebex.mobiletr.network.protocol.response.PersonalCodeRootAdapterResponse;

public interface InAppCallbacks extends BaseNetworkTask.Callback {

    void onPersonalCodeEmpty();

    void onPersonalCode(PersonalCodeRootAdapterResponse response);

    void onDismiss();

    void onMessage(final String message);

    void onCancel();

}
