/*
 * Protocol buffers lite message with three fields: an int version (1), a RequestParams params (2)
 * and a ByteString keyValue (3). Builders start from the shared default instance and change a
 * private copy. Parsing and builder creation both go through the dispatch method below, which the
 * lite runtime calls with a MethodToInvoke selector.
 */
package o;

public final class KeyValueRequest extends GeneratedMessageLite<KeyValueRequest, KeyValueRequest.Builder> implements KeyValueProto.KeyValueRequestOrBuilder {
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    public static final int PARAMS_FIELD_NUMBER = 2;
    /**
     * Created lazily on the first GET_PARSER request; volatile, so the double-checked lock below
     * publishes a fully built parser to other threads.
     */
    private static volatile Parser<KeyValueRequest> PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final KeyValueRequest DEFAULT_INSTANCE = new KeyValueRequest();
    /**
     * Fields start at proto defaults: version 0, no params and empty key bytes; DEFAULT_INSTANCE
     * keeps these values and must not be mutated.
     */
    public int version_ = 0;
    public RequestParams params_ = null;
    public ByteString keyValue_ = ByteString.EMPTY;

    static {
        GeneratedMessageLite.registerDefaultInstance(KeyValueRequest.class, DEFAULT_INSTANCE);
    }

    private KeyValueRequest() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KeyValueRequest, Builder> implements KeyValueProto.KeyValueRequestOrBuilder {
        /**
         * Package-visible entry point used by NEW_BUILDER; the byte argument is ignored.
         */
        Builder(byte b) {
            this();
        }

        private Builder() {
            super(KeyValueRequest.DEFAULT_INSTANCE);
        }

        public final Builder setVersion(int i) {
            // copyOnWrite runs before each change, so a message already built from this builder is
            // not altered.
            copyOnWrite();
            KeyValueRequest.setVersion((KeyValueRequest) this.instance, i);
            return this;
        }

        public final Builder setParams(RequestParams params) {
            copyOnWrite();
            KeyValueRequest keyValueRequest = (KeyValueRequest) this.instance;
            keyValueRequest.params_ = params;
            return this;
        }

        public final Builder setKeyValue(ByteString keyValue) {
            copyOnWrite();
            KeyValueRequest keyValueRequest = (KeyValueRequest) this.instance;
            keyValueRequest.keyValue_ = keyValue;
            return this;
        }
    }

    public static KeyValueRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static KeyValueRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    static void setVersion(KeyValueRequest keyValueRequest, int version) {
        keyValueRequest.version_ = version;
    }

    @Override // o.GeneratedMessageLite
    public final Object cancel(GeneratedMessageLite.MethodToInvoke method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyValueRequest();
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case BUILD_MESSAGE_INFO:
                // Backing field names, listed in field-number order from 1 to 3.
                Object[] fields = {"version_", "params_", "keyValue_"};
                KeyValueRequest keyValueRequest = DEFAULT_INSTANCE;
                return new RawMessageInfo(keyValueRequest, "", fields);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<KeyValueRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyValueRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized (1), so the matching request to store
                // that flag does nothing.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
