/*
 * Collector that measures the available bytes on the device's data partition, logs the figure at
 * debug level and returns it as a collected numeric value.
 */
package app;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

final class DeviceFreeMemoryCollector extends CustomScrollView {
    @Override
    protected final Object collect() {
        StatFs statFs;
        statFs = new StatFs(Environment.getDataDirectory().getPath());
        double freeBytes;
        // From API level 18 the long-based StatFs accessors are used. Older levels cast the block
        // count to long before multiplying, because, for example, 1,000,000 blocks of 4096 bytes
        // (4,096,000,000) would overflow int.
        freeBytes = Build.VERSION.SDK_INT >= 18
                ? statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()
                : (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
        double dispValue = freeBytes;
        String logMessage = String.format(Locale.US, "Collectors > Device free memory: %f", Double.valueOf(dispValue));

        if (AppLogger.instance == null) {
            AppLogger.instance = new AppLogger();
        }
        AppLogger.instance.log(GetAwardsResponse.DEBUG, logMessage);

        return ((CollectedValue.Factory) null).fromNumber(dispValue);
    }

    protected DeviceFreeMemoryCollector(CustomLinearLayout mobilePortfolioHelper, CustomEditText cardList) {
        super(mobilePortfolioHelper, cardList);
    }

    @Override
    protected final CollectorKey getKey() {
        return ((CollectorKeys.Holder) null).key;
    }
}
