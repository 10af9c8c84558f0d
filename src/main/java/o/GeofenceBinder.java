package o;

import android.content.Intent;
import android.os.Binder;

import com.google.android.gms.tasks.Task;

/**
 * Binder that holds a callback for handling intents.
 */
public final class GeofenceBinder extends Binder {
    /**
     * Fixed at construction, so every holder of this binder reaches the same callback.
     */
    final Callback callback;

   public GeofenceBinder(final Callback callback){
        this.callback = callback;

    }

    /**
     * Handles an intent and returns a task for its completion.
     */
    public interface Callback {
       /**
        * Returns a Task so the caller can wait until the intent is handled.
        */
       public Task<Void> execute(Intent intent);
    }
}
