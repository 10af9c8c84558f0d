package app;

import android.content.Context;

final class PaddingCharUsage extends ScheduledTask
{
    // The two given timings are ignored; fixed values are passed on instead.
    PaddingCharUsage(final Context context, final long timeUsRenderLoop, final long timeUsAudio, final boolean isRealTimeEnabled, final CapabilitiesSource rendererCapabilitiesList, final MetadataListener videoFrameMetaDataListener) {
        // Only the two timings are replaced; the other three arguments pass through unchanged.
        super(context, 1100L, 0L, isRealTimeEnabled, rendererCapabilitiesList, videoFrameMetaDataListener);
    }
}
