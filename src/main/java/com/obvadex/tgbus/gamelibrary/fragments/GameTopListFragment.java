/*
 * Shows a list of hot-sell game entries passed in through the fragment arguments and opens the
 * detail screen for a tapped entry. initData reads the list, sets up the RecyclerView with a
 * vertical linear layout and an adapter, and registers this fragment as the item click listener.
 * The click handler passes only the entry's id onward in a Bundle.
 */
package com.obvadex.tgbus.gamelibrary.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.fragments.BaseFragment;
import com.obvadex.tgbus.gamelibrary.activitys.GameDetilsActivivty;
import com.obvadex.tgbus.gamelibrary.adapters.GameTopListAdapter;
import com.obvadex.tgbus.gamelibrary.beans.GameTopListBean;

import java.util.ArrayList;

public class GameTopListFragment extends BaseFragment implements GameTopListAdapter.OnItemClickListener {
    @BindView(R.id.yrcv_game_top_list)
    RecyclerView yrcvGameTopList;
    /**
     * Set only from the fragment arguments under the key "Data". With no arguments it stays null
     * when passed to the adapter.
     */
    private ArrayList<GameTopListBean.ResultBean.HotSellBean> hotSellBeans;

    /**
     * The bundle should carry the list under the key "Data" for initData to show it.
     */
    public static GameTopListFragment newInstance(Bundle bundle) {
        GameTopListFragment fragment = new GameTopListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean useStateLayout() {
        return false;
    }

    @Override
    public void initData(Bundle arguments) {
        if (arguments != null) {
            // The list items must be Parcelable to be read from the Bundle.
            hotSellBeans = arguments.getParcelableArrayList("Data");
        }

        // Uses the bound RecyclerView, so this must run after the view has been bound.
        yrcvGameTopList.setLayoutManager(new LinearLayoutManager(getActivity()));
        GameTopListAdapter gameTopListAdapter = new GameTopListAdapter();
        yrcvGameTopList.setAdapter(gameTopListAdapter);
        gameTopListAdapter.setBeans(hotSellBeans);
        gameTopListAdapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_game_top_list;
    }

    @Override
    public void onItemClick(GameTopListBean.ResultBean.HotSellBean hotSellBean) {
        Bundle bundle = new Bundle();
        // The detail screen receives only the id, under the key "Id".
        bundle.putInt("Id", hotSellBean.id);
        startPageWithBundle(GameDetilsActivivty.class,bundle);
    }
}
