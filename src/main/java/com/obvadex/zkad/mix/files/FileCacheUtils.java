/*
 * Answers whether a named file already sits, non-empty, in the video cache folder that ZkGlobal
 * holds.
 */
package com.obvadex.zkad.mix.files;

import com.obvadex.zkad.global.ZkGlobal;

import java.io.File;

/**
 * Lookups in the video cache folder.
 */
public class FileCacheUtils {
    public static boolean isVideoCached(String fileName) {
        File file = new File(ZkGlobal.getInstance().videCachePath, fileName);
        // A missing file, a directory and a zero-length file all count as not cached.
        return file.isFile() && file.length() > 0;
    }
}
