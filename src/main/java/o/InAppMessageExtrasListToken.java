/*
 * Gson type token for List<InAppMessageExtras>, a generic type that a class literal cannot carry.
 */
package o;

import com.melrerel.internal.inapp.model.InAppMessageExtras;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class InAppMessageExtrasListToken extends TypeToken<List<InAppMessageExtras>> {
}
