/*
 * Declares a single callback that takes a UUID and a command payload and returns a pending result
 * with no value.
 */
package app;

import java.util.UUID;

public interface UuidDeserializer {
    PendingResult<Void> deserialize(UUID uuid, CommandPayload payload);
}
