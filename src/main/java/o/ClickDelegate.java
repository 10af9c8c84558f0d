/*
 * Click listener that forwards each click on its view to the static ClickHost.handleClick, passing
 * the host supplied at construction.
 */
package o;

import android.view.View;

public final class ClickDelegate implements View.OnClickListener {
    private ClickHost owner;

    public ClickDelegate(ClickHost constructor) {
        owner = constructor;
    }

    @Override
    public final void onClick(View view) {
        ClickHost.handleClick(owner);
    }
}
