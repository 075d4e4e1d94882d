package com.obvadex.admediation.interfaces;

/**
 * Result of a reward video cache request, given by a cache task to its cache manager.
 */
public interface DnCacheCallBack {
    void success();

    void fail(String msg);
}
