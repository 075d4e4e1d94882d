package analytics.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

/**
 * 魅族.
 */
public class MeizuIdProvider {

    public static boolean isProviderPresent(Context context) {
        try {
            if (CommonUtils.isApiAtLeast(29)) return false;
            if (!BrandCheck.isMeizuBrand()) return false;
            PackageManager pm = context.getPackageManager();
            if (pm == null) return false;
            ProviderInfo provInfo = pm.resolveContentProvider("com.meizu.flyme.openidsdk", 0);
            if (provInfo != null) {
                return true;
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    /**
     * 魅族系列特殊获取方式.
     */
    public static void loadOaidFromProvider(Context context) {
        try {
            final Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
            final String[] projection = new String[]{"oaid"};
            Cursor cursor = context.getContentResolver().query(uri, null, null, projection, null);
            if (cursor != null) {
                cursor.moveToFirst();
                String columnName = "value";
                final int columnIndex = cursor.getColumnIndex(columnName);
                String oaid = cursor.getString(columnIndex);
                if (oaid != null) {
                    DeviceIdCache.getInstance().setOaid(oaid);
                }
                cursor.close();
            }
        } catch (Throwable t) {
        }
    }

}
