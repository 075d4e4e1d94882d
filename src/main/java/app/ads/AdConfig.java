/*
 * Holds fixed build constants: a debug switch that is off, the package name, a release build type,
 * and an empty flavor and version name with version code -1.
 */
package app.ads;

public final class AdConfig {
    // 库的调试开关
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.obvadex.mediation.dnadsdk_plugin";
    /** @deprecated */
    @Deprecated
    public static final String BUILD_PACKAGE_NAME = "com.obvadex.mediation.dnadsdk_plugin";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";

    public AdConfig() {
    }
}
