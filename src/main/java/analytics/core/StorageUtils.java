package analytics.core;

import android.os.Environment;
import android.os.StatFs;

/**
 * Sizes of the data partition.
 */
public final class StorageUtils {
    /** {total MB, free MB} of the data partition. */
    public static int[] getStorageStats() {
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        return new int[]{(int) (fs.getTotalBytes() >> 20), (int) (fs.getAvailableBytes() >> 20)};
    }
}
