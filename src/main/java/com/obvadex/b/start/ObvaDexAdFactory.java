package com.obvadex.b.start;

public class ObvaDexAdFactory {

    /**
     * One ObvadexManager for the whole process. get and getInstance return this same object.
     */
    public static final ObvaDexAdManager DO_NEWS_AD_MANAGER = new ObvadexManager();

    public static ObvaDexAdManager get() {
        return DO_NEWS_AD_MANAGER;
    }

    public static ObvaDexAdManager getInstance() {
        return DO_NEWS_AD_MANAGER;
    }
}
