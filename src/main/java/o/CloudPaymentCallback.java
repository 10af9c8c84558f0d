/*
 * Reacts to a cloud payment request. A response hides progress and opens the remote payment step
 * with the returned string as its request id, no carnet lists, and an expiry five minutes after
 * the current clock time. Errors and failures hide progress and show a section, and a failure
 * passes the server message.
 */
package o;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class CloudPaymentCallback
  implements CloudPaymentRequest.Callback
{
  private PaymentFragment fragment;

  CloudPaymentCallback(PaymentFragment paramPaymentFragment)
  {
    fragment = paramPaymentFragment;
  }

  @Override
  public final void onError() {
    fragment.getListener().hideProgress();
    fragment.getListener().showSection(24, false, Integer.valueOf(2131820861));
  }

  @Override
  public final void onResponse(String paramString) {
    fragment.getListener().hideProgress();
    // Only hours and minutes are kept, so 10:57 yields 11:02.
    String now = new SimpleDateFormat("HH:mm").format(new Date());
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("HH:mm");
    Date localDate = null;
    try {
      localDate = localSimpleDateFormat.parse(now);
    } catch (ParseException localParseException) {
      localParseException.printStackTrace();
    }
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.setTime(localDate);
    // Field 12 is Calendar.MINUTE.
    localCalendar.add(12, 5);
    String time = localSimpleDateFormat.format(localCalendar.getTime());
    RemotePaymentFragment localNativePaymentStepFragment = RemotePaymentFragment.newInstance(time, paramString, null, null);
    fragment.showStep(1, localNativePaymentStepFragment);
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
    // Only the code is forwarded; the string is ignored.
    fragment.getListener().handleErrorCode(paramInt);
  }

  @Override
  public final void onDone() {
    fragment.getListener().hideProgress();
  }
}
