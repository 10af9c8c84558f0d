/*
 * Gives a view's accessibility node info a click action whose label is read from a string
 * resource, on top of the base delegate's setup.
 */
package o;

import android.content.Context;
import android.view.View;

final class ClickActionAccessibilityDelegate extends ViewAccessibilityDelegate {
    private final NodeInfo.AccessibilityAction action;

    public ClickActionAccessibilityDelegate(Context context, int labelResId) {
        // 16 is the id of the click action
        this.action = new NodeInfo.AccessibilityAction(16, context.getString(labelResId));
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfo nodeInfo) {
        // Base setup runs first, and the labelled action is then added to the node info it filled
        // in.
        super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        nodeInfo.addAction(this.action);
    }
}
