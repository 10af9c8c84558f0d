/*
 * Reads a number from the lifecycle via onAttach.cancel, scales it by f and rounds it to an
 * Integer, e.g. 2.5 × 3 = 7.5 becomes 8.
 */
package o;

import java.io.IOException;

public final class RoundingScaler implements requireDialog {
    public static final RoundingScaler INSTANCE = new RoundingScaler();


    private RoundingScaler() {
    }

    @Override
    public final Object cancelAll(initLifecycle lifecycle, float f) throws IOException {
        return Integer.valueOf(Math.round(onAttach.cancel(lifecycle) * f));
    }
}
