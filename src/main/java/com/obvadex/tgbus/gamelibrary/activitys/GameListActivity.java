/*
 * Shows the entries of one game list in a vertical RecyclerView and passes user actions to a
 * GameListPresenter. initData sets up the list and asks the presenter to load the list whose id it
 * read. The presenter answers through showGameList, showErrorMessage and setRefreshing. Selecting
 * a game opens the details screen with that game's id. A like toggle reaches the presenter only
 * when a user is logged in.
 */
package com.obvadex.tgbus.gamelibrary.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.obvadex.base.utils.InputUtils;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.activitys.BaseActivity;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.user.UserManager;
import com.obvadex.tgbus.gamelibrary.adapters.GameListDetailsAdapter;
import com.obvadex.tgbus.gamelibrary.beans.GameListDetailsBean;
import com.obvadex.tgbus.gamelibrary.mvp.GameListPresenter;
import com.obvadex.tgbus.gamelibrary.mvp.GameListView;
import com.obvadex.tgbus.login.activitys.LoginActivity;

/**
 * 游戏清单列表
 */

public class GameListActivity extends BaseActivity implements GameListView,
        GameListDetailsAdapter.GameActionListener {

  @BindView(R.id.rcv_activity_game_list)
  RecyclerView rcvActivityGameList;

  private GameListDetailsAdapter gameListAdapter;

  /**
   * Read only from the saved-state bundle in initData, and empty if the key is absent there. The
   * same id is used for loading, retrying and like updates.
   */
  private String gameListId;

  @Override
  public void initData(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      gameListId = savedInstanceState.getString("Id", "");
    }
    rcvActivityGameList.setLayoutManager(new LinearLayoutManager(this));
    // The cast assumes getPresenter() returns this screen's presenter type. Any other type throws
    // ClassCastException here.
    GameListPresenter gameListPresenter = (GameListPresenter) getPresenter();
    gameListPresenter.loadGameList(gameListId);
  }

  @Override
  public void onPostInit() {
    super.onPostInit();
    setLeftIcon(R.drawable.icon_common_back);
    setTitleText(R.string.activity_game_list);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_game_list;
  }

  @Override
  protected BasePresenter createPresenter() {
    return newPresenter();
  }

  /**
   * Protected so a subclass can return a different GameListPresenter. This screen is passed as
   * both constructor arguments.
   */
  protected GameListPresenter newPresenter() {
    return new GameListPresenter(this, this, getLogTag());
  }

  @Override
  public void onGameSelected(GameListDetailsBean.ResultBean.GamesBean gamesBean) {
    Bundle bundle = new Bundle();
    bundle.putInt("Id", gamesBean.id);
    openActivityWithBundle(GameDetilsActivivty.class, bundle);
  }

  @Override
  public void showGameList(GameListDetailsBean.ResultBean data) {
    // A result that arrives after the screen has gone is dropped, so no adapter is attached to a
    // dead view.
    if (!InputUtils.getInstance().isActivityAlive(this)) {
      return;
    }
    if (data != null) {
      // Each non-null result replaces the adapter with a new one. A null result leaves the current
      // list as it is.
      gameListAdapter = new GameListDetailsAdapter(this);
      rcvActivityGameList.setAdapter(gameListAdapter);
      gameListAdapter.setData(data.games, data);
      gameListAdapter.setListener(this);
    }
  }

  @Override
  public void showErrorMessage(int stateLayout) {
    setViewState(stateLayout);
  }

  @Override
  public void setRefreshing(boolean refreshing) {
    // Before the first non-null result there is no adapter, and the call does nothing.
    if (gameListAdapter != null) {
      gameListAdapter.updateLikeState(refreshing);
    }
  }

  @Override
  public boolean useStateLayout() {
    return true;
  }

  @Override
  protected void onLeftClick() {
    super.onLeftClick();
    onBackPressed();
  }

  @Override
  public void onRetry() {
    super.onRetry();
    GameListPresenter gameListPresenter = (GameListPresenter) getPresenter();
    gameListPresenter.loadGameList(gameListId);
  }

  @Override
  public void onLikeChanged(boolean isLike) {
    // A user who is not logged in is sent to the login screen instead, and no like update is sent.
    if (!UserManager.getInstance().isLogin()) {
      openActivity(LoginActivity.class);
      return;
    }
    GameListPresenter gameListPresenter = (GameListPresenter) getPresenter();
    gameListPresenter.updateLike(gameListId, isLike);
  }
}
