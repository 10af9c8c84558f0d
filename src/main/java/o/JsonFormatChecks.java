/*
 * Helpers that narrow a generic decoder or encoder to its Json-specific subtype, throwing
 * IllegalStateException when the object belongs to another format; the class also holds a
 * WorkDatabase given at construction.
 */
package o;

import androidx.work.impl.WorkDatabase;

public final class JsonFormatChecks {
    public final WorkDatabase workDatabase;

    public JsonFormatChecks(WorkDatabase workDatabase) {
        this.workDatabase = workDatabase;
    }

    public static final JsonValueDecoder asJsonDecoder(ValueDecoder decoder) {
        NullChecks.checkParameter(decoder, "$this$asJsonDecoder");
        // A non-Json decoder becomes null here, so the null test below acts as the type check.
        JsonValueDecoder jsonDecoder = (JsonValueDecoder) (!(decoder instanceof JsonValueDecoder) ? null
                : decoder);
        if (jsonDecoder != null) {
            return jsonDecoder;
        }
        // The message names the runtime class of the rejected decoder through ClassDescriber.
        throw new IllegalStateException(("This serializer can be used only with Json format." + "Expected Decoder to be JsonDecoder, got " + ClassDescriber.describe(decoder.getClass())).toString());
    }

    public static final JsonValueEncoder asJsonEncoder(ValueEncoder encoder) {
        NullChecks.checkParameter(encoder, "$this$asJsonEncoder");
        // Same pattern as asJsonDecoder: a non-matching encoder becomes null and falls through to
        // the exception.
        JsonValueEncoder jsonEncoder = (JsonValueEncoder) (!(encoder instanceof JsonValueEncoder) ? null
                : encoder);
        if (jsonEncoder != null) {
            return jsonEncoder;
        }
        throw new IllegalStateException(("This serializer can be used only with Json format." + "Expected Encoder to be JsonEncoder, got " + ClassDescriber.describe(encoder.getClass())).toString());
    }
}
