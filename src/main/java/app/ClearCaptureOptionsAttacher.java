/*
 * Connects a future adapter to the capture options controller. Attaching a completer queues a
 * clear-options task, built with the controller and that completer, on the controller's executor,
 * and returns a label naming the operation. The nested runner stores a boolean and passes it to
 * the controller's update method when run.
 */
package app;

public final class ClearCaptureOptionsAttacher implements FutureAdapter.Attacher {
    public final CaptureOptionsController height;

    public ClearCaptureOptionsAttacher(CaptureOptionsController controller) {
        this.height = controller;
    }

    @Override
    public final Object attachCompleter(FutureAdapter.Completer completer) {
        CaptureOptionsController controller = this.height;
        controller.executor.execute(new CaptureOptionsTasks.ClearOptionsTask(controller, completer));
        return "clearCaptureRequestOptions";
    }

    public static final class Runner implements Runnable {
        public final boolean value;
        public final CaptureOptionsController controller;

        public Runner(CaptureOptionsController controller, boolean value) {
            this.controller = controller;
            this.value = value;
        }

        @Override
        public final void run() {
            this.controller.update(this.value);
        }
    }
}
