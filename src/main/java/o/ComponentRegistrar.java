/*
 * Registrar contract: lists the registrar classes it depends on and builds a T from a Context.
 */
package o;

import android.content.Context;

import java.util.List;

public interface ComponentRegistrar<T> {
    List<Class<? extends ComponentRegistrar<?>>> getDependencies();

    T create(Context context);
}
