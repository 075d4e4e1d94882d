/*
 * Both accessors return the same ZKManager, created once when the class loads.
 */
package com.obvadex.zkad.managers;

/**
 * Holds the one shared ZKManager.
 */
public class ZKAdFactory {
    private static final ZKNewAdManager INSTANCE = new ZKManager();

    public static ZKNewAdManager get() {
        return INSTANCE;
    }

    public static ZKNewAdManager getInstance() {
        return INSTANCE;
    }
}
