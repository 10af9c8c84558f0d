/*
 * Holds a database URL, a pool size and a buffer size that is always set to 2097152. The
 * constructor refuses a null Context.
 */
package o;

import android.content.Context;

final class PoolConfig
{
    String dbUrl;
    int poolSize;
    int bufferSize;
    
    public PoolConfig(final Context context, final String dbUrl, final int poolSize) {
        if (context != null) {
            context.getApplicationContext();
            this.dbUrl = dbUrl;
            this.poolSize = poolSize;
            this.bufferSize = 2097152;
            return;
        }
        // Reached only when the context is null, so no instance is ever built without a context.
        throw new RuntimeException("Failed to configure the Pool!");
    }
}
