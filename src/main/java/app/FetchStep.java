package app;

/**
 * A fetch step driven by advance() and stop() that reports its outcome through Callback.
 */
interface FetchStep {

    interface Callback {
        void retry();

        void onFetchFailed(ResourceKey key, Exception error, ResourceFetcher<?> fetcher, DataOrigin origin);

        void onFetchReady(ResourceKey key, Object data, ResourceFetcher<?> fetcher, DataOrigin origin, ResourceKey sourceKey);
    }

    boolean advance();

    void stop();

}
