package com.obvadex.tgbus.hope.presenter;

import com.obvadex.tgbus.hope.beans.HopeListBean;

import java.util.List;

/**
 * The upcoming games list, and its view state (0 loading, 1 content, 2 empty, 3 error,
 * 4 maintenance, 5 no network).
 */
public interface HopeListView {

    void showHopeList(List<HopeListBean.ResultBean> items);

    void setState(int state);
}
