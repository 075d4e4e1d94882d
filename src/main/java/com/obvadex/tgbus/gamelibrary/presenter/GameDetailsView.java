package com.obvadex.tgbus.gamelibrary.presenter;

import com.obvadex.tgbus.gamelibrary.beans.GameDetilsListBean;

/**
 * A game's details screen: the load's start and end, the details, the view state (1 content,
 * 3 error, 4 maintenance, 5 no network) and the game's collected state after a change.
 */
public interface GameDetailsView {

    void onLoadStart();

    void onLoadEnd();

    void onDataLoaded(GameDetilsListBean gameDetails);

    void onStatusChanged(int status);

    void onCollectChanged(boolean iscollect);
}
