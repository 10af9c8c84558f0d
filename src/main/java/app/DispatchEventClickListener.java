/*
 * On every click, dispatches event 79 with the flags false and true through the host's event
 * dispatcher.
 */
package app;

import android.view.View;

public final class DispatchEventClickListener implements View.OnClickListener {
    private EventHost callback;

    public DispatchEventClickListener(EventHost seekChapterCommand) {
        callback = seekChapterCommand;
    }

    @Override
    public final void onClick(View view) {
        callback.eventDispatcher.dispatch(79, false, true);
    }
}
