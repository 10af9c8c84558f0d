package o;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Handles the cloud payment request. The response string becomes the native step's request id.
 */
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
    fragment.loader.hide();
    // The progress loader is hidden before the error message is shown with it.
    fragment.loader.show(24, false, Integer.valueOf(2131820861));
  }

  @Override
  public final void onResponse(String paramString) {
    fragment.loader.hide();
    // Only hour and minute of now are kept, then five minutes are added, e.g. 23:58 becomes 00:03.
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
    localCalendar.add(12, 5);
    String time = localSimpleDateFormat.format(localCalendar.getTime());
    NativePaymentStepFragment localNativePaymentStepFragment = NativePaymentStepFragment.newInstance(time, paramString, null, null);
    fragment.showStep(1, localNativePaymentStepFragment);
  }

  @Override
  public final void onStart() {
    fragment.loader.show(96, true, new Object[0]);
  }

  @Override
  public final void onFailure(String paramString) {
    fragment.loader.hide();
    fragment.loader.show(24, false, paramString);
  }

  @Override
  public final void onCancel() {
    fragment.loader.hide();
  }

  @Override
  public final void onProgress(String paramString, int paramInt) {
    fragment.loader.setProgress(paramInt);
  }

  @Override
  public final void onDone() {
    fragment.loader.hide();
  }
}
