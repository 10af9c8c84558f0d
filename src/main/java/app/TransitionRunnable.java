package app;

import kotlin.jvm.internal.Intrinsics;

public final class TransitionRunnable implements Runnable {
    private TransitionFragment component;

    @Override  
    public final void run() {
        TransitionFragment component = this.component;
        Intrinsics.checkNotNullParameter(component, "this$0");
        // Code 104 goes out with false and an empty argument array rather than null.
        component.listener.showSection(104, false, new Object[0]);
    }

    public TransitionRunnable(TransitionFragment component) {
        this.component = component;
    }
}
