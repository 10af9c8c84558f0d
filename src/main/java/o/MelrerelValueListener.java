package o;

/**
 * Fixes the second type argument of AudioPlayerListener to MelrerelValueWriter.
 */
public interface MelrerelValueListener<T> extends AudioPlayerListener<T, MelrerelValueWriter> {
}
