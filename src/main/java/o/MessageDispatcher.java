package o;

/** Hands an incoming message to the handler its configuration names for its type. */
final class MessageDispatcher {
    static void dispatchMessage(IncomingMessage message, MessageConfiguration configuration) {
        NullChecks.checkNotNullParameter(message, "message");
        NullChecks.checkNotNullParameter(configuration, "configuration");
        // Handlers are looked up by message type, and a type with no handler is ignored without
        // error.
        MessageHandler function = configuration.handlers.get(message.type);
        if (function != null) {
            function.action.invoke(message);
        }
    }
}
