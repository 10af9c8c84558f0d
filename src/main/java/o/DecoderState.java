package o;

/** The lock and position GeocodingTask's hidden-string reader shares between calls. */
final class DecoderState {
    static final Object LOCK = new Object();
    static int index;

    private DecoderState() {
    }
}
