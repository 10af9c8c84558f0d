/*
 * Deprecated contract for objects that can be started and stopped.
 */
package o;

@Deprecated
public interface Lifecycle {
    void start();

    void stop();
}
