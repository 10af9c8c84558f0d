/*
 * Captures the generic type List<InAppButton> so Gson can deserialize JSON into it.
 */
package o;

import com.melrerel.internal.inapp.nativemodel.InAppButton;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class InAppButtonListToken extends TypeToken<List<InAppButton>> {
}
