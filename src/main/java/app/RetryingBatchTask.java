/*
 * A guarded block that settles one upload attempt using the uploader's event store, scheduler and
 * clock. A transient error records the items as failed and schedules the next attempt number. Any
 * other status records the items as sent, and an OK also stores the next allowed call time. Events
 * still pending for the batch are then rescheduled from attempt 1.
 */
package app;

public final class RetryingBatchTask
  implements LockGuard.GuardedBlock
{
  private BatchUploader context;
  private UploadResult result;
  private Iterable items;
  private BatchEvent event;
  private int attempt;
  
  public RetryingBatchTask(BatchUploader paramBatchUploader, UploadResult paramUploadResult, Iterable paramIterable, BatchEvent paramBatchEvent, int paramInt)
  {
    context = paramBatchUploader;
    result = paramUploadResult;
    items = paramIterable;
    event = paramBatchEvent;
    attempt = paramInt;
  }
  
  @Override
  public final Object execute()
  {
    BatchUploader localBatchUploader = context;
    UploadResult localResult = result;
    Iterable localIterable = items;
    BatchEvent localBatchEvent = event;
    int i = attempt;
    if (localResult.getStatus() == UploadResult.Status.TRANSIENT_ERROR)
    {
      // Transient failure: record it and schedule the next attempt
      localBatchUploader.eventStore.recordFailure(localIterable);
      // For example, attempt 2 schedules attempt 3, and this path sets no upper limit.
      localBatchUploader.scheduler.schedule(localBatchEvent, i + 1);
    }
    else
    {
      localBatchUploader.eventStore.recordSuccess(localIterable);
      if (localResult.getStatus() == UploadResult.Status.OK) {
        // For example, a clock time of 1000 with a retry delay of 500 stores 1500.
        localBatchUploader.eventStore.recordNextCallTime(localBatchEvent, localBatchUploader.clock.getTime() + localResult.getRetryDelay());
      }
      if (localBatchUploader.eventStore.hasPendingEventsFor(localBatchEvent)) {
        // A new cycle starts at attempt 1 because this batch finished without a transient error.
        localBatchUploader.scheduler.reschedule(localBatchEvent, 1, true);
      }
    }
    return null;
  }
}
