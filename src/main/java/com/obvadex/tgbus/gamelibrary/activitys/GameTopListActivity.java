/*
 * Shows three ranked game lists as swipeable tabs. initData asks a GameTopListPresenter for the
 * data. showTopList builds one fragment per list and gives the fragments, with their titles, to a
 * pager adapter that the sliding tab strip follows. An error updates the state layout, a retry
 * repeats the load, and onDestroy cancels the request tagged for this screen.
 */
package com.obvadex.tgbus.gamelibrary.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.obvadex.base.adapters.TabLayoutPageAdapter;
import com.obvadex.base.net.RequestManager;
import com.obvadex.base.views.tablayout.SlidingTabLayout;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.activitys.BaseActivity;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.gamelibrary.beans.GameTopListBean;
import com.obvadex.tgbus.gamelibrary.fragments.GameTopListFragment;
import com.obvadex.tgbus.gamelibrary.mvp.GameTopListPresenter;
import com.obvadex.tgbus.gamelibrary.mvp.GameTopListView;

import java.util.ArrayList;
import java.util.List;

public class GameTopListActivity extends BaseActivity implements GameTopListView {

  @BindView(R.id.stl_game_top_list)
  SlidingTabLayout stlGameTopList;
  @BindView(R.id.vp_game_top_list)
  ViewPager vpGameTopList;

  /**
   * Titles are matched to fragments by position, so this order must follow the order in which
   * showTopList adds hotSell, popularity and bestInHope.
   */
  private String[] tabTitles = new String[]{"评分最高", "人气新作", "最受期待"};
  /**
   * Filled only by showTopList, which appends three entries per call in tab order.
   */
  private List<Fragment> fragments = new ArrayList<>();

  @Override
  public void initData(Bundle savedInstanceState) {
    GameTopListPresenter gameTopListPresenter = (GameTopListPresenter) getPresenter();
    gameTopListPresenter.loadTopList();
  }

  @Override
  public void onPostInit() {
    super.onPostInit();
    setLeftIcon(R.drawable.icon_common_back);
    setTitleText(R.string.activity_game_top_list_title);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_game_top_list;
  }

  @Override
  protected BasePresenter createPresenter() {
    return newPresenter();
  }

  protected GameTopListPresenter newPresenter() {
    return new GameTopListPresenter(this, this, getLogTag());
  }

  @Override
  public void showTopList(GameTopListBean.ResultBean data) {
    Bundle hotSellBundle = new Bundle();
    // Each tab's fragment reads its list from the "Data" key. data must not be null here, because
    // its fields are read without a check.
    hotSellBundle.putParcelableArrayList("Data", data.hotSell);
    fragments.add(GameTopListFragment.newInstance(hotSellBundle));
    Bundle popularityBundle = new Bundle();
    popularityBundle.putParcelableArrayList("Data", data.popularity);
    fragments.add(GameTopListFragment.newInstance(popularityBundle));
    Bundle bestInHopeBundle = new Bundle();
    bestInHopeBundle.putParcelableArrayList("Data", data.bestInHope);
    fragments.add(GameTopListFragment.newInstance(bestInHopeBundle));

    TabLayoutPageAdapter tabLayoutPageAdapter = new TabLayoutPageAdapter(getSupportFragmentManager());
    tabLayoutPageAdapter.setData(tabTitles, fragments);
    vpGameTopList.setAdapter(tabLayoutPageAdapter);
    // A limit of 3 is more than the at most two neighbours any of the three pages has, so every
    // tab's fragment stays created while the user swipes.
    vpGameTopList.setOffscreenPageLimit(3);
    stlGameTopList.setViewPager(vpGameTopList);
    setViewState(1);
  }

  @Override
  public void showErrorMessage(int stateLayout) {
    setViewState(stateLayout);
  }

  @Override
  public boolean useStateLayout() {
    return true;
  }

  /**
   * The error page's retry loads the lists again.
   */
  @Override
  public void onRetry() {
    super.onRetry();
    ((GameTopListPresenter) getPresenter()).loadTopList();
  }

  @Override
  public void onDestroy() {
    // Cancel the pending request tagged for this screen
    String tag = ApiConfig.GAME_TOP_LIST + getLogTag();
    // The tag joins the top-list API key with this screen's log tag, the same log tag that was
    // given to the presenter in newPresenter.
    RequestManager.getInstance().cancel(tag);
    super.onDestroy();
  }

  @Override
  protected void onLeftClick() {
    super.onLeftClick();
    onBackPressed();
  }
}
