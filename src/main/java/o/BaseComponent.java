/*
 * Abstract component that exposes a Background and a logger; closing the component closes its
 * logger, and the nested Factory builds components from a Context.
 */
package o;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

@ComponentSpec
public abstract class BaseComponent implements Closeable {
    BaseComponent() {
    }

    public abstract Background background();

    abstract LogUtils getLogger();

    @Override
    public void close() throws IOException {
        LogUtils logger = getLogger();
        logger.close();
    }

    interface Factory {
        BaseComponent getComponent();

        Factory create(Context context);
    }
}
