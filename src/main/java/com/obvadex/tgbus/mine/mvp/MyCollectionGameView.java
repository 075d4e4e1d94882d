package com.obvadex.tgbus.mine.mvp;

import com.obvadex.tgbus.mine.beans.MyColloectionsListBean;

import java.util.List;

/**
 * The user's collected games, and the view state as in MyCollectionNewsView.
 */
public interface MyCollectionGameView {

    void setGames(List<MyColloectionsListBean.ResultBean.GamesBean.ArrBeanX> result);

    void onStatusChanged(int status);
}
