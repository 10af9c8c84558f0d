/*
 * Holds scoped models by string key, and clearing releases each model before emptying the map.
 */
package app;

import java.util.HashMap;

public class ModelStore {
    final HashMap<String, ScopedModel> models = new HashMap<>();

    public final void clear() {
        for (ScopedModel model : this.models.values()) {
            model.release();
        }
        this.models.clear();
    }
}
