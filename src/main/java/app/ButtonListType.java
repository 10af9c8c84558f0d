/*
 * Gives Gson the full generic type List of Button, so JSON arrays can be read into lists of
 * buttons.
 */
package app;

import com.melrerel.internal.push.buttons.category.Button;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ButtonListType extends TypeToken<List<Button>> {
}
