/*
 * Combines a job with a resumable continuation and a context scope, so one object both runs as a
 * job and receives results. The constructor attaches the job to the parent context's job element
 * and stores the parent context plus this object; both context getters return that one stored
 * value. Results pass through resumeWith, which tries to complete the job once and forwards any
 * non-pending state to onResult. In debug mode, describe adds the task name and id in front of the
 * base description.
 */
package o;

public abstract class AbstractContinuation<T> extends BaseJob implements Resumable<T>, ContextScope {
    private final ExecutionContext context;

    public AbstractContinuation(ExecutionContext parentContext, boolean active) {
        super(active);
        // The parent job is read from the parent context, because this.context is not assigned
        // until the next line.
        attachParent((JobHandle) parentContext.getElement(JobHandle.KEY));
        this.context = parentContext.plus(this);
    }

    @Override
    public final ExecutionContext getContext() {
        return this.context;
    }

    @Override
    public final ExecutionContext getScopeContext() {
        return this.context;
    }

    @Override
    public final boolean isActive() {
        return super.isActive();
    }

    @Override
    protected final String cancellationMessage() {
        return DebugNames.simpleClassName(this) + " was cancelled";
    }

    @Override
    protected final void onCompleted(Object obj) {
        // Reads the handled flag of a failed result; the value is not used.
        if (obj instanceof FailedResult) {
            int i = ((FailedResult) obj)._handled;
        }
    }

    @Override
    public final void resumeWith(Object obj) {
        // onResult runs only when completeOnce returns something other than the PENDING marker.
        Object state = completeOnce(JobStates.toState(obj, null));
        if (state != StateMarkers.PENDING) {
            onResult(state);
        }
    }

    /**
     * This is a subclass hook for the completed state; by default it forwards to afterResume.
     */
    protected void onResult(Object obj) {
        afterResume(obj);
    }

    @Override
    public final void handleException(Throwable th) {
        // Exceptions are routed with this job's own context, so any handler element placed in it
        // applies.
        JobStates.handleException(this.context, th);
    }

    @Override
    public final String describe() {
        String str;
        boolean debug = DebugMode.isEnabled();
        String str2 = null;
        if (debug) {
            TaskId taskId = (TaskId) this.context.getElement(TaskId.KEY);
            if (taskId != null) {
                TaskName taskName = (TaskName) this.context.getElement(TaskName.KEY);
                // Falls back to "coroutine" when there is no name element or its name is null; for
                // example, id 7 gives "coroutine#7".
                if (taskName == null || (str = taskName.name) == null) {
                    str = "coroutine";
                }
                str2 = str + '#' + taskId.id;
            }
        }
        // Outside debug mode or without a task id, the plain description is returned; otherwise it
        // becomes, for example, "coroutine#7": followed by the base text.
        if (str2 == null) {
            return super.describe();
        }
        return "\"" + str2 + "\":" + super.describe();
    }
}
