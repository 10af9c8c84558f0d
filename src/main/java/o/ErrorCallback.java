/*
 * Receives the non-null FetchException of a failed fetch.
 */
package o;

import javax.annotation.Nonnull;

public interface ErrorCallback {
    void onError(@Nonnull FetchException error);
}
