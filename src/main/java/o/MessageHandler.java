/*
 * Base of a singly linked chain of handlers, each handling a byte payload for the main activity.
 */
package o;

abstract class MessageHandler {
    static final MessageHandler EMPTY = new BasicMessageHandler(null, 0, 0);
    // Next handler in the chain.
    final MessageHandler next;

    abstract void handle(MainActivity mainActivity, byte[] data);

    MessageHandler(MessageHandler next) {
        this.next = next;
    }
}
