/*
 * Loader for MediaStore URIs whose path has a "video" segment. load() returns a task only for
 * thumbnail-sized requests whose target-frame option is -1. That task is keyed on the URI and
 * fetches the thumbnail through the content resolver. In every other case load() returns null.
 * Factory creates one such loader for each registry build.
 */
package o;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public final class UriVideoLoader implements ResourceLoader {
    private final Context context;

    public UriVideoLoader(Context context) {
        // Keeps the application context, so the loader holds no reference to an Activity or other
        // short-lived context.
        this.context = context.getApplicationContext();
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        return MediaStoreUris.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
    }

    @Override
    public final ResourceLoader.LoadTask load(Object model, int width, int height, LoadOptions options) {
        Uri uri = (Uri) model;
        if (MediaStoreUris.isThumbnailSize(width, height)) {
            LoadOption option = VideoDecoding.targetFrame;
            // An option missing from the map falls back to its default value. A null frame, or any
            // value other than -1, leads to the null return below.
            Long frame = (Long) (options.values.containsKey(option) ? options.values.get(option) : option.defaultValue);
            if (frame != null && frame.longValue() == -1) {
                return new ResourceLoader.LoadTask<>(new CacheKey(uri), ThumbnailFetcher.create(this.context, uri, new ThumbnailFetcher.VideoQuery(this.context.getContentResolver())));
            }
        }
        return null;
    }

    public static final class Factory implements LoaderFactory<Uri, InputStream> {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public final ResourceLoader<Uri, InputStream> build(LoaderRegistry registry) {
            return new UriVideoLoader(this.context);
        }
    }
}
