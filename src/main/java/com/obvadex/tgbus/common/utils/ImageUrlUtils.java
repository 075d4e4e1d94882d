package com.obvadex.tgbus.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.obvadex.base.app.AppContext;

import java.io.File;

/**
 * Image addresses for ImageRequest.
 */
public class ImageUrlUtils {

    /**
     * The full URL of an image: "" stays "" (the placeholder shows), a URL, a content/file URI
     * or a local file stays as it is, "//host/..." gets http:, and a path is put after the
     * content server's base URL.
     */
    public static String getImageUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://") || new File(url).exists()) {
            return url == null ? "" : url;
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        String base = AppContext.getInstance().getBaseUrl();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + (url.startsWith("/") ? url : "/" + url);
    }

    /**
     * The file path of a picked or captured image's URI, or null.
     */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }
}
