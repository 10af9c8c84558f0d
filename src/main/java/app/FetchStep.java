package app;

/**
 * A fetch step driven by advance() and stop() that reports its outcome through Callback.
 */
interface FetchStep {

    interface Callback {
        void retry();

        void onFetchFailed(com.bumptech.glide.load.Key key, Exception error, com.bumptech.glide.load.data.DataFetcher<?> fetcher, com.bumptech.glide.load.DataSource origin);

        void onFetchReady(com.bumptech.glide.load.Key key, Object data, com.bumptech.glide.load.data.DataFetcher<?> fetcher, com.bumptech.glide.load.DataSource origin, com.bumptech.glide.load.Key sourceKey);
    }

    boolean advance();

    void stop();

}
