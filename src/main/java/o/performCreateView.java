/*
 * Reads two numbers, optionally wrapped in an array, ignores any values after them, and scales
 * each number by f/100. For example, 50 and 20 with f = 2 yield (1.0, 0.4).
 */
package o;

import java.io.IOException;

public final class performCreateView implements requireDialog {
    public static final performCreateView INSTANCE = new performCreateView();

    private performCreateView() {
    }

    @Override
    public final Object cancelAll(initLifecycle reader, float f) throws IOException {
        boolean isArray = reader.INotificationSideChannel$Stub$Proxy() == initLifecycle.INotificationSideChannel.BEGIN_ARRAY;
        if (isArray) {
            reader.cancelAll();
        }
        float x = (float) reader.getDefaultImpl();
        float y = (float) reader.getDefaultImpl();
        while (reader.setDefaultImpl()) {
            reader.onTransact();
        }
        if (isArray) {
            reader.INotificationSideChannel$Default();
        }
        return new getActivity((x / 100.0f) * f, (y / 100.0f) * f);
    }
}
