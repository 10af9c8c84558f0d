/*
 * Holds a typed event consumer. The constructor runs a not-null parameter check on both the event
 * and the consumer, but stores only the consumer.
 */
package o;

public final class SimpleAnalyticsEngine$1 {
    /**
     * the event consumer
     */
    public final setProgressivoDaTransazione<clearState, setSession> eventConsumer;

    public SimpleAnalyticsEngine$1(final onException event, final setProgressivoDaTransazione<? super clearState, setSession> eventConsumer) {
        getIdEmettitoreCarta.checkNotNullParameter(event, "event");
        getIdEmettitoreCarta.checkNotNullParameter(eventConsumer, "eventConsumer");
        this.eventConsumer = (setProgressivoDaTransazione<clearState, setSession>) eventConsumer;
    }
}
