/*
 * Supplies the calling thread's ThreadLocalRandom as the Random for this source.
 */
package o;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends RandomSource {
    @Override
    public final Random random() {
        Random current = ThreadLocalRandom.current();
        Checks.checkExpressionValue(current, "current()");
        return (Random) current;
    }
}
