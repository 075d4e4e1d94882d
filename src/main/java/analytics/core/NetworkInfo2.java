package analytics.core;

/**
 * 网络设备信息.
 */
public class NetworkInfo2 {

    public String deviceName = "";
    public String macAddress = "00:00:00:00:00:00";
    public byte mode = (byte) (1 << 7 | 1);
    public byte level = 1;
    public byte status = 1;

    public NetworkInfo2() {
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public byte getMode() {
        return mode;
    }

    public byte getLevel() {
        return level;
    }

    public byte getStatus() {
        return status;
    }

    public NetworkInfo2 copy() {
        return new NetworkInfo2(deviceName, macAddress, mode, level, status);
    }

    public void setMacAddress(String mac) {
        this.macAddress = mac;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMode(byte b) {
        this.mode = b;
    }

    public void setLevel(byte b) {
        this.level = b;
    }

    public void setStatus(byte b) {
        this.status = b;
    }

    public NetworkInfo2(String deviceName, String macAddress, byte mode, byte level, byte status) {
        this.deviceName = deviceName;
        this.macAddress = macAddress;
        this.mode = mode;
        this.level = level;
        this.status = status;
    }

}
