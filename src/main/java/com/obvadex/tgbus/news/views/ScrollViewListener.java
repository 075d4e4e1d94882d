/*
 * Callback receiving an ObservableScrollView with its new and old l and t values.
 */
package com.obvadex.tgbus.news.views;

public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView source,
                         int l, int t,
                         int oldL, int oldT);
}
