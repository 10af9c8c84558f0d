/*
 * Declares parsing a MessageType from either of two input kinds with options; failures raise
 * getFgAction.
 */
package o;

public interface MessageParser<MessageType> {
    MessageType parse(onPushDismissed input, getDefaultActivityIntent options) throws getFgAction;

    MessageType parse(PushOpenIntentHelper input, getDefaultActivityIntent options) throws getFgAction;
}
