/*
 * Provides the constant 4 as an Integer on every get. Processor is a Runnable that only calls
 * process on the QueueItem it was built with.
 */
package o;

public final class LoggerFactory implements Provider<Integer> {
    @Override
    public final Object get() {
        return 4;
    }

    public static final class Processor implements Runnable {
        public static final LoggerFactory instance = new LoggerFactory();
        public final QueueItem queueItem;

        public Processor(QueueItem queueItem) {
            this.queueItem = queueItem;
        }

        @Override // java.lang.Runnable
        public final void run() {
            this.queueItem.process();
        }
    }
}
