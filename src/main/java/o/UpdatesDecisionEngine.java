/*
 * Abstract subclass of ServerProxyDeviceCommandStoreUtils that adds no members of its own.
 */
package o;

public abstract class UpdatesDecisionEngine extends ServerProxyDeviceCommandStoreUtils {
}
