package o;

/**
 * A screen or dialog that can reload what it shows.
 */
public interface Refreshable {
    void refresh();
}
