/*
 * Hands one file path to the Android media scanner, with no mime type and no completion callback,
 * so the file gets indexed.
 */
package com.obvadex.zkad.mix.files;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Media-scans a downloaded file.
 */
public class FileUtils {
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
