package com.obvadex.tgbus.gamelibrary.mvp;

import com.obvadex.tgbus.gamelibrary.beans.GameTopListBean;

/**
 * The top lists screen: the three lists (never null), or the view state of a failure
 * (2 empty, 3 error, 4 maintenance, 5 no network).
 */
public interface GameTopListView {

    void showTopList(GameTopListBean.ResultBean data);

    void showErrorMessage(int stateLayout);
}
