/*
 * Holds one scan's NetworkInfo2 records with a scan id and timestamp, and builds a lookup keyed by
 * MAC address on demand. The access point list must be set before copy or getApMap, since both
 * iterate it.
 */
package analytics.core;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Fingerprint {
	public List<NetworkInfo2> accessPoints;
	public int scanId;
	public long timestamp;
	public Map<String, NetworkInfo2> apMap;

	public int getScanId() {
		return scanId;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public List<NetworkInfo2> getAccessPoints() {
		return accessPoints;
	}

	/**
	 * Deep copy of the records into a new list; apMap is not carried over, so the copy rebuilds it
	 * on first use.
	 */
	public Fingerprint copy() {
		Fingerprint ans = new Fingerprint();
		ans.setScanId(this.scanId);
		ans.setTimestamp(this.timestamp);
		List<NetworkInfo2> aps = new LinkedList<NetworkInfo2>();
		for (NetworkInfo2 record: this.accessPoints) {
			aps.add(record.copy());
		}
		ans.setAccessPoints(aps);
		return ans;
	}

	public void setScanId(int id) {
		this.scanId = id;
	}

	public void setTimestamp(long t){
		this.timestamp = t;
	}

	public void setAccessPoints(List<NetworkInfo2> aps){
		this.accessPoints = aps;
	}

	/**
	 * Reuses the cached map unless recalculate is true; records sharing a MAC keep only the last
	 * one.
	 */
	public Map<String, NetworkInfo2> getApMap(boolean recalculate) {
		if (apMap == null || recalculate) {
			apMap = new HashMap<String, NetworkInfo2>();
			for(NetworkInfo2 record: this.accessPoints) {
				apMap.put(record.getMacAddress(), record);
			}
		}
		return apMap;
	}

}
