package com.obvadex.tgbus.gamelibrary.contract;

import com.obvadex.tgbus.gamelibrary.beans.GameLibraryListBeans;
import com.obvadex.tgbus.gamelibrary.beans.GameTopListBean;

/**
 * The game library tab: its sections, the top lists (null when they could not be had: the section
 * hides), and the view state (0 loading, 1 content, 2 empty, 3 error, 4 maintenance, 5 no network).
 */
public interface GameLibraryView {

    void showGameLibrary(GameLibraryListBeans.ResultBean resultBean);

    void showGameTopList(GameTopListBean.ResultBean resultBean);

    void setViewState(int state);
}
