package o;

import com.ixdebex.model.session.card.Carnet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Handles the carnets payment result by showing the native step with the request id, the selected
 * counts and the unit values.
 */
final class CarnetsCallback
  implements RemotePaymentTask.Callback
{
  private ArrayList carnets;
  private PaymentFragment fragment;

  CarnetsCallback(PaymentFragment paramPaymentFragment, ArrayList paramArrayList)
  {
    fragment = paramPaymentFragment;
    carnets = paramArrayList;
  }

  private static String centsText(Object cents) {
    String text = String.valueOf(cents);
    return text.length() < 2 ? "0" + text : text;
  }

  @Override
  public final void onResult(String paramString) {
    ArrayList savedCarnets = (ArrayList)fragment.getArguments().getSerializable("ARG_CLOUD_CARNETS");

    // The two lists are parallel by index: entries from carnets come first, then those saved under
    // ARG_CLOUD_CARNETS.
    ArrayList<Integer> selectedCounts = new ArrayList();
    ArrayList<Float> carnetValues = new ArrayList();
    try {
      if (carnets != null) {
        for (int i = 0; i < carnets.size(); i++) {
          Carnet localCarnet = (Carnet)carnets.get(i);
          selectedCounts.add(localCarnet.getBuoniSelezionati());
          // The value is rebuilt from text, e.g. 7 euros and 50 cents gives "7.50", read as 7.5.
          carnetValues.add(Float.valueOf(localCarnet.getValoreEuro().getEuros() + "." + centsText(localCarnet.getValoreEuro().getCents())));
        }
      }
      if (savedCarnets != null) {
        for (int j = 0; j < savedCarnets.size(); j++) {
          Carnet localCarnet = (Carnet)savedCarnets.get(j);
          selectedCounts.add(localCarnet.getBuoniSelezionati());
          carnetValues.add(Float.valueOf(localCarnet.getValoreEuro().getEuros() + "." + centsText(localCarnet.getValoreEuro().getCents())));
        }
      }
    } catch (Exception localException) {
    }
    // The round trip through HH:mm keeps only hour and minute before five minutes are added, e.g.
    // 09:58 gives 10:03.
    String now = new SimpleDateFormat("HH:mm").format(new Date());
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("HH:mm");
    Date localDate = null;
    try {
      localDate = localSimpleDateFormat.parse(now);
    } catch (ParseException localParseException) {
      localParseException.printStackTrace();
    }
    fragment.getListener().hideProgress();
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.setTime(localDate);
    localCalendar.add(12, 5);
    RemotePaymentFragment localNativePaymentStepFragment = RemotePaymentFragment.newInstance(localSimpleDateFormat.format(localCalendar.getTime()), paramString, selectedCounts, carnetValues);
    fragment.showStep(1, localNativePaymentStepFragment);
  }

  @Override
  public final void onError() {
    fragment.getListener().hideProgress();
    // The progress loader is hidden before the error message is shown with it.
    fragment.getListener().showSection(24, false, Integer.valueOf(2131820861));
  }

  @Override
  public final void onStart() {
    fragment.getListener().showSection(96, true, new Object[0]);
  }

  @Override
  public final void onFailure(String paramString) {
    fragment.getListener().hideProgress();
    fragment.getListener().showSection(24, false, paramString);
  }

  @Override
  public final void onCancel() {
    fragment.getListener().hideProgress();
  }

  @Override
  public final void onProgress(String paramString, int paramInt) {
    fragment.getListener().handleErrorCode(paramInt);
  }

  @Override
  public final void onDone() {
    fragment.getListener().hideProgress();
  }
}
