package com.obvadex.tgbus.gamelibrary.mvp;

import com.obvadex.tgbus.gamelibrary.beans.GameListDetailsBean;

/**
 * A game list's screen: the list, the view state (showErrorMessage: 1 content, 3 error,
 * 4 maintenance, 5 no network), and a like toggled.
 */
public interface GameListView {

    void showGameList(GameListDetailsBean.ResultBean data);

    void showErrorMessage(int stateLayout);

    /**
     * The like was toggled on the server.
     *
     * @param refreshing the like state before the toggle
     */
    void setRefreshing(boolean refreshing);
}
