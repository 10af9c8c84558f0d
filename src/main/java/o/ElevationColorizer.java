package o;

import android.content.Context;
import android.graphics.Color;

/**
 * Layers the elevation shadow color over colors that match the threshold color,
 * more strongly for higher elevations.
 */
public final class ElevationColorizer {
    public ElevationColorizer(final Context context) {
        enabled = ThemeAttributes.resolveBoolean(context, 2130968940, false);
        shadowColor = ColorHelper.resolveColor(context, 2130968939, 0);
        thresholdValue = ColorHelper.resolveColor(context, 2130968829, 0);
        density = context.getResources().getDisplayMetrics().density;
    }

    public int applyElevation(final int color, final float elevDp) {
        if (!enabled
                || (ColorHelper.withAlpha(color, 255) != thresholdValue)) {
            return color;
        }
        final float fraction;
        if (density <= 0f || elevDp <= 0f) {
            fraction = 0f;
        } else {
            fraction = Math.min((2f + ((float) Math.log1p(elevDp / density) * 4.5f)) / 100f, 1f);
        }
        final int alpha = Color.alpha(color);
        final int rgb = ColorHelper.withAlpha(color, 255);
        final int shadowAlpha = Math.round(Color.alpha(shadowColor) * fraction);
        return ColorHelper.withAlpha(
                ColorHelper.layer(ColorHelper.withAlpha(shadowColor, shadowAlpha), rgb), alpha);
    }

    public final boolean enabled; // whether feature enabled
    private final int shadowColor; // color of the elevation shadow
    private final int thresholdValue; // source color for which
    // elevation will be applied
    private final float density; // the screen density to compensate
}
