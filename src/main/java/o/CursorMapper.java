/*
 * Turns each row of a cursor into a batch event, in cursor order, and returns them as a list. An
 * empty cursor yields an empty list.
 */
package o;

import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CursorMapper implements ReleaseLogger.Mapper {
  public static final CursorMapper INSTANCE = new CursorMapper();

  private CursorMapper() {
  }

  @Override
  public final Object apply(Object input) {
    Cursor cursor = (Cursor) input;
    List events = new ArrayList<>();

    // Columns: 1 = type, 2 = priority code, 3 = Base64 encoded payload
    while (cursor.moveToNext()) {
      DefaultBatchEvent.Builder builder = new DefaultBatchEvent.Builder();
      // The builder's priority field is preset to DEFAULT before the priority read from column 2
      // is applied.
      EventPriority priority = EventPriority.DEFAULT;
      Objects.requireNonNull(priority, "Null priority");
      builder.priority = priority;
      BatchEvent.Builder eventBuilder = builder.setType(cursor.getString(1))
          .setPriority(PriorityCodes.Mapping.fromInt(cursor.getInt(2)));
      String encodedPayload = cursor.getString(3);
      byte[] payload;
      // A null payload column stays null instead of being passed to Base64.decode, which uses the
      // default flags here.
      if (encodedPayload == null) {
        payload = null;
      } else {
        payload = Base64.decode(encodedPayload, 0);
      }

      events.add(eventBuilder.setPayload(payload).build());
    }

    return events;
  }
}
