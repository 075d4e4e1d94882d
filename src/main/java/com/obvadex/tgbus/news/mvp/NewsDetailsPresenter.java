/*
 * Loads one article for the logged-in user and posts like and collect requests for it. requestLike
 * and requestCollect both go through mark, passing different endpoints, and mark picks the result
 * method from that endpoint. Every like or collect answer, success or failure, ends with
 * onRequestFinished.
 */
package com.obvadex.tgbus.news.mvp;

import android.content.Context;

import com.obvadex.base.net.NetManager;
import com.obvadex.tgbus.common.beans.BaseBean;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.presenter.BeanCallback;
import com.obvadex.tgbus.common.user.UserManager;
import com.obvadex.tgbus.news.beans.NewsDetailsBean;

/**
 * Loads an article for the logged-in user (liked, collected or not), and likes or collects it.
 */
public class NewsDetailsPresenter extends BasePresenter<NewsDetailsView> {

    public NewsDetailsPresenter(Context context, NewsDetailsView view, String tag) {
        super(context, view, tag);
    }

    public void loadNewsDetails(String id) {
        NetManager.getInstance().get(ApiConfig.NEWS_DETAILS,
                BeanCallback.params("id", id, "userid", UserManager.getInstance().getUserId()),
                requestTag(ApiConfig.NEWS_DETAILS),
                new BeanCallback<NewsDetailsView, NewsDetailsBean>(this, NewsDetailsBean.class) {
                    @Override
                    protected void onBean(NewsDetailsView view, NewsDetailsBean bean) {
                        // Content state first, so the details layout is visible when the article
                        // is shown.
                        view.onStatusChanged(1);
                        view.showNewsDetails(bean);
                    }

                    @Override
                    protected void onError(NewsDetailsView view, int state, String message) {
                        view.onStatusChanged(state);
                    }
                });
    }

    /**
     * @param type   "1" news, "2" game
     * @param action "1" like, "2" unlike
     */
    public void requestLike(String id, String type, String action) {
        // Same as requestCollect but with the LIKE endpoint, which later makes mark report through
        // onLikeResult.
        mark(ApiConfig.LIKE, id, type, action);
    }

    /**
     * @param type   "1" news, "2" game
     * @param action "1" collect, "2" remove
     */
    public void requestCollect(String id, String type, String action) {
        mark(ApiConfig.COLLECT, id, type, action);
    }

    /**
     * The user id is read from UserManager per request, and the request is tagged with its own
     * endpoint, so like and collect requests carry different tags.
     */
    private void mark(String api, String id, String type, String action) {
        NetManager.getInstance().post(api, BeanCallback.params("userid", UserManager.getInstance().getUserId(),
                "id", id, "type", type, "action", action), requestTag(api),
                new BeanCallback<NewsDetailsView, BaseBean>(this, BaseBean.class) {
                    @Override
                    protected void onBean(NewsDetailsView view, BaseBean bean) {
                        // The endpoint is compared by value, so only ApiConfig.LIKE reports a
                        // like, and every other endpoint counts as a collect.
                        if (api.equals(ApiConfig.LIKE)) {
                            // The new state follows from the action rather than the reply: "1"
                            // gives true and "2" false, so requestCollect(id, "1", "2") reports
                            // onCollectResult(false).
                            view.onLikeResult("1".equals(action));
                        } else {
                            view.onCollectResult("1".equals(action));
                        }
                        // Called after the new state is reported, so the view sees the result
                        // before the request counts as finished.
                        view.onRequestFinished();
                    }

                    @Override
                    protected void onError(NewsDetailsView view, int state, String message) {
                        // A failure shows the server's message and reports no new like or collect
                        // state.
                        view.showMessage(message);
                        view.onRequestFinished();
                    }
                });
    }
}
