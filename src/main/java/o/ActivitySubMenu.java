/*
 * Marker interface joining ViewContainer with Android's SubMenu, adding no members of its own.
 */
package o;

import android.view.SubMenu;

public interface ActivitySubMenu extends ViewContainer, SubMenu
{
}
