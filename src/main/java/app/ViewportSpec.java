/*
 * Mutable holder for a kind, a Rational, a setting and an index. Its Builder keeps a fixed
 * Rational and int, with offset starting at 0 and mode at 1.
 */
package app;

import android.util.Rational;

public final class ViewportSpec {
    public int kind;
    public Rational rational;
    public int setting;
    public int index;

    public static final class Builder {
        public int offset = 0;
        public final int value;
        public final Rational rational;
        public int mode = 1;

        public Builder(Rational rational, int i) {
            this.rational = rational;
            this.value = i;
        }
    }

    public ViewportSpec(int i, Rational rational, int i2, int i3) {
        this.kind = i;
        this.rational = rational;
        this.setting = i2;
        this.index = i3;
    }
}
