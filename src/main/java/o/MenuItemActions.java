/*
 * Callbacks that receive both the options menu and its chosen item.
 */
package o;

import android.view.MenuItem;

public interface MenuItemActions {
   void onCancelAll(OptionsMenu menu, MenuItem item);

   void onNotify(OptionsMenu menu, MenuItem item);
}
