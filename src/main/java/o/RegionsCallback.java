package o;

/** What RegionsLoadTask reports about the logged-in product's regional services. */
public interface RegionsCallback {
    void onNoRegions();

    void onRegionsLoaded(Boolean allowed);

    void onNetworkError();

    void onErrorCode(String error, int code);

    void onError(String message);

    void onFailure();
}
