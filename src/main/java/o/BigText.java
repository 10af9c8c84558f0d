package o;

public final class BigText extends BgAction$1<BigText, BigText.Builder> implements MessageProtos.BigTextOrBuilder {
    private static final BigText DEFAULT_INSTANCE;
    private static volatile getDisplayLast<BigText> PARSER;

    public static final class Builder extends BgAction$1.INotificationSideChannel<BigText, Builder> implements MessageProtos.BigTextOrBuilder {
        Builder(byte b) {
            this();
        }

        private Builder() {
            super(BigText.DEFAULT_INSTANCE);
        }
    }

    private BigText() {
    }

    public static BigText parseFrom(onPushDismissed input, getDefaultActivityIntent registry) throws getFgAction {
        return (BigText) BgAction$1.notify(DEFAULT_INSTANCE, input, registry);
    }

    @Override
    public final java.lang.Object cancel(BgAction$1.setDefaultImpl methodToInvoke) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new BigText();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return new getInbox(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                getDisplayLast<BigText> parser = PARSER;
                if (parser == null) {
                    synchronized (BigText.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new BgAction$1.notify<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        Class cls = BigText.class;
        BigText bigText = new BigText();
        DEFAULT_INSTANCE = bigText;
        BgAction$1.cancelAll(cls, bigText);
    }
}
