/*
 * Lists news search results for a keyword page by page in a YRecyclerView. A request goes out from
 * initData for page 1, from onLoadMore for the next page, and from an EventBus type-6 event for a
 * new keyword. The presenter answers through showNews, which uses the shared page field to choose
 * between replacing and appending. Tapping a row opens the news detail page with the row's nid.
 */
package com.obvadex.tgbus.search.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.obvadex.base.utils.InputUtils;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.fragments.BaseFragment;
import com.obvadex.tgbus.common.views.recyclerview.view.YRecyclerView;
import com.obvadex.tgbus.home.beans.EventMsgBean;
import com.obvadex.tgbus.news.activitys.NewsDetailsActivity;
import com.obvadex.tgbus.search.presenter.SearchNewsView;
import com.obvadex.tgbus.search.presenter.SearchNewsPresenter;
import com.obvadex.tgbus.search.adapters.SearchNewsListAdapter;
import com.obvadex.tgbus.search.beans.SearchNewsBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchNewsFragment extends BaseFragment implements YRecyclerView.OnRefreshAndLoadMoreListener, SearchNewsView {

    @BindView(R.id.rcv_search_news)
    YRecyclerView rcvSearchNews;

    /**
     * Shared by every request path; showNews compares it to 1, so it has to match the page just
     * requested.
     */
    private int page = 1;
    private String searchKeyword;

    /**
     * Holds every page received so far for the current keyword; replaced on page 1 and extended
     * after that.
     */
    private List<SearchNewsBean.ResultBean> news;

    private SearchNewsListAdapter newsAdapter;

    public static SearchNewsFragment newInstance(Bundle args) {
        SearchNewsFragment fragment = new SearchNewsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            // The keyword comes from the "search" argument; with no bundle it stays null and is
            // still sent.
            searchKeyword = (String) bundle.get("search");
        }

        ((SearchNewsPresenter) getPresenter()).search(searchKeyword, page + "", "10");
        newsAdapter = new SearchNewsListAdapter();
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        rcvSearchNews.setLayoutManager(layoutManager);
        rcvSearchNews.setAdapter(newsAdapter);
        rcvSearchNews.setRefreshAndLoadMoreListener(this);
        // Refresh is disabled, so load-more is the only trigger for fetching further pages.
        rcvSearchNews.setRefreshEnabled(false);
        newsAdapter.setOnItemClickListener(item -> openNewsDetails(item));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_news;
    }

    @Override
    public boolean useStateLayout() {
        return true;
    }

    @Override
    public void onRetry() {
        // Repeats the request for the current page; after a failed page 2 it asks for "2" again.
        super.onRetry();

        ((SearchNewsPresenter) getPresenter()).search(searchKeyword, page + "", "10");
    }

    @Override
    protected BasePresenter createPresenter() {
        return createNewsPresenter();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Raised before the call so the response is appended; after page 1 this sends "2" with
        // size "10".
        page++;
        ((SearchNewsPresenter) getPresenter()).search(searchKeyword, page + "", "10");
    }

    private void openNewsDetails(SearchNewsBean.ResultBean item) {
        Bundle bundle = new Bundle();
        // The article's nid goes to the detail page under the key "Id".
        bundle.putInt("Id", item.nid);
        startPageWithBundle(NewsDetailsActivity.class, bundle);
    }

    protected SearchNewsPresenter createNewsPresenter() {
        // Registers this fragment as the SearchNewsView, so results, end-of-data and status
        // changes are routed back here.
        SearchNewsPresenter newsPresenter = new SearchNewsPresenter(getContext(), this, getLogTag());
        return newsPresenter;
    }

    @Override
    public void showNews(SearchNewsBean bean) {

        // Drops the response if the activity is no longer alive, so no views are updated.
        if (!InputUtils.getInstance().isActivityAlive(getActivity())) {
            return;
        }

        rcvSearchNews.reSetStatus();

        // Page 1 means a fresh search: the list is replaced, and an empty result shows state 2.
        if (page==1) {
            news = bean.result;
            if (ListUtils.isEmpty(bean.result)){
                showState(2);
            }
        } else {
            if (!ListUtils.isEmpty(bean.result)){
                news.addAll(bean.result);
            }else{
                // A later page with no rows flags the list as having no more data and leaves news
                // unchanged.
                rcvSearchNews.setNoMoreData(true);
            }
        }
        // Passes the full accumulated list every time, not only the latest page.
        newsAdapter.setResults(news);
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    // Event type 6 carries a new search keyword; restart from the first page
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMsgBean eventMsgBean) {
        if(eventMsgBean.eventType==6){
            searchKeyword=eventMsgBean.eventMsg;
            // Going back to page 1 makes showNews replace the previous keyword's results.
            page=1;
            ((SearchNewsPresenter) getPresenter()).search(searchKeyword,page+"","10");
        }
    }

    @Override
    public void onStatusChanged(int state) {
        showState(state);
    }
}
