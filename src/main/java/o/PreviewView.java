/*
 * Binds a source to a fixed key so that every cancelAll call asks the source for that key,
 * whatever object is passed. The nested Attrs holds a one-entry attribute array with its index.
 */
package o;

public final class PreviewView implements getStateWithUpdatedPosition {
    public final next source;
    public final next.Default key;

    public PreviewView(next source, next.Default key) {
        this.source = source;
        this.key = key;
    }

    @Override
    public final GsonSerializerFactory$CommandDeserializer cancelAll(Object obj) throws Exception {
        // The argument is never read; the result depends only on the stored source and key.
        return this.source.notify(this.key);
    }

    // Styleable attribute set holding only the orientation attribute.
    public static final class Attrs {
        /**
         * Index 0 points at android.R.attr.orientation in ATTRS below.
         */
        public static final int ORIENTATION_INDEX = 0;

        public static final int[] ATTRS = new int[]{android.R.attr.orientation};
    }
}
