/*
 * Single-method callback that receives a width and a height through onSizeReady.
 */
package app;

public interface SizeCallback {

    void onSizeReady(int width, int height);
}
