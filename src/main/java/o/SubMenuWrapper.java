/*
 * Adapts a SubMenuImpl to the SubMenu interface. Each header and icon call is forwarded to the
 * wrapped submenu, and getItem hands back the submenu's item through the base class's wrapMenuItem
 * instead of returning it raw.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class SubMenuWrapper extends MenuItemWrapperBase implements SubMenu {
  private final SubMenuImpl    subMenu;

  public SubMenuWrapper(final Context ctx, final SubMenuImpl subMenu) {
    super(ctx, subMenu);
    this.subMenu = subMenu;
  }

  @Override
  public SubMenu setHeaderTitle(final int res) {
    subMenu.setHeaderTitle(res);
    // Returning this instead of the wrapped result keeps chained calls on the wrapper.
    return this;
  }

  @Override
  public SubMenu setHeaderTitle(final CharSequence title) {
    subMenu.setHeaderTitle(title);
    return this;
  }

  @Override
  public SubMenu setHeaderIcon(final int res) {
    subMenu.setHeaderIcon(res);
    return this;
  }

  @Override
  public SubMenu setHeaderIcon(final Drawable icon) {
    subMenu.setHeaderIcon(icon);
    return this;
  }

  @Override
  public SubMenu setHeaderView(final View view) {
    subMenu.setHeaderView(view);
    return this;
  }

  @Override
  public void clearHeader() {
    subMenu.clearHeader();
  }

  @Override
  public SubMenu setIcon(final int iconRes) {
    subMenu.setIcon(iconRes);
    return this;
  }

  @Override
  public SubMenu setIcon(final Drawable icon) {
    subMenu.setIcon(icon);
    return this;
  }

  @Override
  public MenuItem getItem() {
    return wrapMenuItem(subMenu.getItem());
  }
}
