/*
 * Decides once, at construction, whether any ancestor task reports x_() as true, and returns that
 * answer from its own x_(). The constructor registers the parent through cancel, then follows each
 * task's INotificationSideChannel$Stub$Proxy() value. Only a ServiceType leads further, through
 * its cancel field. getDefaultImpl always returns true.
 */
package o;

public final class AncestorCheckTask extends getDue implements isCard {
    private final boolean isRoot;

    public AncestorCheckTask(getLastName parent) {
        super(true);
        cancel(parent);
        showCloudAndPaymentSettings settings = INotificationSideChannel$Stub$Proxy();
        ServiceType serviceType = settings instanceof ServiceType ? (ServiceType) settings : null;
        getDue task = null;
        if (serviceType != null) {
            task = serviceType.cancel;
            // A ServiceType with no cancel task is passed to getIdEmettitoreCarta.cancelAll with
            // "job"; if that call returns, task stays null and the loop never runs.
            if (task == null) {
                getIdEmettitoreCarta.cancelAll("job");
            }
        }
        boolean isNotUnderARootJob = false;
        // Walk up the ancestors until one of them reports x_()
        while (task != null) {
            if (task.x_()) {
                isNotUnderARootJob = true;
                break;
            }
            showCloudAndPaymentSettings settings2 = task.INotificationSideChannel$Stub$Proxy();
            ServiceType serviceType2 = settings2 instanceof ServiceType ? (ServiceType) settings2 : null;
            // Cleared before the next lookup, so a settings value that is not a ServiceType ends
            // the walk with the answer false.
            task = null;
            if (serviceType2 != null) {
                task = serviceType2.cancel;
                if (task == null) {
                    getIdEmettitoreCarta.cancelAll("job");
                }
            }
        }
        this.isRoot = isNotUnderARootJob;
    }

    @Override
    public boolean x_() {
        return this.isRoot;
    }

    @Override
    public boolean getDefaultImpl() {
        return true;
    }
}
