/*
 * Pairs a delay with a Mode.
 */
package o;

final class CustomLinearLayout {
    long delay;
    CustomLinearLayout.Mode mode;

    CustomLinearLayout() {
        mode = CustomLinearLayout.Mode.ONCE;
    }

    CustomLinearLayout(long delay) {
        this.delay = delay;
        // Only a delay of exactly 0 gives ONCE. Any other value, negative ones included, gives
        // FREQUENCY.
        mode = delay == 0L ? CustomLinearLayout.Mode.ONCE : CustomLinearLayout.Mode.FREQUENCY;
    }

    enum Mode {
        ONCE, FREQUENCY
    }
}
