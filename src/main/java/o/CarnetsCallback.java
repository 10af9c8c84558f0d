/*
 * Turns the outcome of a remote carnet payment into changes on the fragment's screen. On a result
 * it builds two index-aligned lists, one of selected counts and one of euro values, taken from the
 * carnet list it was given and from the carnets saved in the fragment arguments. It then opens the
 * remote payment step with an expiry time five minutes from now. The other events hide progress or
 * show sections on the listener.
 */
package o;

import com.ixdebex.model.session.card.Carnet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

final class CarnetsCallback
  implements RemotePaymentTask.Callback
{
  private ArrayList carnets;
  private PaymentFragment fragment;

  CarnetsCallback(PaymentFragment fragment, ArrayList carnets)
  {
    this.fragment = fragment;
    // This is the same list object that startCarnetsPayment passes to the RemotePaymentTask, so it
    // is read only when onResult runs.
    this.carnets = carnets;
  }

  /**
   * Left-pads single-digit cents so the decimal string reads correctly: 7 gives "07", so 5 euros 7
   * cents becomes "5.07" and not "5.7".
   */
  private static String centsText(Object cents) {
    String text = String.valueOf(cents);
    return text.length() < 2 ? "0" + text : text;
  }

  @Override
  public final void onResult(String requestId) {
    // The carnets that onCarnetsChanged stored go after those in the shared list.
    ArrayList savedCarnets = (ArrayList)fragment.getArguments().getSerializable("ARG_CLOUD_CARNETS");

    ArrayList<Integer> selectedCounts = new ArrayList();
    ArrayList<Float> carnetValues = new ArrayList();
    // Each carnet adds its count and its value in the same pass. Any exception stops both loops
    // and keeps what was added so far.
    try {
      if (carnets != null) {
        for (int i = 0; i < carnets.size(); i++) {
          Carnet carnet = (Carnet)carnets.get(i);
          selectedCounts.add(carnet.getBuoniSelezionati());
          carnetValues.add(Float.valueOf(carnet.getValoreEuro().getEuros() + "." + centsText(carnet.getValoreEuro().getCents())));
        }
      }
      if (savedCarnets != null) {
        for (int j = 0; j < savedCarnets.size(); j++) {
          Carnet carnet = (Carnet)savedCarnets.get(j);
          selectedCounts.add(carnet.getBuoniSelezionati());
          carnetValues.add(Float.valueOf(carnet.getValoreEuro().getEuros() + "." + centsText(carnet.getValoreEuro().getCents())));
        }
      }
    } catch (Exception e) {
    }
    // The format-and-parse round trip keeps only the hour and minute, so adding five minutes wraps
    // at midnight: 23:58 gives 00:03.
    String now = new SimpleDateFormat("HH:mm").format(new Date());
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    Date time = null;
    try {
      time = timeFormat.parse(now);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    fragment.getListener().hideProgress();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(time);
    calendar.add(Calendar.MINUTE, 5);
    RemotePaymentFragment stepFragment = RemotePaymentFragment.newInstance(timeFormat.format(calendar.getTime()), requestId, selectedCounts, carnetValues);
    fragment.showStep(1, stepFragment);
  }

  @Override
  public final void onError() {
    fragment.getListener().hideProgress();
    fragment.getListener().showSection(24, false, Integer.valueOf(2131820861));
  }

  @Override
  public final void onStart() {
    fragment.getListener().showSection(96, true, new Object[0]);
  }

  @Override
  public final void onFailure(String message) {
    fragment.getListener().hideProgress();
    fragment.getListener().showSection(24, false, message);
  }

  @Override
  public final void onCancel() {
    fragment.getListener().hideProgress();
  }

  @Override
  public final void onProgress(String error, int code) {
    fragment.getListener().handleErrorCode(code);
  }

  @Override
  public final void onDone() {
    fragment.getListener().hideProgress();
  }
}
