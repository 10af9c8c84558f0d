/*
 * Holds a message of three fields: a version number, a PushBroadcastParams and an onPushDismissed
 * value. It is filled through the nested Default builder and read back with parseFrom. newBuilder
 * asks the shared DEFAULT_INSTANCE for a builder, and that builder's setters write straight into
 * the instance it holds. cancel answers the runtime's requests for new instances, builders, the
 * field layout and the parser, and the static block registers DEFAULT_INSTANCE with BgAction$1
 * when the class loads.
 */
package o;

public final class PushBroadcastSender extends BgAction$1<PushBroadcastSender, PushBroadcastSender.Default> implements toBundle.cancelAll {
    /**
     * Created on the first GET_PARSER request; it is volatile so that the double-checked lock in
     * cancel publishes a fully built parser to other threads.
     */
    private static volatile getDisplayLast<PushBroadcastSender> PARSER;
    private static final PushBroadcastSender DEFAULT_INSTANCE = new PushBroadcastSender();
    /**
     * Field numbers 1 to 3 follow the order of the field names listed for BUILD_MESSAGE_INFO.
     */
    public static final int VERSION_FIELD_NUMBER = 1;
    public static final int PARAMS_FIELD_NUMBER = 2;
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    public int version_ = 0;
    public PushBroadcastParams params_ = null;
    public onPushDismissed keyValue_ = onPushDismissed.cancelAll;

    private PushBroadcastSender() {
    }

    /**
     * Static helper through which the builder sets the field; clearVersion passes 0 through it.
     */
    static void setVersion(PushBroadcastSender sender, int version) {
        sender.version_ = version;
    }

    public static final class Default extends BgAction$1.INotificationSideChannel<PushBroadcastSender, Default> implements toBundle.cancelAll {
        Default(byte b) {
            this();
        }

        private Default() {
            super(PushBroadcastSender.DEFAULT_INSTANCE);
        }

        // Always resets the version; the argument is not used.
        public final Default clearVersion(int i) {
            INotificationSideChannel$Stub();
            PushBroadcastSender.setVersion((PushBroadcastSender) this.cancelAll, 0);
            return this;
        }

        public final Default setParams(PushBroadcastParams params) {
            // Each setter calls INotificationSideChannel$Stub() first and only then writes to the
            // instance held in cancelAll.
            INotificationSideChannel$Stub();
            ((PushBroadcastSender) this.cancelAll).params_ = params;
            return this;
        }

        public final Default setKeyValue(onPushDismissed keyValue) {
            INotificationSideChannel$Stub();
            ((PushBroadcastSender) this.cancelAll).keyValue_ = keyValue;
            return this;
        }
    }

    public static PushBroadcastSender parseFrom(onPushDismissed data, getDefaultActivityIntent registry) throws getFgAction {
        return BgAction$1.notify(DEFAULT_INSTANCE, data, registry);
    }

    public static Default newBuilder() {
        return (Default) DEFAULT_INSTANCE.getDefaultImpl();
    }

    // Handles the generated message operations requested by the message runtime.
    @Override
    public final Object cancel(BgAction$1.setDefaultImpl method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PushBroadcastSender();
            case NEW_BUILDER:
                return new Default((byte) 0);
            case BUILD_MESSAGE_INFO:
                return new getInbox(DEFAULT_INSTANCE, "", new Object[]{"version_", "params_", "keyValue_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The volatile field is read once without a lock and is re-checked and created
                // only under the class lock, so at most one parser is ever stored.
                getDisplayLast<PushBroadcastSender> parser = PARSER;
                if (parser == null) {
                    synchronized (PushBroadcastSender.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new BgAction$1.notify<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized, and the request to store that result
                // does nothing.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        BgAction$1.cancelAll(PushBroadcastSender.class, DEFAULT_INSTANCE);
    }
}
