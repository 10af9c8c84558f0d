/*
 * Strategies that decide how far an image is scaled relative to a requested size, and whether
 * sample size rounding favours memory or quality. Each subclass answers both questions from the
 * same four dimensions. Shared singletons are built in the static block; FIT is the default and
 * also the default value of an in-memory option. Scale-down reuses the automatic strategy, whose
 * results depend on whether the platform is API 19 or later.
 */
package o;

import android.os.Build;

public abstract class DownsampleStrategy {
    public static final DownsampleStrategy AUTOMATIC;
    public static final Option<DownsampleStrategy> DOWNSAMPLE_STRATEGY;
    public static final DownsampleStrategy DEFAULT;
    public static final DownsampleStrategy FIT;
    public static final DownsampleStrategy NONE;
    static final boolean IS_AT_LEAST_KIT_KAT;
    public static final DownsampleStrategy SCALE_DOWN;
    
    static {
        // SCALE_DOWN is built before AUTOMATIC, but it reads AUTOMATIC only when its methods run,
        // after class initialization has finished, so this order is harmless.
        SCALE_DOWN = new ScaleDownStrategy();
        FIT = new FitStrategy();
        NONE = new NoneStrategy();
        AUTOMATIC = new AutomaticStrategy();
        DEFAULT = DownsampleStrategy.FIT;
        DOWNSAMPLE_STRATEGY = Option.memory("com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", DownsampleStrategy.DEFAULT);
        IS_AT_LEAST_KIT_KAT = (Build.VERSION.SDK_INT >= 19);
    }
    
    public abstract SampleSizeRounding getSampleSizeRounding(final int sourceWidth, final int sourceHeight, final int requestedWidth, final int requestedHeight);
    
    public abstract float getScaleFactor(final int sourceWidth, final int sourceHeight, final int requestedWidth, final int requestedHeight);
    
    static final class FitStrategy extends DownsampleStrategy
    {
        @Override
        public final float getScaleFactor(final int sourceWidth, final int sourceHeight, final int requestedWidth, final int requestedHeight) {
            // The larger ratio makes the result cover both requested dimensions: a 400x200 source
            // with a 100x100 request gives max(0.25, 0.5) = 0.5, which is 200x100.
            return Math.max(requestedWidth / (float)sourceWidth, requestedHeight / (float)sourceHeight);
        }

        @Override
        public final SampleSizeRounding getSampleSizeRounding(final int sourceWidth, final int sourceHeight, final int requestedWidth, final int requestedHeight) {
            return SampleSizeRounding.QUALITY;
        }
    }
    
    static final class AutomaticStrategy extends DownsampleStrategy
    {
        @Override
        public final float getScaleFactor(final int sourceWidth, final int sourceHeight, final int requestedWidth, final int requestedHeight) {
            if (DownsampleStrategy.IS_AT_LEAST_KIT_KAT) {
                // On API 19+ the smaller ratio fits the image inside the request: 400x200 into
                // 100x100 gives min(0.25, 0.5) = 0.25, which is 100x50.
                return Math.min(requestedWidth / (float)sourceWidth, requestedHeight / (float)sourceHeight);
            }
            // Older platforms use integer ratios and a power-of-two divisor: 400x200 into 150x150
            // gives max(1, 2) = 2, highestOneBit(2) = 2, scale 0.5.
            final int max = Math.max(sourceHeight / requestedHeight, sourceWidth / requestedWidth);
            float scale;
            // A ratio of 0 means the source is smaller than the request on both axes; returning
            // 1.0 avoids computing 1.0f / highestOneBit(0).
            if (max == 0) {
                scale = 1.0f;
            }
            else {
                scale = 1.0f / Integer.highestOneBit(max);
            }
            return scale;
        }
        
        @Override
        public final SampleSizeRounding getSampleSizeRounding(final int sourceWidth, final int sourceHeight, final int requestedWidth, final int requestedHeight) {
            SampleSizeRounding sampleSizeRounding;
            // This matches the scale branch: the exact ratio on API 19+ pairs with QUALITY, and
            // the power-of-two factor on older platforms pairs with MEMORY.
            if (DownsampleStrategy.IS_AT_LEAST_KIT_KAT) {
                sampleSizeRounding = SampleSizeRounding.QUALITY;
            }
            else {
                sampleSizeRounding = SampleSizeRounding.MEMORY;
            }
            return sampleSizeRounding;
        }
    }
    
    static final class NoneStrategy extends DownsampleStrategy
    {
        @Override
        public final SampleSizeRounding getSampleSizeRounding(final int sourceWidth, final int sourceHeight, final int requestedWidth, final int requestedHeight) {
            return SampleSizeRounding.QUALITY;
        }
        
        @Override
        public final float getScaleFactor(final int sourceWidth, final int sourceHeight, final int requestedWidth, final int requestedHeight) {
            // Returning 1.0 keeps the source size whatever the request.
            return 1.0f;
        }
    }
    
    public enum SampleSizeRounding
    {
        MEMORY,
        QUALITY;
    }
    
    static final class ScaleDownStrategy extends DownsampleStrategy
    {
        @Override
        public final float getScaleFactor(final int sourceWidth, final int sourceHeight, final int requestedWidth, final int requestedHeight) {
            // Clamping at 1.0 means images are only shrunk, never enlarged: a 50x50 source with a
            // 100x100 request gives min(1.0, 2.0) = 1.0 on API 19+.
            return Math.min(1.0f, DownsampleStrategy.AUTOMATIC.getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight));
        }
        
        @Override
        public final SampleSizeRounding getSampleSizeRounding(final int sourceWidth, final int sourceHeight, final int requestedWidth, final int requestedHeight) {
            SampleSizeRounding sampleSizeRounding;
            // An unscaled result returns QUALITY on any platform; only a factor below 1.0 defers
            // to the automatic strategy's version-dependent choice.
            if (Math.min(1.0f, DownsampleStrategy.AUTOMATIC.getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight)) == 1.0f) {
                sampleSizeRounding = SampleSizeRounding.QUALITY;
            }
            else {
                sampleSizeRounding = DownsampleStrategy.AUTOMATIC.getSampleSizeRounding(sourceWidth, sourceHeight, requestedWidth, requestedHeight);
            }
            return sampleSizeRounding;
        }
    }
}
