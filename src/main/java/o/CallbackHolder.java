/*
 * A listener that also exposes its set of dismissal callbacks.
 */
package o;

import java.util.Set;

public interface CallbackHolder extends BaseListener {

    Set<DismissalCallback> getCallbacks();
}
