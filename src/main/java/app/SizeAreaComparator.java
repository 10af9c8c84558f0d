/*
 * Orders Size objects by ascending pixel area through one shared instance; the constructor is
 * private.
 */
package app;

import android.util.Size;

import java.util.Comparator;

public final class SizeAreaComparator implements Comparator {
    public static final SizeAreaComparator INSTANCE = new SizeAreaComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Size size = (Size) obj;
        Size size2 = (Size) obj2;
        // Areas are computed as long so that large sizes cannot overflow int; for example,
        // 50000x50000 is 2.5 billion. The difference is then reduced to -1, 0 or 1.
        return Long.signum((((long) size.getWidth()) * ((long) size.getHeight())) - (((long) size2.getWidth()) * ((long) size2.getHeight())));
    }

    private SizeAreaComparator() {
    }
}
