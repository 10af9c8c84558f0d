/*
 * Interface with three no-argument void operations for implementers: refresh, clear and release.
 */
package o;

public interface TriggeredContentUris {
    void refresh();
    void clear();
    void release();
}
