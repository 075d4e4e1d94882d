/*
 * Probes vendor identity content providers. One helper reports whether a provider authority
 * resolves on this device. The other calls a provider method and, on a zero result code, stores
 * the returned id in DeviceIdCache. Both swallow every Throwable, so failure shows only as false
 * or as no cached value.
 */
package analytics.core;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public class OaidFetcher {

    public static boolean hasMeizuProvider(Context context) {
        boolean ans = false;
        try {

            // On API level Q and above this returns false before any lookup, so the check applies
            // only to older releases.
            if (CommonUtils.isApiAtLeast(android.os.Build.VERSION_CODES.Q)) {
                return false;
            }

            if(!BrandCheck.isSupportedBrand()) {
                return false;
            }

            PackageManager pm = context.getPackageManager();

            if (pm != null) {
                ProviderInfo providerInfo = pm.resolveContentProvider("com.meizu.flyme.openidsdk", 0);
                if (providerInfo != null) {
                    ans = true;
                }
            }

        } catch (Throwable e) {
        }
        return ans;
    }

    public static void fetchNubiaOaid(Context context) {
        try {
            final Uri CONTENT_URI = Uri.parse("content://cn.nubia.identity/identity");
            Bundle bundle;
            // Above JELLY_BEAN_MR1 the call goes through an acquired ContentProviderClient, which
            // is closed on N and later and released before N; older releases call through the
            // resolver directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentProviderClient providerClient = context.getContentResolver().acquireContentProviderClient(CONTENT_URI);
                bundle = providerClient.call("getOAID", null, null);
                if (providerClient != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        providerClient.close();
                    } else {
                        providerClient.release();
                    }
                }
            } else {
                bundle = context.getContentResolver().call(CONTENT_URI, "getOAID", null, null);
            }
            // A missing code key reads as -1, so only an explicit 0 stores the id.
            int code = bundle.getInt("code", -1);

            if (code == 0) {
                String oaid = bundle.getString("id");

                if (oaid != null) {
                    DeviceIdCache.getInstance().setOaid(oaid);
                }
            }

        } catch (Throwable e) {
        }
    }
}
