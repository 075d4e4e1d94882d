/*
 * Keeps a process-wide map from host name to the IP addresses known for it: the local address
 * given by the caller, a fresh DNS answer, the last one saved in preferences, and a backup. Saved
 * addresses live in the "TD_IP_CACHE" preference store under a hash of the host name. addEntry
 * creates an entry once per host; getField and setField read and change its slots under the class
 * monitor. updateIfChanged and store write addresses back to preferences.
 */
package analytics.core;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public final class IpCache {
    public static final String CACHE_NAME = "TD_IP_CACHE";
    public static volatile HashMap<String, IpCache> cache = new HashMap<String, IpCache>();
    public String localIp = null;
    public String resolvedIp = null;
    public String storedIp = null;
    public String backupIp = null;
    public String host = null;

    /**
     * Keeps the protocol, port and file part (path plus query) and swaps only the host, unless
     * NetworkState asks for the original URL.
     */
    public static URL withHost(URL url, String host) throws MalformedURLException {
        if (NetworkState.useOriginalHost()) {
            return url;
        } else {
            return new URL(url.getProtocol(), host, url.getPort(), url.getFile());
        }
    }

    /**
     * The first call for a host wins; later calls, even with a different ipAddr, do nothing. The
     * DNS lookup runs while the class monitor is held, so other accessors wait for it.
     */
    public synchronized static void addEntry(String host, String ipAddr) {
        if (CommonUtils.isEmpty(host) || cache.containsKey(host)) {
            return;
        }


        if (cache == null) {
            return;
        }

        try {
            IpCache e = new IpCache();
            e.host = host;
            e.localIp = ipAddr;
            e.storedIp = Preferences.getString(AppContext.context, CACHE_NAME, CommonUtils.hash(host), null);
            e.resolvedIp = resolveHost(e.host);

            cache.put(e.host, e);
        } catch (Throwable e) {
            // empty
        }
    }

    public static void updateIfChanged(String host) {
        String resolvedIp = getField(host, Slot.RESOLVED);
        if (resolvedIp == null) {
            return;
        }

        String storedIp = getField(host, Slot.STORED);
        if (resolvedIp.equalsIgnoreCase(storedIp)) {
            return;
        }

        if (AppContext.context == null) {
            return;
        }

        String hashedHost = CommonUtils.hash(host);

        final String value = getField(host, Slot.RESOLVED);

        Preferences.putString(AppContext.context, CACHE_NAME, hashedHost, value);
        setField(host, getField(host, Slot.RESOLVED), Slot.STORED);
    }

    /**
     * The preference write happens for any host, but the backup slot is set only if the host
     * already has an entry.
     */
    public static void store(String host, String ipAddr) {
        if (AppContext.context == null) {
            return;
        }

        final String hashedHost = CommonUtils.hash(host);

        final String value = ipAddr;

        Preferences.putString(AppContext.context, CACHE_NAME, hashedHost, value);
        setField(host, ipAddr, Slot.BACKUP);
    }

    /**
     * Returns the textual form of the first address the resolver gives, or null when the lookup
     * fails for any reason.
     */
    public static String resolveHost(String host) {
        try {
            InetAddress addr = InetAddress.getByName(host);
            String ipAddr = addr.getHostAddress();
            return ipAddr;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Does nothing for an empty or unknown host or an unknown slot number.
     */
    public synchronized static void setField(String host, String ipAddr, int index) {
        if (CommonUtils.isEmpty(host) || !cache.containsKey(host)) {
            return;
        }


        if (cache == null) {
            return;
        }

        IpCache entry = cache.get(host);

        switch (index) {
            case Slot.RESOLVED:
                entry.resolvedIp = ipAddr;
                break;
            case Slot.BACKUP:
                entry.backupIp = ipAddr;
                break;
            case Slot.STORED:
                entry.storedIp = ipAddr;
                break;
            case Slot.LOCAL:
                entry.localIp = ipAddr;
                break;
            default:
        }
    }

    /**
     * Returns null for an empty or unknown host or an unknown slot number, the same as for an
     * empty slot.
     */
    public synchronized static String getField(String host, int slot) {
        if (CommonUtils.isEmpty(host) || !cache.containsKey(host)) {
            return null;
        }


        if (cache == null) {
            return null;
        }

        IpCache entry = cache.get(host);
        if (entry == null) {
            return null;
        }

        switch (slot) {
            case Slot.RESOLVED:
                return entry.resolvedIp;
            case Slot.STORED:
                return entry.storedIp;
            case Slot.BACKUP:
                return entry.backupIp;
            case Slot.LOCAL:
                return entry.localIp;
            default:
                return null;
        }
    }

    /**
     * Slot numbers shared by getField and setField.
     */
    public static class Slot {
        public static final int RESOLVED = 1;
        public static final int BACKUP = 2;
        public static final int STORED = 3;
        public static final int LOCAL = 4;
    }

}
