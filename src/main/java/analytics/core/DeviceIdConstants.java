/*
 * Holds the SDK's version numbers, a version label built from them, and an authentication token
 * string.
 */
package analytics.core;

public final class DeviceIdConstants {

    public static final int MAJOR_VERSION = 0x04;
    public static final int MINOR_VERSION = 0x00;
    public static final int BUILD_NUMBER = 0x3a;
    public static final String SUFFIX = " gp";

    /**
     * With the hex values this becomes "4.0.58 gp".
     */
    public static final String VERSION_NAME = MAJOR_VERSION + "." + MINOR_VERSION + "." + BUILD_NUMBER + SUFFIX;

    public static final String AUTH_TOKEN = "APP_KEY_PLACEHOLDER";
}
