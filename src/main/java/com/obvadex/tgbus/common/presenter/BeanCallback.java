package com.obvadex.tgbus.common.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obvadex.base.net.NetCallback;
import com.obvadex.tgbus.common.beans.BaseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The presenters' NetCallback: parses the answer into the bean with Gson and hands it to onBean
 * while the presenter still has its view. A failed request, an unreadable answer or a rspcode other
 * than 0 goes to onError with the view-state code to show: 5 no network (no answer came),
 * 4 maintenance (5xx), else 3 error.
 */
public abstract class BeanCallback<V, B extends BaseBean> implements NetCallback {
    private static final Gson GSON = new Gson();
    private final BasePresenter<V> presenter;
    private final Class<B> type;

    public BeanCallback(BasePresenter<V> presenter, Class<B> type) {
        this.presenter = presenter;
        this.type = type;
    }

    /**
     * Request parameters from name, value pairs.
     */
    public static Map<String, String> params(String... pairs) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return params;
    }

    private static <T> T parse(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Override
    public void onSuccess(String response, Object flag) {
        V view = presenter.getView();
        if (view == null) {
            return;
        }
        B bean = parse(response, type);
        if (bean == null || bean.rspcode != 0) {
            onError(view, 3, bean == null ? "" : bean.errormsg);
        } else {
            onBean(view, bean);
        }
    }

    @Override
    public void onFailure(int code, String message, String response) {
        V view = presenter.getView();
        if (view == null) {
            return;
        }
        BaseBean bean = code == -1 ? null : parse(response, BaseBean.class);
        onError(view, code == -1 ? 5 : code >= 500 ? 4 : 3,
                bean != null && bean.errormsg != null ? bean.errormsg : message);
    }

    protected abstract void onBean(V view, B bean);

    /**
     * @param state the view-state code (3, 4 or 5)
     * @param message the server's errormsg, else the failure's message
     */
    protected abstract void onError(V view, int state, String message);
}
