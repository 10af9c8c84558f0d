/*
 * Contract of three void actions and five boolean calls, one of which takes another
 * DiagnosticsWorker.
 */
package o;

public interface DiagnosticsWorker {
    void INotificationSideChannel();

    boolean INotificationSideChannel$Default(DiagnosticsWorker diagnosticsWorker);

    void INotificationSideChannel$Stub();

    boolean asBinder();

    void cancel();

    boolean cancelAll();

    boolean getDefaultImpl();

    boolean setDefaultImpl();
}
