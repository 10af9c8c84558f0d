package o;

/**
 * Fixes the second type argument of AudioPlayerListener to MelrerelJsonWriter.
 */
public interface MelrerelServiceAdapterListener<T> extends AudioPlayerListener<T, MelrerelJsonWriter> {
}
