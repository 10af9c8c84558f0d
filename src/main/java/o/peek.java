/*
 * Declares a callback with one no-argument method and one String method.
 */
package o;

public interface peek {
    void INotificationSideChannel();

    void INotificationSideChannel$Default(String str);
}
