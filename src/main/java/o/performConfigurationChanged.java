/*
 * Moves every item rect left by a cumulative step. With 60 left over after the subtraction and
 * getDefaultImpl 2, the step is 20, so the rects move 20 and then 40.
 */
package o;

import android.graphics.Rect;

import java.util.List;

final class performConfigurationChanged implements onLowMemory {
    performConfigurationChanged() {
    }

    @Override
    public final void INotificationSideChannel(performDestroy layout, List<provideInEventAppService.INotificationSideChannel> list) {
        int step = ((layout.cancelAll.cancel() - layout.cancelAll.cancelAll()) - layout.INotificationSideChannel$Stub()) / (layout.getDefaultImpl + 1);
        int offset = 0;
        for (provideInEventAppService.INotificationSideChannel item : list) {
            Rect rect = item.INotificationSideChannel$Default;
            offset += step;
            rect.right -= offset;
            rect.left -= offset;
        }
    }
}
