package com.obvadex.tgbus.home.presenter;

import com.obvadex.tgbus.home.beans.ChannelNewsListBean;

import java.util.List;

/**
 * A channel's news list: one page of news at a time, and the view state as in HomeView.
 */
public interface NewsListView {

    void showNewsList(List<ChannelNewsListBean.ResultBean> list);

    void showStatus(int status);
}
