/*
 * Shows the user's collected news in a vertical list and opens an article's detail page on tap.
 * createPresenter builds a MyCollectionNewsPresenter, and both onResume and onRetry call its
 * refresh. The presenter hands back data through setNews and status changes through
 * onStatusChanged. setNews returns early when the network is down, shows state 2 for an empty
 * list, and otherwise creates the adapter on first use and gives it the items.
 */
package com.obvadex.tgbus.mine.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.obvadex.base.utils.InputUtils;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.fragments.BaseFragment;
import com.obvadex.tgbus.mine.mvp.MyCollectionNewsView;
import com.obvadex.tgbus.mine.mvp.MyCollectionNewsPresenter;
import com.obvadex.tgbus.mine.adapters.MyCollectionNewsListAdapter;
import com.obvadex.tgbus.mine.beans.MyColloectionsListBean;
import com.obvadex.tgbus.news.activitys.NewsDetailsActivity;

import java.util.List;

/**
 * 我的资讯收藏列表
 */
public class MyCollectionsListFragment extends BaseFragment implements MyCollectionNewsView, MyCollectionNewsListAdapter.NewsItemClickListener {

    @BindView(R.id.rcv_fragment_my_collection_news_list)
    RecyclerView rcvFragmentMyCollectionNewsList;
    /**
     * Created on the first non-empty result and reused on later refreshes.
     */
    private MyCollectionNewsListAdapter adapter;

    public static MyCollectionsListFragment newInstance(Bundle bundle) {
        MyCollectionsListFragment fragment = new MyCollectionsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_my_collections_news_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        rcvFragmentMyCollectionNewsList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter so a subclass can supply a different presenter.
        return newPresenter();
    }

    @Override
    public void onItemClick(MyColloectionsListBean.ResultBean.NewsBean.ArrBean newBean) {
        Bundle bundle = new Bundle();
        // The article's nid is passed under the key "Id", the same key the game list uses for game
        // ids.
        bundle.putInt("Id", newBean.nid);
        startPageWithBundle(NewsDetailsActivity.class, bundle);
    }

    @Override
    public void setNews(List<MyColloectionsListBean.ResultBean.NewsBean.ArrBean> result) {
        // Without a network the list and the shown state stay as they were.
        if (!InputUtils.getInstance().isNetworkAvailable(getActivity())) {
            return;
        }
        if (ListUtils.isEmpty(result)) {
            // An empty result switches to state 2 and leaves any existing adapter and its items
            // untouched.
            showState(2);
            return;
        }
        if (adapter == null) {
            // Unlike the game adapter, this one also receives the host activity; the fragment is
            // also its click listener.
            adapter = new MyCollectionNewsListAdapter(getActivity(), this);
            adapter.setOnItemClickListener(this);
            rcvFragmentMyCollectionNewsList.setAdapter(adapter);
        }
        adapter.setNews(result);
    }

    @Override
    public void onStatusChanged(int status) {
        showState(status);
    }

    @Override
    public int getErrorLayoutId() {
        // The error and no-data layouts are shared with the game collection list.
        return R.layout.fragment_my_collection_base_error;
    }

    @Override
    public int getNoDataLayoutId() {
        return R.layout.fragment_my_collection_base_nodata;
    }

    @Override
    public void onRetry() {
        // Runs the base retry handling first, then reloads through the presenter.
        super.onRetry();
        // Retry loads the list again, as onResume does.
        ((MyCollectionNewsPresenter) getPresenter()).refresh();
    }

    /**
     * 即当前Fragment被replace或者add时才会被调用
     * 在hide和show时不会被调用
     */
    @Override
    public void onResume() {
        // Each resume reloads the news collection after the base handling, so articles added or
        // removed elsewhere appear on return.
        super.onResume();
        ((MyCollectionNewsPresenter) getPresenter()).refresh();
    }

    protected MyCollectionNewsPresenter newPresenter() {
        // Gives the presenter the host activity, this fragment as its view, and the fragment's log
        // tag.
        return new MyCollectionNewsPresenter(getActivity(), this, getLogTag());
    }
}
