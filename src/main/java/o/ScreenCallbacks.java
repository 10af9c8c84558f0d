package o;

/**
 * Marks the screens of the fragment base (o.ServerProxyDeviceCommandStoreUtils); the host asks
 * nothing more of them than BaseFragment's hooks.
 */
public interface ScreenCallbacks {
}
