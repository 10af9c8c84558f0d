/*
 * Click listener that hands every click on its view to ClickTarget.performClick with the stored
 * target.
 */
package o;

import android.view.View;

public final class TestToken implements View.OnClickListener {
    private ClickTarget factories;

    public TestToken(ClickTarget factories) {
        this.factories = factories;
    }

    @Override
    public final void onClick(View v) {
        ClickTarget.performClick(factories);
    }

}
