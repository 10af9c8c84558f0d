/*
 * Handles the card payment request that the fragment starts for card services. A response with a
 * status other than "1" opens the remote payment step for that request, with an expiry five
 * minutes after the request date. Status "1", and every error, timeout, cancel or done event,
 * instead starts a cloud payment request, whose CloudPaymentCallback shows the result. Each of
 * these paths checks isAdded first, so a detached fragment starts no further requests. onStart and
 * onProgress only forward to the listener.
 */
package o;

import android.util.Log;

import com.ixdebex.mobiletr.network.protocol.response.StateRemotePaymentResponse;
import com.ixdebex.model.session.products.Product;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class PaymentStatusCallback
  implements CardPaymentRequest.Callback
{
  private PaymentFragment fragment;

  PaymentStatusCallback(PaymentFragment paramPaymentFragment)
  {
    fragment = paramPaymentFragment;
  }

  @Override
  public final void onResponse(StateRemotePaymentResponse paramStateRemotePaymentResponse) {
    if (fragment.isAdded()) {
      String idRichiesta;
      // Status "1" means there is no pending request, so a new cloud request is sent instead.
      if (!paramStateRemotePaymentResponse.getRichiesta().getStatoRichiesta().equals("1"))
      {
        idRichiesta = paramStateRemotePaymentResponse.getRichiesta().getIdRichiesta();
        String dataRichiesta = paramStateRemotePaymentResponse.getRichiesta().getDataRichiesta();
        Calendar localCalendar = Calendar.getInstance();
        // The request date is tried year-first, then day-first. If both fail, the expiry stays
        // empty.
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date localDate = null;
        try {
          localDate = localSimpleDateFormat.parse(dataRichiesta);
        } catch (ParseException localParseException1) {
          // fall back to the day-first format
          try {
            localDate = new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(dataRichiesta);
          } catch (ParseException localParseException2) {
            Log.d("DATE", "data errata", localParseException2);
          }
        }

        String time = "";

        // Only the time of day is kept: a request at 14:58 shows "15:03".
        if (localDate != null) {
          localCalendar.setTime(localDate);
          localCalendar.add(12, 5);
          localSimpleDateFormat = new SimpleDateFormat("HH:mm");
          time = localSimpleDateFormat.format(localCalendar.getTime());
        }
        RemotePaymentFragment localNativePaymentStepFragment = RemotePaymentFragment.newInstance(time, idRichiesta, null, null);
        fragment.showStep(1, localNativePaymentStepFragment);
        // Progress is hidden only after the step has been swapped in.
        fragment.getListener().hideProgress();
      }
      else
      {
        // Payment start is signalled again. Both card codes are read from the product's best
        // physical card, or are null when it has none.
        fragment.getListener().onPaymentStarted();
        PaymentContext localPaymentContext = fragment.getListener().getPaymentContext();
        Product product = fragment.getListener().getProduct();
        String cardCode, selectedCardCode;
        if (product.getBestPhysicalSmartCard()!=null) {
          cardCode = fragment.getListener().getProduct().getBestPhysicalSmartCard().getCardCode();
        } else {
          cardCode = null;
        }
        if (fragment.getListener().getProduct().getBestPhysicalSmartCard() != null) {
          selectedCardCode = fragment.getListener().getProduct().getBestPhysicalSmartCard().getCardCode();
        } else {
          selectedCardCode = null;
        }
        // A fresh CloudPaymentCallback handles the reply, so its success opens step 1 and its
        // failure shows a section without coming back here.
        CloudPaymentRequest localCloudPaymentRequest = new CloudPaymentRequest(cardCode, selectedCardCode, DeviceIdHelper.getDeviceId(fragment.getActivity()), SessionPrefs.getSessionId(fragment.getActivity()), null, null, new CloudPaymentCallback(fragment));
        localPaymentContext.executor.execute(localCloudPaymentRequest);
      }
    }
  }

  @Override
  public final void onError()
  {
    // An error is not shown to the user. It sends the same cloud request as status "1".
    if (fragment.isAdded()) {
      fragment.getListener().onPaymentStarted();
      PaymentContext localPaymentContext = fragment.getListener().getPaymentContext();
      Product product = fragment.getListener().getProduct();
      String cardCode, selectedCardCode;
      if (product.getBestPhysicalSmartCard()!=null) {
        cardCode = fragment.getListener().getProduct().getBestPhysicalSmartCard().getCardCode();
      } else {
        cardCode = null;
      }
      if (fragment.getListener().getProduct().getBestPhysicalSmartCard() != null) {
        selectedCardCode = fragment.getListener().getProduct().getBestPhysicalSmartCard().getCardCode();
      } else {
        selectedCardCode = null;
      }
      CloudPaymentRequest localCloudPaymentRequest = new CloudPaymentRequest(cardCode, selectedCardCode, DeviceIdHelper.getDeviceId(fragment.getActivity()), SessionPrefs.getSessionId(fragment.getActivity()), null, null, new CloudPaymentCallback(fragment));
      localPaymentContext.executor.execute(localCloudPaymentRequest);
    }
  }

  @Override
  public final void onTimeout() {
    // A timeout takes the same cloud fallback as an error.
    if (fragment.isAdded()) {
      fragment.getListener().onPaymentStarted();
      PaymentContext localPaymentContext = fragment.getListener().getPaymentContext();
      Product product = fragment.getListener().getProduct();
      String cardCode, selectedCardCode;
      if (product.getBestPhysicalSmartCard()!=null) {
        cardCode = fragment.getListener().getProduct().getBestPhysicalSmartCard().getCardCode();
      } else {
        cardCode = null;
      }
      if (fragment.getListener().getProduct().getBestPhysicalSmartCard() != null) {
        selectedCardCode = fragment.getListener().getProduct().getBestPhysicalSmartCard().getCardCode();
      } else {
        selectedCardCode = null;
      }
      CloudPaymentRequest localCloudPaymentRequest = new CloudPaymentRequest(cardCode, selectedCardCode, DeviceIdHelper.getDeviceId(fragment.getActivity()), SessionPrefs.getSessionId(fragment.getActivity()), null, null, new CloudPaymentCallback(fragment));
      localPaymentContext.executor.execute(localCloudPaymentRequest);
    }
  }

  @Override
  public final void onCancel()
  {
    // A cancel also falls back to the cloud request and does not return to the type step.
    if (fragment.isAdded()) {
      fragment.getListener().onPaymentStarted();
      PaymentContext localPaymentContext = fragment.getListener().getPaymentContext();
      Product product = fragment.getListener().getProduct();
      String cardCode, selectedCardCode;
      if (product.getBestPhysicalSmartCard()!=null) {
        cardCode = fragment.getListener().getProduct().getBestPhysicalSmartCard().getCardCode();
      } else {
        cardCode = null;
      }
      if (fragment.getListener().getProduct().getBestPhysicalSmartCard() != null) {
        selectedCardCode = fragment.getListener().getProduct().getBestPhysicalSmartCard().getCardCode();
      } else {
        selectedCardCode = null;
      }
      CloudPaymentRequest localCloudPaymentRequest = new CloudPaymentRequest(cardCode, selectedCardCode, DeviceIdHelper.getDeviceId(fragment.getActivity()), SessionPrefs.getSessionId(fragment.getActivity()), null, null, new CloudPaymentCallback(fragment));
      localPaymentContext.executor.execute(localCloudPaymentRequest);
    }
  }

  @Override
  public final void onStart() {
    fragment.getListener().showSection(96, true, new Object[0]);
  }

  @Override
  public final void onProgress(String paramString, int paramInt) {
    // Only the code is forwarded; the string is ignored.
    fragment.getListener().handleErrorCode(paramInt);
  }

  @Override
  public final void onDone() {
    // Completion sends the same cloud request whenever the fragment is still added.
    if (fragment.isAdded()) {
      fragment.getListener().onPaymentStarted();
      PaymentContext localPaymentContext = fragment.getListener().getPaymentContext();
      Product product = fragment.getListener().getProduct();
      String cardCode, selectedCardCode;
      if (product.getBestPhysicalSmartCard()!=null) {
        cardCode = fragment.getListener().getProduct().getBestPhysicalSmartCard().getCardCode();
      } else {
        cardCode = null;
      }
      if (fragment.getListener().getProduct().getBestPhysicalSmartCard() != null) {
        selectedCardCode = fragment.getListener().getProduct().getBestPhysicalSmartCard().getCardCode();
      } else {
        selectedCardCode = null;
      }
      CloudPaymentRequest localCloudPaymentRequest = new CloudPaymentRequest(cardCode, selectedCardCode, DeviceIdHelper.getDeviceId(fragment.getActivity()), SessionPrefs.getSessionId(fragment.getActivity()), null, null, new CloudPaymentCallback(fragment));
      localPaymentContext.executor.execute(localCloudPaymentRequest);
    }
  }
}
