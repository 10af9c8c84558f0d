/*
 * Generic callback that writes a value into a context and may fail with `IOException`.
 */
package o;

import java.io.IOException;

public interface ValueEncoder<TValue, TContext>
{
    void encode(final TValue value, final TContext context) throws IOException;
}
