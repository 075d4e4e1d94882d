/*
 * Shows the recommend tab as one refreshable list with load-more turned off. The first visible
 * load, a pull-to-refresh and a retry each ask RecommendPresenter for data, which arrives in
 * showRecommend and goes to a RecommendFragmentListAdapter. The adapter reports clicks on gallery,
 * news, evaluation, game list and news list items, each opening a detail page, and HomeFragment
 * can call refreshHeadAndScrollTop from outside.
 */
package com.obvadex.tgbus.home.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.obvadex.base.utils.InputUtils;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.fragments.BaseFragment;
import com.obvadex.tgbus.common.views.recyclerview.view.YRecyclerView;
import com.obvadex.tgbus.gamelibrary.activitys.GameListActivity;
import com.obvadex.tgbus.home.presenter.RecommendPresenter;
import com.obvadex.tgbus.home.presenter.RecommendView;
import com.obvadex.tgbus.home.adapters.RecommendFragmentListAdapter;
import com.obvadex.tgbus.home.beans.GalleryBean;
import com.obvadex.tgbus.home.beans.RecommendListBean;
import com.obvadex.tgbus.news.activitys.NewsDetailsActivity;

public class RecommendFragment extends BaseFragment implements YRecyclerView.OnRefreshAndLoadMoreListener,
        RecommendView, RecommendFragmentListAdapter.ItemClickListener {


    @BindView(R.id.yrcv_fragment_recommends)
    YRecyclerView yrcvFragmentRecommends;

    private RecommendFragmentListAdapter adapter;

    public static RecommendFragment newInstance(Bundle bundle) {
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_recommend;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        yrcvFragmentRecommends.setLayoutManager(new LinearLayoutManager(getActivity()));
        yrcvFragmentRecommends.setRefreshAndLoadMoreListener(this);
        yrcvFragmentRecommends.setLoadMoreEnabled(false);//关闭上拉加载
        // With load-more off and no more data flagged, the list never asks for a second page, so
        // onLoadMore stays empty.
        yrcvFragmentRecommends.setNoMoreData(true);
    }

    @Override
    public void onRefresh() {
        ((RecommendPresenter) getPresenter()).loadRecommend();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onLazyLoad(boolean isPrepared) {
        super.onLazyLoad(isPrepared);
        // Marks the data as loaded before checking isPrepared; only a prepared view sends the
        // request.
        dataLoaded = true;
        if (isPrepared) {
            ((RecommendPresenter) getPresenter()).loadRecommend();
        }
    }

    @Override
    public void showRecommend(RecommendListBean.ResultBean data) {
        // The list's refresh state is reset before the activity check, so it is cleared even when
        // the reply is then dropped.
        yrcvFragmentRecommends.reSetStatus();
        if (!InputUtils.getInstance().isActivityAlive(getActivity())) {
            return;
        }
        // The adapter is built once from the first non-null data; later data (refresh, retry) is
        // handed to it.
        if (data != null && adapter == null) {
            adapter = new RecommendFragmentListAdapter(getActivity());
            adapter.setData(data);
            yrcvFragmentRecommends.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else if (data != null) {
            adapter.setData(data);
        }
    }

    @Override
    public void onGalleryClick(GalleryBean item) {
        Bundle bundle = new Bundle();
        // Gallery, news, evaluation and news-list clicks all open NewsDetailsActivity with the
        // item's int id under "Id".
        bundle.putInt("Id", item.id);
        startPageWithBundle(NewsDetailsActivity.class, bundle);
    }

    @Override
    public void onNewsClick(RecommendListBean.ResultBean.NewsBean item) {
        Bundle bundle = new Bundle();
        bundle.putInt("Id", item.id);
        startPageWithBundle(NewsDetailsActivity.class, bundle);
    }

    @Override
    public void onEvaluationClick(RecommendListBean.ResultBean.EvaluationBean item) {
        Bundle bundle = new Bundle();
        bundle.putInt("Id", item.id);
        startPageWithBundle(NewsDetailsActivity.class, bundle);
    }

    @Override
    public void onGameClick(RecommendListBean.ResultBean.GamelistBean item) {
        Bundle bundle = new Bundle();
        // Game lists differ: their id is a string, passed as a string "Id" to GameListActivity.
        bundle.putString("Id", item.listid);
        startPageWithBundle(GameListActivity.class, bundle);

    }

    @Override
    public void onNewsListClick(RecommendListBean.ResultBean.NewsBean item) {
        Bundle bundle = new Bundle();
        bundle.putInt("Id", item.id);
        startPageWithBundle(NewsDetailsActivity.class, bundle);
    }

    @Override
    public void showStatus(int status) {
        showState(status);
    }

    @Override
    public void onRetry() {
        // Retry sends the same request as a pull-to-refresh.
        super.onRetry();
        ((RecommendPresenter) getPresenter()).loadRecommend();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Protected so a subclass can supply another RecommendPresenter; createPresenter always goes
     * through it.
     */
    protected RecommendPresenter newPresenter() {
        return new RecommendPresenter(getActivity(), this, getLogTag());
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter and removes the list listener before the view is destroyed; the
        // next showRecommend then builds a new adapter.
        if (adapter != null) {
            adapter.detach();
        }
        adapter = null;
        if (yrcvFragmentRecommends != null) {
            yrcvFragmentRecommends.unRegisterRefreshAndLoadMoreListener();
        }
        super.onDestroyView();
    }

    /**
     * 滚动到顶部刷新
     */
    public void refreshHeadAndScrollTop() {
        // The list view is null once its binding is cleared, so a call from HomeFragment then does
        // nothing; otherwise the refresh header is shown and the list scrolls smoothly to its
        // first item.
        if (yrcvFragmentRecommends != null) {
            yrcvFragmentRecommends.showRefreshHead();
            yrcvFragmentRecommends.smoothScrollToPosition(0);
        }
    }
}
