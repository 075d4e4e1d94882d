package com.obvadex.tgbus.mine.mvp;

import com.obvadex.tgbus.mine.beans.MyColloectionsListBean;

import java.util.List;

/**
 * The user's collected news, and the view state (0 loading, 1 content, 2 empty, 3 error,
 * 4 maintenance, 5 no network).
 */
public interface MyCollectionNewsView {

    void setNews(List<MyColloectionsListBean.ResultBean.NewsBean.ArrBean> result);

    void onStatusChanged(int status);
}
