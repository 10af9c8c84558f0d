package o;

/**
 * Marker interface declaring no members beyond those of BaseMarker.
 */
public interface Series extends BaseMarker {
}
