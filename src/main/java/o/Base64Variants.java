/*
 * Holds a mutable set of ByteBuffers, whose equality and hash follow their remaining bytes.
 */
package o;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

public final class Base64Variants {
    public final Set<ByteBuffer> buffers = new HashSet();
}
