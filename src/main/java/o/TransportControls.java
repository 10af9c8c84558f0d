/*
 * Abstract source of an Executor and an Android Handler, both supplied by subclasses.
 */
package o;

import android.os.Handler;

import java.util.concurrent.Executor;

public abstract class TransportControls {
        public abstract Executor getExecutor();

        public abstract Handler getHandler();
}
