/*
 * Callback contract for a request answered with a DoteScuolaRootAdapterResponse, with one success
 * path, a cancel path and two error variants, one of them carrying an extra string.
 */
package o;

import com.ixdebex.mobiletr.network.protocol.response.DoteScuolaRootAdapterResponse;

  public interface AddressCallbacks
  {
    void onSuccess(String street, DoteScuolaRootAdapterResponse response);

    void onError(String number, DoteScuolaRootAdapterResponse response);

    void onError(DoteScuolaRootAdapterResponse response);

    void onCancel(String street, DoteScuolaRootAdapterResponse response);
  }
