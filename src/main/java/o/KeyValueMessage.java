/*
 * Defines a protobuf-lite message with an integer version, a Parameters value and a bytes key
 * value. Instances come from the default instance, a Builder or parseFrom. The runtime calls
 * dynamicMethod to get new instances, builders, the field layout and a shared parser. Builder
 * setters call copyOnWrite before changing the instance they wrap.
 */
package o;

public final class KeyValueMessage extends GeneratedMessage<KeyValueMessage, KeyValueMessage.Builder> implements MessageProto.OrBuilder {
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    public static final int PARAMS_FIELD_NUMBER = 2;
    /**
     * Shared empty message that is registered in the static block and used as the starting point
     * for builders and parsing.
     */
    private static final KeyValueMessage DEFAULT_INSTANCE = new KeyValueMessage();
    /**
     * Created lazily under a lock in dynamicMethod; being volatile lets other threads see the
     * finished parser.
     */
    private static volatile Parser<KeyValueMessage> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    public Parameters params_;
    public int version_;
    /**
     * Starts as the empty byte string rather than null, so an unset field reads as empty.
     */
    public ByteString keyValue_ = ByteString.EMPTY;

    static {
        GeneratedMessage.registerDefaultInstance(KeyValueMessage.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessage.Builder<KeyValueMessage, Builder> implements MessageProto.OrBuilder {
        /**
         * The byte argument is ignored; dynamicMethod calls this constructor to reach the private
         * one.
         */
        Builder(byte b) {
            this();
        }

        private Builder() {
            super(KeyValueMessage.DEFAULT_INSTANCE);
        }

        // The argument is not used; the version is always reset to 0.
        public final Builder clearVersion(int version) {
            copyOnWrite();
            ((KeyValueMessage) this.instance).version_ = 0;
            return this;
        }

        public final Builder setParams(Parameters value) {
            copyOnWrite();
            ((KeyValueMessage) this.instance).params_ = value;
            return this;
        }

        public final Builder setKeyValue(ByteString value) {
            copyOnWrite();
            ((KeyValueMessage) this.instance).keyValue_ = value;
            return this;
        }
    }

    private KeyValueMessage() {
    }

    public static KeyValueMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessage.MethodToInvoke method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyValueMessage();
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case BUILD_MESSAGE_INFO:
                // Field names are listed in field-number order (version, params, keyValue),
                // matching the constants 1, 2 and 3.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "params_", "keyValue_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<KeyValueMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyValueMessage.class) {
                        // Read again inside the lock because another thread may have created the
                        // parser after the first null check.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessage.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized, so the set request below has nothing
                // to store.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static KeyValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
