/*
 * Growable list of protocol-buffer fields kept as raw tag and value pairs, in parallel tags and
 * objects arrays filled up to count. Lists are built with addField, combined by merge, written
 * back through a FieldWriter in either order, sized with a cached byte count, and compared by
 * content. A nested UnknownFieldList serves as a group's value, so writing, sizing and equality
 * all recurse into groups.
 */
package o;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldList {

    /**
     * Shared empty, read-only list; calling addField on it throws UnsupportedOperationException.
     */
    private static final UnknownFieldList EMPTY = new UnknownFieldList(0, new int[0],  new Object[0], false);

    public static UnknownFieldList getDefaultInstance() {
      return EMPTY;
    }

    static UnknownFieldList newInstance() {
      return new UnknownFieldList();
    }

    /**
     * Concatenates first's entries, then second's, into new arrays sized exactly to the total.
     * With counts 2 and 3, the second list lands at positions 2 to 4 of five. The result is
     * mutable whatever the inputs were.
     */
    static UnknownFieldList merge(UnknownFieldList first, UnknownFieldList second) {
      int count = first.count + second.count;
      int[] tags = Arrays.copyOf(first.tags, count);
      System.arraycopy(second.tags, 0, tags, first.count, second.count);

      Object[] objects = Arrays.copyOf(first.objects, count);
      System.arraycopy(second.objects, 0, objects, first.count, second.count);

      return new UnknownFieldList(count, tags, objects, true);
    }

    int count;

    int[] tags;
    Object[] objects;

    boolean mutable;

    /**
     * A value of -1 marks the size as not yet computed; getSerializedSize stores its first result
     * here and returns it on later calls.
     */
    int memoizedSize = -1;

    private UnknownFieldList(int count, int[] tags, Object[] objects, boolean mutable) {
      this.count = count;
      this.tags = tags;
      this.objects = objects;
      this.mutable = mutable;
    }

    private UnknownFieldList() {
      // New mutable lists start with room for 8 entries.
      this(0, new int[8], new Object[8], true);
    }

    public final void writeTo(FieldWriter out) throws IOException {
      if (count == 0) {
        return;
      }
      if (out.fieldOrder() == FieldWriter.Order.ASCENDING) {
        for (int i = 0; i < count; i++) {
          writeField(tags[i], objects[i], out);
        }
      } else {
        for (int i = count - 1; i >= 0; i--) {
          writeField(tags[i], objects[i], out);
        }
      }
    }

    private static void writeField(int tag, Object object, FieldWriter writer) throws IOException {
      // The tag is split into the field number passed to the writer and the wire type that picks
      // how the value is cast and written.
      final int number = WireTags.fieldNumber(tag);
      switch (WireTags.wireType(tag)) {
        case 0:
          writer.writeVarint(number, (Long) object);
          break;
        case 1:
          writer.writeFixed64(number, (Long) object);
          break;
        case 2:
          writer.writeBytes(number, (ByteSequence) object);
          break;
        // Wire type 3 holds a nested list written between group markers; in descending order the
        // end marker comes first and the start marker last, mirroring the ascending sequence.
        case 3:
          if (writer.fieldOrder() == FieldWriter.Order.ASCENDING) {
            writer.writeStartGroup(number);
            ((UnknownFieldList) object).writeTo(writer);
            writer.writeEndGroup(number);
          } else {
            writer.writeEndGroup(number);
            ((UnknownFieldList) object).writeTo(writer);
            writer.writeStartGroup(number);
          }
          break;
        case 5:
          writer.writeFixed32(number, (Integer) object);
          break;

        // Any other wire type, 4 included, is rejected with the error wrapped in a
        // RuntimeException.
        default:
          throw new RuntimeException(new InvalidMessageException.WireTypeError("Protocol message tag had invalid wire type."));
      }
    }

    public final int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      for (int i = 0; i < count; i++) {
        int tag = tags[i];
        int number = WireTags.fieldNumber(tag);
        switch (WireTags.wireType(tag)) {
          case 0:
            size += FieldSizes.varintSize(number, (Long) objects[i]);
            break;

          case 1:
            // Fixed-width values need only the field number to size, so the stored value is not
            // read.
            size += FieldSizes.fixed64Size(number);
            break;

          case 2:
            size += FieldSizes.bytesSize(number, (ByteSequence) objects[i]);
            break;

          case 3:
            // A group costs its tag twice, once for the start marker and once for the end marker,
            // plus the nested list's own size.
            size += FieldSizes.tagSize(number) * 2
                + ((UnknownFieldList) objects[i]).getSerializedSize();
            break;

          case 5:
            size += FieldSizes.fixed32Size(number);
            break;

          default:
            throw new IllegalStateException(new InvalidMessageException.WireTypeError("Protocol message tag had invalid wire type."));
        }
      }
      memoizedSize = size;
      return size;
    }

    @Override
    public final boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null) {
        return false;
      }
      if (!(obj instanceof UnknownFieldList)) {
        return false;
      }
      UnknownFieldList other = (UnknownFieldList) obj;
      // Only the first count tags and values are compared, so unused array capacity does not
      // affect equality; values are compared with equals and must be non-null.
      if (count == other.count) {
        int[] integers1 = tags;
        int[] integers2 = other.tags;
        boolean result = true;
        for (int i = 0; i < count; i++) {
          if (integers1[i] != integers2[i]) {
            result = false;
            break;
          }
        }
        if (result) {
          Object[] objects1 = objects;
          Object[] objects2 = other.objects;
          int count = this.count;
          result = true;
          for (int i = 0; i < count; i++) {
            if (!objects1[i].equals(objects2[i])) {
              result = false;
              break;
            }
          }
          return result;
        } else {
          return false;
        }
      } else {
        return false;
      }
    }

    @Override
    public final int hashCode() {
      int hashcode = 17;
      int count = this.count;
      int[] tags = this.tags;
      int hash = 17;
      for (int i = 0; i < count; i++) {
        hashcode = hashcode * 31 + tags[i];
      }
      // Because 527 is 17 times 31, this equals (17 * 31 + count) * 31 + tagHash, folding the
      // count and tags in before the value hash.
      int result = (count + 527) * 31 + hashcode;
      Object[] objects = this.objects;
      count = this.count;
      for (int i = 0; i < count; i++) {
        hash = hash * 31 + objects[i].hashCode();
      }
      return result * 31 + hash;
    }

    public final void printWithIndent(StringBuilder buffer, int indent) {
      for (int i = 0; i < count; i++) {
        MessagePrinter.printField(buffer, indent,
            String.valueOf(WireTags.fieldNumber(tags[i])), objects[i]);
      }
    }

    /**
     * Appends at position count after making room. Values must match the tag's wire type, such as
     * Long for 0 and UnknownFieldList for 3, or the cast fails when the list is written.
     */
    final void addField(int tag, Object value) {
      if (!mutable) {
        throw new UnsupportedOperationException();
      }
      ensureCapacity();
      tags[count] = tag;
      objects[count] = value;
      count++;
    }

    private void ensureCapacity() {
      if (count == tags.length) {
        // Grows by 8 while under 4 entries, otherwise by half: a full list of 8 grows to 12, and
        // one of 12 grows to 18.
        int increment = count < 4 ? 8 : count >> 1;
        int newSize = count + increment;
        tags = Arrays.copyOf(tags, newSize);
        objects = Arrays.copyOf(objects, newSize);
      }
    }
}
