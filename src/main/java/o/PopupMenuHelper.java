/*
 * Creates and shows a menu popup anchored to a view, choosing a cascading popup when the screen is
 * wide enough and a single-level one otherwise. The popup is built lazily on the first show and
 * cached in the popup field. On dismissal the internal listener clears that field and then
 * forwards to the optional dismissListener. The next show therefore builds a fresh popup that
 * picks up the current gravity, icon and callback settings. tryShow refuses to show when there is
 * no anchor view.
 */
package o;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupMenuHelper {
    public View anchorView;
    private final Context context;
    PopupWindow.OnDismissListener dismissListener;
    private int gravity;
    private final MenuModel menu;
    private final PopupWindow.OnDismissListener internalDismissListener;
    public MenuPresenterContract.Callback presenterCallback;
    public BaseMenuPopup popup;
    private final int xOffset;
    private final int yOffset;
    public boolean forceShowIcon;
    private final boolean overflowOnly;

    public PopupMenuHelper(Context context, MenuModel menuModel, View view, boolean z, int i) {
        this(context, menuModel, view, z, i, 0);
    }

    public PopupMenuHelper(Context context, MenuModel menuModel, View view, boolean z, int i, int i2) {
        // 8388611 is Gravity.START, the default until setGravityEnd switches to Gravity.END.
        this.gravity = 8388611;
        // Held in a final field so the same listener instance is given to every popup this helper
        // creates.
        this.internalDismissListener = new PopupWindow.OnDismissListener() {
            @Override // android.widget.PopupWindow.OnDismissListener
            public final void onDismiss() {
                PopupMenuHelper.this.handleDismiss();
            }
        };
        this.context = context;
        this.menu = menuModel;
        this.anchorView = view;
        this.overflowOnly = z;
        this.xOffset = i;
        this.yOffset = i2;
    }

    public final void setGravityEnd() {
        this.gravity = 8388613;
    }

    /**
     * Returns true if a popup is already showing or has just been shown without explicit offsets,
     * and false only when there is no anchor view to show against.
     */
    public final boolean tryShow() {
        BaseMenuPopup current = this.popup;
        if (current != null && current.isShowing()) {
            return true;
        }
        if (this.anchorView == null) {
            return false;
        }
        show(0, 0, false, false);
        return true;
    }

    public final BaseMenuPopup createPopup() {
        boolean z;
        Display defaultDisplay = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        // From API 17 the real size includes areas taken by system decorations; older versions
        // fall back to getSize, which leaves them out.
        if (Build.VERSION.SDK_INT >= 17) {
            Api17.getRealSize(defaultDisplay, point);
        } else {
            defaultDisplay.getSize(point);
        }
        // The smaller side decides, so rotation does not change the choice: a 1080 by 2400 screen
        // compares 1080 against the cascading-menu threshold dimension.
        int min = Math.min(point.x, point.y);
        if (min >= this.context.getResources().getDimensionPixelSize(com.melrerel.sdk.R.dimen.abc_cascading_menus_min_smallest_width)) {
            z = true;
        } else {
            z = false;
        }
        // The cascading popup receives the menu only through addMenu, while the single popup also
        // gets it in its constructor; both are then configured the same way.
        BaseMenuPopup menuPopup = z ? new CascadingPopup(this.context, this.anchorView, this.xOffset, this.yOffset, this.overflowOnly) : new SingleMenuPopup(this.context, this.menu, this.anchorView, this.xOffset, this.yOffset, this.overflowOnly);
        menuPopup.addMenu(this.menu);
        menuPopup.setOnDismissListener(this.internalDismissListener);
        menuPopup.setAnchorView(this.anchorView);
        menuPopup.setCallback(this.presenterCallback);
        menuPopup.setForceShowIcon(this.forceShowIcon);
        menuPopup.setGravity(this.gravity);
        return menuPopup;
    }

    /**
     * i and i2 are requested offsets, applied only when z is true; z2 controls whether the menu
     * title is shown.
     */
    final void show(int i, int i2, boolean z, boolean z2) {
        if (this.popup == null) {
            this.popup = createPopup();
        }
        BaseMenuPopup current = this.popup;
        current.setShowTitle(z2);
        if (z) {
            // Mask 7 extracts the horizontal gravity and 5 is RIGHT, so when gravity resolves to
            // the right for the anchor's layout direction the x offset moves left by the anchor
            // width; END in a left-to-right layout with a 200 px anchor turns i = 300 into 100.
            if ((GravityHelper.getAbsoluteGravity(this.gravity, ViewLayoutHelper.getLayoutDirection(this.anchorView)) & 7) == 5) {
                i -= this.anchorView.getWidth();
            }
            current.setHorizontalOffset(i);
            current.setVerticalOffset(i2);
            // 48dp touch area centred on the given point
            int i3 = (int) ((this.context.getResources().getDisplayMetrics().density * 48.0f) / 2.0f);
            // At density 2.0 the half-size is 48 × 2 / 2 = 48 px, giving a 96 px square around the
            // shifted point.
            current.epicenterBounds = new Rect(i - i3, i2 - i3, i + i3, i2 + i3);
        }
        current.show();
    }

    public final void dismiss() {
        BaseMenuPopup current = this.popup;
        // Only a showing popup is dismissed; its dismiss listener then clears the cached popup.
        if (current != null && current.isShowing()) {
            this.popup.dismiss();
        }
    }

    public void handleDismiss() {
        // Cleared before notifying, so a listener that shows the menu again gets a newly created
        // popup.
        this.popup = null;
        PopupWindow.OnDismissListener listener = this.dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    static class Api17 {
        static void getRealSize(Display display, Point point) {
            display.getRealSize(point);
        }
    }
}
