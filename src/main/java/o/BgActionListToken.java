/*
 * Captures the generic type List<BgAction> so Gson can resolve a matching adapter.
 */
package o;

import com.melrerel.internal.push.buttons.BgAction;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class BgActionListToken extends TypeToken<List<BgAction>> {
}
