/*
 * Reports, in whole percent, how much of the data partition is in use. StatFs block counts are
 * multiplied by the block size, using the long getters on SDK 18 and above and the int getters
 * widened to long below that. An error is logged when no bytes are in use. The result is also
 * logged at debug level before it is returned.
 */
package o;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

final class CustomRadioButton extends CustomScrollView {

    @Override
    protected final CollectorId getCollectorId() {
        return ((CollectorIds.Device) null).freeMemory;
    }

    @Override
    protected final Object collectValue() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long totalBytes;
        long availableBytes;
        if (Build.VERSION.SDK_INT >= 18) {
            totalBytes = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
            availableBytes = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } else {
            // Each int is cast to long before multiplying. For example, 4096-byte blocks times
            // 1,000,000 blocks is about 4.1e9, which would overflow an int.
            totalBytes = (long) statFs.getBlockCount() * (long) statFs.getBlockSize();
            availableBytes = (long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize();
        }
        long usedBytes = totalBytes - availableBytes;
        // Share of the data partition in use, in percent
        long usedPercent = 0L;
        // The percentage is truncated. For example, 75.9 GB used of 100 GB gives 75. When used
        // bytes is 0, the division is skipped and 0 is returned.
        if (usedBytes != 0L) {
            usedPercent = (long) ((double) usedBytes / totalBytes * 100.0);
        } else {
            // The LogWriter instance is created lazily on first use.
            if (LogWriter.instance == null) {
                LogWriter.instance = new LogWriter();
            }
            LogWriter.instance.log(GetAwardsResponse.ERROR, "StatFs is null");
        }
        String message = String.format(Locale.US, "Collectors > Device free memory: %d", usedPercent);
        if (LogWriter.instance == null) {
            LogWriter.instance = new LogWriter();
        }
        LogWriter.instance.log(GetAwardsResponse.DEBUG, message);
        // The long is autoboxed to a Long for the Object return type.
        return usedPercent;
    }

    protected CustomRadioButton(CustomLinearLayout customLinearLayout, CustomEditText customEditText) {
        super(customLinearLayout, customEditText);
    }
}
