/*
 * Declares how a work item asks a coordinator whether it may start, notify or clear, and how it
 * reports success or failure.
 */
package app;

public interface WorkCoordinator {
    boolean canStart(WorkItem workItem);

    WorkCoordinator getRoot();

    void onSuccess(WorkItem workItem);

    boolean canClear(WorkItem workItem);

    boolean isAnyComplete();

    boolean canNotify(WorkItem workItem);

    void onFailure(WorkItem workItem);

    public enum State {
        RUNNING(false),
        PAUSED(false),
        CLEARED(false),
        SUCCESS(true),
        FAILED(true);
        
        /**
         * True only for SUCCESS and FAILED, the two terminal states.
         */
        final boolean complete;

        private State(boolean complete) {
            this.complete = complete;
        }
    }
}
