/*
 * Shows the user's collected games in a vertical list and opens a game's detail page on tap.
 * createPresenter builds a MyCollectionGamePresenter, and both onResume and onRetry call its
 * refresh. The presenter hands back data through setGames and status changes through
 * onStatusChanged. setGames returns early when the network is down, shows state 2 for an empty
 * list, and otherwise creates the adapter on first use and gives it the games.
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
import com.obvadex.tgbus.gamelibrary.activitys.GameDetilsActivivty;
import com.obvadex.tgbus.mine.mvp.MyCollectionGameView;
import com.obvadex.tgbus.mine.mvp.MyCollectionGamePresenter;
import com.obvadex.tgbus.mine.adapters.MyCollectionGameListAdapter;
import com.obvadex.tgbus.mine.beans.MyColloectionsListBean;

import java.util.List;

/**
 * 我的游戏收藏列表
 */
public class MyCollectionGameListFragment extends BaseFragment implements MyCollectionGameView, MyCollectionGameListAdapter.GameItemClickListener {

    @BindView(R.id.rcv_fragment_my_collection_game_list)
    RecyclerView rcvFragmentMyCollectionGameList;
    /**
     * Created on the first non-empty result and reused on later refreshes, so the RecyclerView
     * keeps the same adapter.
     */
    private MyCollectionGameListAdapter adapter;

    public static MyCollectionGameListFragment newInstance(Bundle bundle) {
        MyCollectionGameListFragment fragment = new MyCollectionGameListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_collections_game_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        rcvFragmentMyCollectionGameList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter so a subclass can supply a different presenter.
        return newPresenter();
    }

    @Override
    public void onItemClick(MyColloectionsListBean.ResultBean.GamesBean.ArrBeanX arrBeanX) {
        Bundle bundle = new Bundle();
        // Only the game id is passed on, under the key "Id".
        bundle.putInt("Id", arrBeanX.id);
        startPageWithBundle(GameDetilsActivivty.class, bundle);

    }

    @Override
    public void setGames(List<MyColloectionsListBean.ResultBean.GamesBean.ArrBeanX> result) {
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
            // The fragment is both the adapter's constructor argument and its item click listener.
            adapter = new MyCollectionGameListAdapter(this);
            adapter.setOnItemClickListener(this);
            rcvFragmentMyCollectionGameList.setAdapter(adapter);
        }

        adapter.setGames(result);
    }

    @Override
    public void onStatusChanged(int status) {
        showState(status);
    }

    @Override
    public int getErrorLayoutId() {
        // The error and no-data layouts are shared with the news collection list.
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
        ((MyCollectionGamePresenter) getPresenter()).refresh();
    }

    /**
     * 即当前Fragment被replace或者add时才会被调用
     * 在hide和show时不会被调用
     */
    @Override
    public void onResume() {
        // The base resume handling runs before the reload, so collections added or removed on
        // other pages appear when this tab resumes.
        super.onResume();
        ((MyCollectionGamePresenter) getPresenter()).refresh();
    }

    protected MyCollectionGamePresenter newPresenter() {
        // Gives the presenter the host activity, this fragment as its view, and the fragment's log
        // tag.
        return new MyCollectionGamePresenter(getActivity(), this, getLogTag());
    }
}
