package com.obvadex.tgbus.common.config;

/**
 * The content server's endpoints, as paths after the base URL (AppKeys.BASE_URL_KEY). Requests are
 * tagged ApiConfig.X + the screen's tag, so RequestManager.cancel(ApiConfig.X + tag) cancels them.
 */
public class ApiConfig {
    /** Base URL for the HTML of articles shown in a WebView (and their Referer). */
    public static final String WEB_BASE_URL = "https://www.portal.example/";

    public static final String CHECK_UPDATE = "/api/app/checkUpdate";
    public static final String LOGIN = "/api/user/login";
    public static final String LOGOUT = "/api/user/logout";

    public static final String HOME_TABS = "/api/home/tabs";
    public static final String RECOMMEND = "/api/home/recommend";
    public static final String CHANNEL_NEWS = "/api/news/channel";
    public static final String HOPE_LIST_API = "/api/hope/list";
    public static final String MY_COLLECTIONS = "/api/user/collections";

    public static final String GAME_LIBRARY = "/api/game/library";
    public static final String GAME_TOP_LIST = "/api/game/topList";
    public static final String GAME_LIST_DETAILS = "/api/game/list";
    public static final String GAME_LIST_LIKE = "/api/game/list/like";
    public static final String GAME_DETAILS = "/api/game/details";
    public static final String NEWS_DETAILS = "/api/news/details";
    public static final String COLLECT = "/api/user/collect";
    public static final String LIKE = "/api/user/like";
    public static final String SEARCH_GAME = "/api/search/game";
    public static final String SEARCH_NEWS = "/api/search/news";
}
