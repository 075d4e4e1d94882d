/*
 * Runs the search screen, which holds either a home fragment or a result fragment in the
 * R.id.rl_select_group container. A query can come from the search view's listener, from a
 * "search" string in the bundle passed to initData, or from an EventMsgBean of type 7. Each query
 * goes through performSearch. That method swaps in the result fragment the first time and posts an
 * EventMsgBean of type 6 with the keyword. Only the search view path rejects empty input and saves
 * the keyword to history.
 */
package com.obvadex.tgbus.search.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvadex.base.utils.ToastUtil;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.activitys.BaseActivity;
import com.obvadex.tgbus.common.utils.SearchHistoryStore;
import com.obvadex.tgbus.home.beans.EventMsgBean;
import com.obvadex.tgbus.search.fragments.SearchHomeFragment;
import com.obvadex.tgbus.search.fragments.SearchResultFragment;
import com.obvadex.tgbus.search.views.MySearchView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * APP搜索主页面.
 */

public class SearchActivity extends BaseActivity {

    @BindView(R.id.searchview)
    MySearchView searchview;
    @BindView(R.id.serach_framelayout_group)
    FrameLayout serachFramelayoutGroup;
    @BindView(R.id.rl_select_group)
    FrameLayout rlSelectGroup;

    /**
     * Once set, later searches replace no fragment and only post the event, so the result fragment
     * must react to events for new keywords.
     */
    private SearchResultFragment resultFragment;
    private SearchHomeFragment homeFragment;
    /**
     * Holds the most recent transaction; each use begins a fresh one, because a committed
     * transaction cannot be reused.
     */
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initWindow();
        // After recreation the fragment manager has already re-added its fragment, so reusing it
        // here keeps a second one from being added on top.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.rl_select_group);
        if (restored instanceof SearchResultFragment) {
            resultFragment = (SearchResultFragment) restored;
        } else if (restored instanceof SearchHomeFragment) {
            homeFragment = (SearchHomeFragment) restored;
        } else {
            // First launch with nothing restored: the home fragment is shown until the first
            // search replaces it.
            homeFragment = new SearchHomeFragment();
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.rl_select_group, homeFragment).commit();
        }

        searchview.showSoftInput();
        searchview.setSearchViewListener(new MySearchView.SearchViewListener() {
            @Override
            public void onSearch(boolean query, String key) {
                // Empty or null input shows a prompt and returns before anything is saved or
                // searched.
                if (TextUtils.isEmpty(key)) {
                    ToastUtil.show("请输入搜索内容");
                    return;
                } else {
                    searchview.hideSoftInput();
                }
                //保存搜索历史
                SearchHistoryStore.save(key);
                //进行搜索
                performSearch(key);
            }

            @Override
            public void clearSearchContent() {
            }
        });
        // A keyword handed in (a word tapped in an article) is searched at once, not saved.
        String key = savedInstanceState != null ? savedInstanceState.getString("search") : null;
        // The keyword is put into the search view so the box matches the results shown.
        if (!TextUtils.isEmpty(key)) {
            searchview.setEditText(key);
            performSearch(key);
        }
    }

    /**
     * 进行搜索操作
     */
    private void performSearch(String keyWord) {
        // The first keyword also goes into the result fragment's arguments, for example "zelda"
        // under "search"; later keywords reach it only through the event.
        if (resultFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("search", keyWord);
            resultFragment = SearchResultFragment.newInstance(bundle);
            replaceFragment(resultFragment);
        }
        EventMsgBean eventMsgBean = new EventMsgBean();
        // Type 6 carries the keyword to subscribers; type 7 is the incoming request handled in
        // onMessageEvent.
        eventMsgBean.eventType = 6;
        eventMsgBean.eventMsg = keyWord;
        EventBus.getDefault().post(eventMsgBean);
    }

    private void replaceFragment(Fragment fragment) {
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.rl_select_group, fragment).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMsgBean eventMsgBean) {
        // Type 7 puts the text in the search view and searches without saving history; every other
        // type is ignored.
        switch (eventMsgBean.eventType) {
            case 7:
                searchview.setEditText(eventMsgBean.eventMsg);
                //进行搜索
                performSearch(eventMsgBean.eventMsg);
                break;
            default:
                break;
        }
    }
}
