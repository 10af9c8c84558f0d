/*
 * Callbacks for showing, hiding and resetting a given view.
 */
package o;

import android.view.View;

public interface ViewCallbacks {
    void onHide(View view);

    void onReset(View view);

    void onShow(View view);
}
