package com.obvadex.tgbus.home.presenter;

import com.obvadex.tgbus.home.beans.RecommendListBean;

/**
 * The recommend tab: every section of the feed, and the view state as in HomeView.
 */
public interface RecommendView {

    void showRecommend(RecommendListBean.ResultBean data);

    void showStatus(int status);
}
