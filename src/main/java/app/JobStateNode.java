/*
 * Node that ties itself to a StatefulJob through the job field and, on dispose, detaches itself
 * from that job's state. As a PendingState it reports no list and a status of true. dispose loops
 * over the job's current state: a JacksonAnnotationsInside state is run via perform(job) and then
 * re-read, and this node's own slot is cleared by compare-and-set. A pending state holding a list
 * makes this node unlink itself.
 */
package app;

public abstract class JobStateNode extends ListNode implements Disposable, PendingState {

    @Override
    public final Review getList() {
        return null;
    }

    @Override
    public final boolean getStatus() {
        return true;
    }


    public StatefulJob job;

    // Removes this node from the job's state, retrying until the state update succeeds
    @Override public final void dispose() {
        StatefulJob job = this.job;
        if (job == null) {
            NullChecks.reportUninitialized("job");
            job = null;
        }

        // The state is re-read on each pass because perform or another thread may replace it. A
        // failed compareAndSet means the state changed, so the check is retried.
        while (true) {
            Object state = job._state;
            if (!(state instanceof JacksonAnnotationsInside)) {
                if (state instanceof JobStateNode) {
                    if (state == this) {
                        if (StatefulJob.stateUpdater.compareAndSet(job, state, JobStates.emptyState())) {
                            return;
                        }
                        continue;
                    }
                } else if (state instanceof PendingState && ((PendingState) state).getList() != null) {
                    remove();
                }
                return;
            }
            ((JacksonAnnotationsInside) state).perform(job);
        }
    }

    @Override public String toString() {
        StringBuilder stringBuilderResult = new StringBuilder();
        stringBuilderResult.append(DebugStrings.classSimpleName(this));
        stringBuilderResult.append('@');
        stringBuilderResult.append(DebugStrings.hexAddress(this));
        stringBuilderResult.append("[job@");
        StatefulJob jobObject;
        if ((jobObject = job) == null) {
            NullChecks.reportUninitialized("job");
            jobObject = null;
        }

        return stringBuilderResult.append(DebugStrings.hexAddress(jobObject)).append(']').toString();
    }
}
