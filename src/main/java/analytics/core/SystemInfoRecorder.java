/*
 * At construction, stores the boot time, the time since boot and the free disk space into the
 * BaseIdStore.
 */
package analytics.core;

import android.os.SystemClock;

public class SystemInfoRecorder extends BaseIdStore {

	public SystemInfoRecorder() {
		super();
		this.put("bootTime", getBootTimeMillis());
		this.put("activeTime", android.os.SystemClock.elapsedRealtime());
		this.put("freeDiskSpace", SystemInfoRecorder.getFreeDiskSpace());
	}

	public static int getFreeDiskSpace() {

		int freeSpaceMb  = 0;
		try {

			int[] storageStats = StorageUtils.getStorageStats();

			if (storageStats != null) {
				freeSpaceMb = storageStats[1];
			}
		}
		catch(Throwable e) {
		}

		return freeSpaceMb;
	}

	public static long getBootTimeMillis() {

		long bootTime = -1;
		try
		{
			// Wall-clock time minus time since boot gives the boot instant in epoch milliseconds;
			// -1 remains only if this throws.
			bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
		}
		catch(Throwable e) {
		}

		return bootTime;
	}
}
