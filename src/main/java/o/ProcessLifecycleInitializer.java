/*
 * Declares one generic method taking a Context, a GridLayoutManager and two ints.
 */
package o;

import android.content.Context;

public interface ProcessLifecycleInitializer<T> extends onActivitySaveInstanceState {
    GridLayoutManager<T> cancelAll(Context context, GridLayoutManager<T> sampling, int i, int i2);
}
