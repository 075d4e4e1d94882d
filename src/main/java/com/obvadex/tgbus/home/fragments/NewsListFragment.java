/*
 * Shows one channel's news as a paged, pull-to-refresh list. The first load, a refresh or a retry
 * asks NewsListPresenter for page 1 of the tab named in the arguments, and load-more asks for the
 * next page. Replies come back in showNewsList, which replaces the list for page 1 and appends for
 * later pages; item clicks open the news detail page.
 */
package com.obvadex.tgbus.home.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.obvadex.base.utils.InputUtils;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.fragments.BaseFragment;
import com.obvadex.tgbus.common.views.recyclerview.view.YRecyclerView;
import com.obvadex.tgbus.home.presenter.NewsListPresenter;
import com.obvadex.tgbus.home.presenter.NewsListView;
import com.obvadex.tgbus.home.adapters.ChannelNewsListAdapter;
import com.obvadex.tgbus.home.beans.ChannelNewsListBean;
import com.obvadex.tgbus.news.activitys.NewsDetailsActivity;

import java.util.List;

public class NewsListFragment extends BaseFragment implements YRecyclerView.OnRefreshAndLoadMoreListener,
        NewsListView, ChannelNewsListAdapter.NewsItemClickListener {

    @BindView(R.id.yrcv_fragment_news_list)
    YRecyclerView yrcvFragmentNewsList;

    private ChannelNewsListAdapter adapter;
    private String tabName;
    /**
     * Page last requested; 1 means the list is being replaced, higher values mean appending.
     */
    private int pageIndex = 1;


    public static NewsListFragment newInstance(Bundle bundle) {
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_news_list;
    }

    @Override
    public void initData(Bundle arguments) {
        // tabName comes from the arguments HomePagerAdapter sets; without them the field keeps its
        // current value.
        if (arguments != null) {
            tabName = arguments.getString("tabName", "");
        }
        yrcvFragmentNewsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        yrcvFragmentNewsList.setRefreshAndLoadMoreListener(this);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        ((NewsListPresenter) getPresenter()).loadNewsList(tabName, pageIndex);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request, so showNewsList, which reads pageIndex, appends the reply;
        // after a refresh and two load-mores the value is 3.
        pageIndex++;
        ((NewsListPresenter) getPresenter()).loadNewsList(tabName, pageIndex);
    }

    @Override
    protected void onLazyLoad(boolean isPrepared) {
        super.onLazyLoad(isPrepared);
        // Marks the data as loaded even when the view is not ready; the request is sent, from page
        // 1, only when isPrepared is true.
        dataLoaded = true;
        if (isPrepared) {
            pageIndex = 1;
            ((NewsListPresenter) getPresenter()).loadNewsList(tabName, pageIndex);
        }
    }


    @Override
    public void onItemClick(ChannelNewsListBean.ResultBean item) {
        Bundle bundle = new Bundle();
        // The item's nid becomes the int extra "Id" of the detail page.
        bundle.putInt("Id", item.nid);
        startPageWithBundle(NewsDetailsActivity.class, bundle);
    }

    @Override
    public void showStatus(int status) {
        showState(status);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry reuses the first-load path, so it restarts from page 1.
        onLazyLoad(true);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected NewsListPresenter newPresenter() {
        return new NewsListPresenter(getActivity(), this, getLogTag());
    }

    @Override
    public void onDestroyView() {
        // Releases the adapter and removes the list's listener before the view goes away; the next
        // reply to showNewsList builds a new adapter.
        if (adapter != null) {
            adapter.release();
        }
        adapter = null;
        if (yrcvFragmentNewsList != null) {
            yrcvFragmentNewsList.unRegisterRefreshAndLoadMoreListener();
        }
        super.onDestroyView();
    }


    @Override
    public void showNewsList(List<ChannelNewsListBean.ResultBean> list) {
        // Replies arriving after the activity is gone are dropped before the list is touched.
        if (!InputUtils.getInstance().isActivityAlive(getActivity())) {
            return;
        }
        yrcvFragmentNewsList.reSetStatus();
        // Created on the first reply and reused for later pages.
        if (adapter == null) {
            adapter = new ChannelNewsListAdapter(this, getActivity());
            yrcvFragmentNewsList.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
        if (pageIndex == 1) {
            if (ListUtils.isEmpty(list)) {
                // An empty or null first page shows status code 2 through showState, and the
                // adapter still receives that list.
                showStatus(2);
            }
            adapter.setNewsList(list);
        } else {
            adapter.appendNewsList(list);
        }
    }

}
