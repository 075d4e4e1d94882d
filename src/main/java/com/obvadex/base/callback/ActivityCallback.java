package com.obvadex.base.callback;

/**
 * What the base activity and fragment ask their subclasses for: the content layout and the
 * state layouts.
 */
public interface ActivityCallback {

    int getLayoutId();

    boolean useStateLayout();

    int getErrorLayoutId();

    int getLoadingLayoutId();

    int getNoDataLayoutId();

    int getTemporaryErrorLayoutId();

    int getTemporaryNoDataLayoutId();

    void onRetry();

    String getLogTag();
}
