/*
 * A process-wide map from an int code to a cached reward video entry, which pairs a ZKAdBean with
 * its RewardVideoAdListener.
 */
package com.obvadex.zkad.global;

import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.listener.RewardVideoAdListener;

import java.util.HashMap;

public class ZKRewardVideoCachePool {
    public static class Holder {
        /**
         * The pool is built when Holder is first used, for example by the first getInstance call.
         */
        public static final ZKRewardVideoCachePool instance = new ZKRewardVideoCachePool();
    }

    public static ZKRewardVideoCachePool getInstance() {
        return Holder.instance;
    }

    public HashMap<Integer, ZKRewardVideo> cachePool = new HashMap<>();

    private ZKRewardVideoCachePool() {
    }

    public ZKRewardVideo get(int code) {
        return cachePool.get(code);
    }

    /**
     * A second put with the same code replaces the earlier entry, and get on an absent code
     * returns null.
     */
    public void put(int code, ZKRewardVideo content) {
        cachePool.put(code, content);
    }

    public void removeCache(int code) {
        cachePool.remove(code);
    }

    /**
     * Only the key is tested, so a code mapped to null still counts as cached.
     */
    public boolean hasCache(int code) {
        return cachePool.containsKey(code);
    }

    public static class ZKRewardVideo {
        public ZKAdBean dataBean;
        public RewardVideoAdListener rewardVideoAdListener;
    }
}
