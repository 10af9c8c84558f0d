/*
 * Single-method callback that is handed the clicked View.
 */
package o;

import android.view.View;

public interface ViewListener {

    void onViewClicked(View view);
}
