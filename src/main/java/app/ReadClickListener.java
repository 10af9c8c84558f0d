/*
 * Click listener that ignores the clicked view and asks its controller to read, after passing the
 * controller to a not-null check labelled this$0.
 */
package app;

import android.view.View;

public final class ReadClickListener implements View.OnClickListener {
    private ReadController controller;

    public ReadClickListener(ReadController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        ReadController owner = this.controller;
        NullChecks.checkNotNull(owner, "this$0");
        owner.read();
    }
}
