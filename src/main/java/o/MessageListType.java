/*
 * A Gson TypeToken that captures a List of native-model messages, so the element type is kept at
 * runtime.
 */
package o;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class MessageListType extends TypeToken<List<com.melrerel.internal.inapp.nativemodel.Message>>
{
}
