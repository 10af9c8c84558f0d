/*
 * Supplies Drawable loaders by cache strategy. MEMORY_CACHE gets Loaders.empty(), and any other
 * strategy gets one DrawableLoader that is created on first use and reused afterwards.
 */
package o;

import android.graphics.drawable.Drawable;

public final class LottieAnimationView implements CacheFactory<Drawable> {
    private DrawableLoader loader;
    private final boolean cacheEnabled;
    private final int size;

    /**
     * cacheEnabled is fixed to false whatever the second argument, so each DrawableLoader built
     * here gets false.
     */
    protected LottieAnimationView(int size, boolean unusedFlag) {
        this.size = size;
        this.cacheEnabled = false;
    }

    @Override
    public final Loader<Drawable> get(CacheStrategy cacheStrategy) {
        // results served from the memory cache get the empty loader
        if (cacheStrategy == CacheStrategy.MEMORY_CACHE) {
            return Loaders.empty();
        }
        if (this.loader == null) {
            this.loader = new DrawableLoader(this.size, this.cacheEnabled);
        }
        return this.loader;
    }

    public static final class Default {
        private final int size;

        public Default() {
            this((byte) 0);
        }

        private Default(byte marker) {
            this.size = 300;
        }

        /**
         * build always passes 300, whatever the size field holds.
         */
        public final LottieAnimationView build() {
            return new LottieAnimationView(300, false);
        }
    }
}
