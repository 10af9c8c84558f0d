/*
 * Holds two InstanceSchema singletons built at class initialization: a full one loaded by
 * reflection and a lite one constructed directly.
 */
package o;

import java.lang.reflect.Constructor;

final class SchemaHolder {
    private static final InstanceSchema fullSchema = loadFull();
    private static final InstanceSchema liteSchema = new LiteInstanceSchema();

    static InstanceSchema full() {
        return fullSchema;
    }

    static InstanceSchema lite() {
        return liteSchema;
    }

    private static InstanceSchema loadFull() {
        try {
            Class<?> clazz = Class.forName("com.google.crypto.tink.shaded.protobuf.NewInstanceSchemaFull");
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            return (InstanceSchema) constructor.newInstance();
        } catch (Exception e) {
            // ignore
        }
        // Reached when the class is absent or construction throws, so full() then returns null and
        // callers must handle that.
        return null;
    }
}
