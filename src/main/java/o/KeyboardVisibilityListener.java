package o;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public abstract class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Rect visibleFrame = new Rect();
    private boolean keyboardVisible = false;
    private final View view;

    protected abstract void onKeyboardHidden();

    protected abstract void onKeyboardShown();

    public KeyboardVisibilityListener(View view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Fills visibleFrame with the part of the window not covered by system windows such as the
        // keyboard.
        this.view.getWindowVisibleDisplayFrame(this.visibleFrame);
        // Part of the root view height not covered by the visible window frame.
        int height = this.view.getRootView().getHeight() - (this.visibleFrame.bottom - this.visibleFrame.top);
        // More than 100 px hidden counts as the keyboard showing; 100 px or less counts as hidden.
        // For example, a root of 2000 px with a frame of 1200 px
        // hides 800 px, which counts as shown. Each callback fires only on a change of state.
        if (!this.keyboardVisible && 100 < height) {
            this.keyboardVisible = true;
            onKeyboardShown();
        } else if (this.keyboardVisible && height <= 100) {
            this.keyboardVisible = false;
            onKeyboardHidden();
        }
    }
}
