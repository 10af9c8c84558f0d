/*
 * Handles the state query that the fragment starts for non-card services. A response whose request
 * status is not "1" resumes that request: it opens the remote payment step and shows the total of
 * the request's carnets. Status "1", and every error, failure, cancel or done event, falls back to
 * the payment-type step. Each of these handlers checks isAdded first, so nothing touches a
 * fragment that was detached while the query ran.
 */
package o;

import android.util.Log;

import com.ixdebex.mobiletr.network.protocol.response.StateRemotePaymentResponse;
import com.ixdebex.model.money.Euro;
import com.ixdebex.model.session.card.Carnet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class FastPaymentCallback
  implements StateRemotePaymentTask.Callback
{
  private PaymentFragment fragment;

  FastPaymentCallback(PaymentFragment paramPaymentFragment)
  {
    fragment = paramPaymentFragment;
  }

  @Override
  public final void onError() {
    if (fragment.isAdded()) {
      fragment.getListener().hideProgress();
      fragment.showTypeStep();
    }
  }

  @Override
  public final void onStart(String paramString) {
    fragment.getListener().showSection(96, true, new Object[0]);
  }

  @Override
  public final void onFailure(String paramString) {
    if (fragment.isAdded()) {
      fragment.getListener().hideProgress();
      fragment.showTypeStep();
    }
  }

  @Override
  public final void onCancel()
  {
    if (fragment.isAdded()) {
      fragment.getListener().hideProgress();
      fragment.showTypeStep();
    }
  }

  @Override
  public final void onProgress(String paramString, int paramInt) {
    fragment.getListener().handleErrorCode(paramInt);
  }

  @Override
  public final void onResponse(StateRemotePaymentResponse paramStateRemotePaymentResponse) {
    if (fragment.isAdded()) {
      // Status "1" means there is nothing to resume. Any other status continues the request named
      // by its id.
      if (!paramStateRemotePaymentResponse.getRichiesta().getStatoRichiesta().equals("1"))
      {
        String idRichiesta = paramStateRemotePaymentResponse.getRichiesta().getIdRichiesta();
        String dataRichiesta = paramStateRemotePaymentResponse.getRichiesta().getDataRichiesta();
        Calendar localCalendar = Calendar.getInstance();
        SimpleDateFormat localSimpleDateFormat1 = new SimpleDateFormat("dd/mm/yyy HH:mm");
        Date localDate = null;
        try {
          localDate = localSimpleDateFormat1.parse(dataRichiesta);
        }
        catch (ParseException localParseException)
        {
          Log.d("DATE", "data errata", localParseException);
        }

        String time = "";

        // If the date failed to parse, the step gets an empty expiry time.
        if (localDate != null) {
          localCalendar.setTime(localDate);
          localCalendar.add(12, 5);
          SimpleDateFormat localSimpleDateFormat2 = new SimpleDateFormat("HH:mm");
          time = localSimpleDateFormat2.format(localCalendar.getTime());
        }
        RemotePaymentFragment localNativePaymentStepFragment = RemotePaymentFragment.newInstance(time, idRichiesta, null, null);
        fragment.showStep(1, localNativePaymentStepFragment);
        Euro localEuro = new Euro(0, 0);

        // The total is the sum of each carnet's value times its selected count. For example, a
        // carnet of 5.20 with 3 selected adds 15.60. Dots are stripped from the value string
        // before getValoreEuro reads it.
        for (Carnet localCarnet : paramStateRemotePaymentResponse.getCarnets()) {
          localCarnet.setValore(localCarnet.getValore().replace(".", ""));
          localEuro = localEuro.add(localCarnet.getValoreEuro().multiply(localCarnet.getBuoniSelezionati().intValue()));
        }
        fragment.totalText.setText(localEuro.toStringWithCurrency());
        fragment.getListener().hideProgress();
      }
      else {
        fragment.showTypeStep();
      }
    }
  }

  @Override
  public final void onDone() {
    if (fragment.isAdded()) {
      fragment.getListener().hideProgress();
      fragment.showTypeStep();
    }
  }
}
