package analytics.core;

/**
 * 设备ID缓存.
 */
public class DeviceIdCache extends BaseIdStore {
    public final String oaidKey = "oaid";
    public final String vaidKey = "vaid";
    public final String aaidKey = "aaid";
    public final String udidKey = "udid";
    public volatile static DeviceIdCache instance;
    public volatile String oaid = "";
    public volatile String aaid = "";
    public volatile String vaid = "";
    public volatile String udid = "";

    public DeviceIdCache() {
    }

    public static DeviceIdCache getInstance() {
        if (instance == null) {
            synchronized (DeviceIdCache.class) {
                if (instance == null) {
                    instance = new DeviceIdCache();
                }
            }
        }
        return instance;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
        saveValue(aaidKey, aaid);
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
        saveValue(oaidKey, oaid);
    }

    public void setUdid(String udid) {
        this.udid = udid;
        saveValue(udidKey, udid);
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
        saveValue(vaidKey, vaid);
    }

    public String getUdid() {
        return udid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getAaid() {
        return aaid;
    }

    public String getVaid() {
        return vaid;
    }

}
