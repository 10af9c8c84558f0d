/*
 * Links a child task to its parent job in both directions: invoke and onCancellation hand the
 * parent job to the child's onParentCancelled, and onChildCancelled decides how a child's failure
 * affects the parent.
 */
package o;

import java.util.concurrent.CancellationException;

public final class ServiceType extends RatingScore implements ChildHandle {

    @Override
    public final Object invoke(Object obj) {
        ChildTask child = this.child;
        JobState job = this.job;
        if (job == null) {
            PropertyChecks.throwUninitialized("job");
            job = null;
        }
        child.onParentCancelled((Review$ReviewUser) job);
        return UnitValue.INSTANCE;
    }

    public final ChildTask child;

    public ServiceType(ChildTask child) {
        this.child = child;
    }

    @Override
    public final void onCancellation(Throwable cause) {
        ChildTask child = this.child;
        JobState job = this.job;
        if (job == null) {
            PropertyChecks.throwUninitialized("job");
            job = null;
        }
        child.onParentCancelled((Review$ReviewUser) job);
    }

    @Override
    public final boolean onChildCancelled(Throwable cause) {
        JobState job = this.job;
        if (job == null) {
            PropertyChecks.throwUninitialized("job");
            job = null;
        }
        // A CancellationException from the child counts as handled without touching the parent.
        // Any other cause cancels the job, and it counts as handled only if cancelWith and then
        // handlesExceptions both return true.
        if (cause instanceof CancellationException) {
            return true;
        }
        return job.cancelWith((Object) cause) && job.handlesExceptions();
    }
}
