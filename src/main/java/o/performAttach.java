/*
 * Shifts each item rect left by a growing multiple of a step, leaving in place any rect whose
 * right edge already equals layout.cancelAll.cancel().
 */
package o;

import android.graphics.Rect;

import java.util.List;

final class performAttach implements onLowMemory {
    performAttach() {
    }

    @Override
    public final void INotificationSideChannel(performDestroy layout, List<provideInEventAppService.INotificationSideChannel> list) {
        // A count of 1 skips all work, which also avoids dividing by zero.
        if (layout.getDefaultImpl != 1) {
            // Example: with values 100, 0 and 40 and a count of 3, the step is 30, so successive
            // non-edge rects move 30 and then 60.
            int step = ((layout.cancelAll.cancel() - layout.cancelAll.cancelAll()) - layout.INotificationSideChannel$Stub()) / (layout.getDefaultImpl - 1);
            int offset = 0;
            for (provideInEventAppService.INotificationSideChannel item : list) {
                Rect rect = item.INotificationSideChannel$Default;
                if (rect.right == layout.cancelAll.cancel()) {
                    rect.left += layout.cancelAll.cancel() - rect.right;
                    rect.right = layout.cancelAll.cancel();
                } else {
                    offset += step;
                    rect.right -= offset;
                    rect.left -= offset;
                }
            }
        }
    }
}
