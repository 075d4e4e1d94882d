package com.obvadex.tgbus.home.presenter;

import java.util.List;

/**
 * The home screen: its channel tabs and view state (0 loading, 1 content, 2 empty, 3 error,
 * 4 maintenance, 5 no network).
 */
public interface HomeView {

    void showTabs(List<String> tabs);

    void showStatus(int status);
}
