package com.obvadex.tgbus.common.presenter;

import android.content.Context;

import com.obvadex.base.net.RequestManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Base of every presenter: built as new XPresenter(context, view, tag) with the screen's tag.
 * release() cancels the requests tagged through requestTag and drops the view, so a callback
 * arriving later finds getView() null.
 */
public class BasePresenter<V> {
    protected final Context context;
    protected final String tag;
    private V view;
    private final Set<String> requestTags = new HashSet<>();

    public BasePresenter(Context context, V view, String tag) {
        this.context = context;
        this.view = view;
        this.tag = tag;
    }

    /**
     * The view, or null once released.
     */
    protected V getView() {
        return view;
    }

    /**
     * The tag for a request to api: api + the screen's tag.
     */
    protected String requestTag(String api) {
        String requestTag = api + tag;
        requestTags.add(requestTag);
        return requestTag;
    }

    public void release() {
        for (String requestTag : requestTags) {
            RequestManager.getInstance().cancel(requestTag);
        }
        requestTags.clear();
        view = null;
    }
}
