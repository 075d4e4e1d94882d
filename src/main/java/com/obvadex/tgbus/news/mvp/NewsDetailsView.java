package com.obvadex.tgbus.news.mvp;

import com.obvadex.tgbus.news.beans.NewsDetailsBean;

/**
 * A news article's screen: the article, the view state (1 content, 3 error, 4 maintenance,
 * 5 no network), and the answers to a like or collect.
 */
public interface NewsDetailsView {

    void showNewsDetails(NewsDetailsBean bean);

    void onStatusChanged(int status);

    /**
     * Why a like or collect failed.
     */
    void showMessage(String msg);

    /**
     * A like or collect has been answered, either way.
     */
    void onRequestFinished();

    /**
     * @param success the article's new like state
     */
    void onLikeResult(boolean success);

    /**
     * @param success the article's new collected state
     */
    void onCollectResult(boolean success);
}
