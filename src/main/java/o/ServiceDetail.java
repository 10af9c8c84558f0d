/*
 * Forwards a parent job's cancellation to a child task, whether called as a function through
 * invoke or through onCancellation. Both paths read the job field inherited from RatingScore,
 * which must be set, and pass the cause derived from that job to the target's onParentCancelled.
 * invoke also returns the unit value.
 */
package o;

public final class ServiceDetail extends RatingScore {

    @Override
    public final Object invoke(Object obj) {
        CancellableTask<?> target = this.target;
        JobState job = this.job;
        if (job == null) {
            PropertyChecks.throwUninitialized("job");
            job = null;
        }
        target.onParentCancelled(CancellableTask.cancellationCause((CancellableJob) job));
        return UnitValue.INSTANCE;
    }

    private CancellableTask<?> target;

    public ServiceDetail(CancellableTask<?> target) {
        this.target = target;
    }

    @Override
    public final void onCancellation(Throwable cause) {
        CancellableTask<?> target = this.target;
        JobState job = this.job;
        if (job == null) {
            PropertyChecks.throwUninitialized("job");
            job = null;
        }
        target.onParentCancelled(CancellableTask.cancellationCause((CancellableJob) job));
    }
}
