/*
 * Attaches a future's completer by queuing a ReleaseTasks.Release on the bridge's executor, and
 * returns a label tagged with the bridge's next request number. CaptureStageList keeps a fixed,
 * non-empty list of capture steps.
 */
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReleaseCallback implements FutureCallbacks.Attacher {
    public NotificationBridge bridge;

    public ReleaseCallback(NotificationBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final Object attachCompleter(final FutureCallbacks.ResultCompleter completer) {
        this.bridge.executor.execute(new ReleaseTasks.Release(bridge, completer));
        // getAndIncrement returns the number before adding one, so consecutive calls get
        // consecutive labels.
        return "Release[request=" + this.bridge.requestCounter.getAndIncrement() + "]";
    }

    /**
     * With this constructor bridge stays null, so it must be set before attachCompleter runs.
     */
    public ReleaseCallback() {}

    static final class CaptureStageList implements CaptureStageSource {
        final List<CaptureStep> stages;

        CaptureStageList(List<CaptureStep> list) {
            if (list == null || list.isEmpty()) {
                throw new IllegalArgumentException("Cannot set an empty CaptureStage list.");
            }
            // Copying first means later changes to the caller's list do not reach stages, and the
            // unmodifiable wrapper blocks changes made through getCaptureStages.
            stages = Collections.unmodifiableList(new ArrayList<>(list));
        }

        @Override
        public final List<CaptureStep> getCaptureStages() {
            return stages;
        }
    }
}
