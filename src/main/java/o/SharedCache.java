/*
 * Process-wide singleton exposing one BoundedCache from String keys to CachedContent, created with
 * 20.
 */
package o;

public final class SharedCache {
    private static final SharedCache instance = new SharedCache();
    public final BoundedCache<String, CachedContent> cache =
            new BoundedCache<>(20);

    public static SharedCache getInstance() {
        return instance;
    }

    SharedCache() {
    }

}
