/*
 * Wraps a serializer so that it also handles null. Serializing writes a null marker for null input
 * and delegates to the wrapped serializer otherwise. Deserializing checks the not-null mark and
 * either delegates or takes the value from decodeNull. The descriptor is built once in the
 * constructor from the wrapped serializer's descriptor. Equality and the hash code depend only on
 * the wrapped serializer.
 */
package o;

public final class NullableSerializer<T> implements Serializer<T>
{
  public NullableSerializer(Serializer<T> serializer)
  {
    super();
    Checks.checkNotNull(serializer, "serializer");
    this.serializer = serializer;
    this.descriptor = (SerialDescriptor) new NullableDescriptor(serializer.getDescriptor());
  }

  @Override
  public SerialDescriptor getDescriptor()
  {
    return this.descriptor;
  }

  @Override
  public void serialize(Encoder encoder, T input)
  {
    Checks.checkNotNull(encoder, "encoder");
    if (input != null) {
      encoder.encodeSerializableValue((SerializationStrategy) this.serializer, input);
    } else {
      encoder.encodeNull();
    }
  }

  @Override
  public T deserialize(Decoder decoder)
  {
    Checks.checkNotNull(decoder, "decoder");
    return (T) (decoder.decodeNotNullMark()
        ? decoder.decodeSerializableValue((DeserializationStrategy) this.serializer)
        : decoder.decodeNull());
  }

  @Override
  public boolean equals(Object obj)
  {
    // Two instances are equal when they are the same object, or when the other has the same
    // runtime class and an equal wrapped serializer. The descriptor is not compared because it is
    // derived from the serializer.
    if (((NullableSerializer) this) != obj) {
      if (obj != null && !!Checks.equal(Reflection.kotlinClass(this.getClass()),
          Reflection.kotlinClass(obj.getClass()))) {
        NullableSerializer that = (NullableSerializer) obj;
        return !!Checks.equal(this.serializer, that.serializer);
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  @Override
  public int hashCode()
  {
    // Hashing only the wrapped serializer keeps this consistent with equals.
    return this.serializer.hashCode();
  }

  private final Serializer<T> serializer;
  private final SerialDescriptor descriptor;
}
