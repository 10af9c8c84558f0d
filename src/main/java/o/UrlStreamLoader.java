/*
 * Loads java.net.URL models by wrapping each one in a UrlModel and handing it to the registry's
 * loader from UrlModel to InputStream. Whatever that loader returns is passed back unchanged.
 * Factory looks up that loader each time it builds.
 */
package o;

import java.io.InputStream;
import java.net.URL;

public final class UrlStreamLoader implements ResourceLoader {
    private final ResourceLoader<UrlModel, InputStream> streamLoader;

    public UrlStreamLoader(ResourceLoader<UrlModel, InputStream> streamLoader) {
        this.streamLoader = streamLoader;
    }

    @Override
    public final boolean handles(Object url) {
        // Accepts every model without checking it, so load() casts it to URL and fails for any
        // other type.
        return true;
    }

    @Override
    public final ResourceLoader.LoadTask load(Object url, int width, int height, LoadOptions options) {
        return this.streamLoader.load(new UrlModel((URL) url), width, height, options);
    }

    public static final class Factory implements LoaderFactory<URL, InputStream> {
        @Override
        public final ResourceLoader<URL, InputStream> build(LoaderRegistry registry) {
            return new UrlStreamLoader(registry.loaderFor(UrlModel.class, InputStream.class));
        }
    }
}
