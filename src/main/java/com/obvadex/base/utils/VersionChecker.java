package com.obvadex.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Compares the app's version code with the newest one the update check reported.
 */
public class VersionChecker {
    private static final VersionChecker INSTANCE = new VersionChecker();
    private int serverVersionCode;

    public static VersionChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Set by the update check with the server's version code.
     */
    public void setServerVersionCode(int serverVersionCode) {
        this.serverVersionCode = serverVersionCode;
    }

    public boolean needUpdate(Context context) {
        return serverVersionCode > getVersionCode(context);
    }

    /**
     * 0 when there is no network (the log upload then stops), else 1.
     */
    public int checkVersion(Context context) {
        return InputUtils.getInstance().isNetworkAvailable(context) ? 1 : 0;
    }

    private int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
