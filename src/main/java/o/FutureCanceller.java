/*
 * Cancels a scheduled future once a Play services Task completes, whether the task succeeded,
 * failed or was cancelled.
 */
package o;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ScheduledFuture;

public final class FutureCanceller
  implements OnCompleteListener
{
  private ScheduledFuture future;

  public FutureCanceller(ScheduledFuture future)
  {
    this.future = future;
  }

  @Override
  public final void onComplete(Task task)
  {
    // false lets a scheduled action that is already running finish instead of being interrupted.
    this.future.cancel(false);
  }
}
