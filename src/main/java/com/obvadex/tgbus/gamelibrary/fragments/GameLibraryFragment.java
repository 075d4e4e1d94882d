/*
 * Builds the game-library screen and fills it from presenter callbacks. initData sets layout
 * managers on the two recycler lists and then asks GameLibraryPresenter to load. The presenter
 * answers through showGameLibrary, which fills the platform-score grid, the horizontal
 * recommendation strip and five fixed game-list cards, and through showGameTopList, which fills a
 * pager. Both callbacks do nothing once the host activity is no longer alive. A card click opens
 * GameListActivity with the list id as a String under "Id", and a recommendation click opens
 * GameDetilsActivivty with an int under the same key.
 */
package com.obvadex.tgbus.gamelibrary.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvadex.base.image.ImageRequest;
import com.obvadex.base.image.ImageLoader;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.base.utils.StringFormatter;
import com.obvadex.base.utils.InputUtils;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.fragments.BaseFragment;
import com.obvadex.tgbus.gamelibrary.contract.GameLibraryPresenter;
import com.obvadex.tgbus.gamelibrary.contract.GameLibraryView;
import com.obvadex.tgbus.gamelibrary.activitys.GameDetilsActivivty;
import com.obvadex.tgbus.gamelibrary.activitys.GameListActivity;
import com.obvadex.tgbus.gamelibrary.activitys.GameTopListActivity;
import com.obvadex.tgbus.gamelibrary.adapters.GamePlatformStatisticsListAdapter;
import com.obvadex.tgbus.gamelibrary.adapters.GameTopListPagerAdapter;
import com.obvadex.tgbus.gamelibrary.adapters.NewGameRecommendationListAdapter;
import com.obvadex.tgbus.gamelibrary.beans.GameLibraryListBeans;
import com.obvadex.tgbus.gamelibrary.beans.GameTopListBean;
import com.obvadex.tgbus.home.activitys.MainActivity;
import com.obvadex.tgbus.search.activitys.SearchActivity;

import java.util.List;

public class GameLibraryFragment extends BaseFragment implements GameLibraryView {

    /**
     * Action-bar views from the shared common layout; initActionBar sets their icons and
     * visibility.
     */
    @BindView(R.id.iv_actionbar_common_left)
    ImageView ivActionbarCommonLeft;
    @BindView(R.id.iv_actionbar_common_title)
    ImageView ivActionbarCommonTitle;
    @BindView(R.id.iv_actionbar_common_right)
    ImageView ivActionbarCommonRight;
    @BindView(R.id.v_actionbar_common_bottom_line)
    View vActionbarCommonBottomLine;
    /**
     * Pager for the top-list section, given a new adapter on every showGameTopList call; the
     * binding that follows on this line is the top card's background image.
     */
    @BindView(R.id.vp_game_top_list)
    ViewPager vpGameTopList; @BindView(R.id.iv_game_top_list_top_bg)
    ImageView ivGameTopListTopBg;
    @BindView(R.id.ll_fragment_game_library_new_game_recommendation_list)
    LinearLayout llFragmentGameLibraryNewGameRecommendationList;
    @BindView(R.id.ll_fragment_game_library_game_list)
    LinearLayout llFragmentGameLibraryGameList;
    @BindView(R.id.ll_fragment_game_library_game_top_list)
    LinearLayout llFragmentGameLibraryGameTopList;
    @BindView(R.id.tv_game_top_list_left_game_quality)
    TextView tvGameTopListLeftGameQuality;
    @BindView(R.id.tv_game_top_list_left_game_number)
    TextView tvGameTopListLeftGameNumber;
    @BindView(R.id.tv_game_top_list_left_game_like_count)
    TextView tvGameTopListLeftGameLikeCount;
    @BindView(R.id.tv_game_top_list_top_game_type)
    TextView tvGameTopListTopGameType;
    @BindView(R.id.tv_game_top_list_top_game_quality)
    TextView tvGameTopListTopGameQuality;
    @BindView(R.id.tv_game_top_list_top_game_number)
    TextView tvGameTopListTopGameNumber;
    @BindView(R.id.tv_game_top_list_top_game_create_user)
    TextView tvGameTopListTopGameCreateUser;
    @BindView(R.id.tv_game_top_list_top_game_like_count)
    TextView tvGameTopListTopGameLikeCount;
    /**
     * Clickable containers for the five game-list cards. Each bind method replaces a card's click
     * listener, so a card always opens the list that was bound to it last.
     */
    @BindView(R.id.cv_game_top_list_top)
    RelativeLayout cvGameTopListTop;
    @BindView(R.id.tv_game_top_list_bottom_game_type)
    TextView tvGameTopListBottomGameType;
    @BindView(R.id.tv_game_top_list_bottom_game_quality)
    TextView tvGameTopListBottomGameQuality;
    @BindView(R.id.tv_game_top_list_bottom_game_number)
    TextView tvGameTopListBottomGameNumber;
    @BindView(R.id.tv_game_top_list_bottom_game_create_user)
    TextView tvGameTopListBottomGameCreateUser;
    @BindView(R.id.tv_game_top_list_bottom_game_like_count)
    TextView tvGameTopListBottomGameLikeCount;
    @BindView(R.id.cv_game_top_list_bottom)
    RelativeLayout cvGameTopListBottom;
    @BindView(R.id.tv_game_top_list_right_first_game_quality)
    TextView tvGameTopListRightFirstGameQuality;
    @BindView(R.id.tv_game_top_list_right_first_game_number)
    TextView tvGameTopListRightFirstGameNumber;
    @BindView(R.id.tv_game_top_list_right_first_game_like_count)
    TextView tvGameTopListRightFirstGameLikeCount;
    @BindView(R.id.tv_game_top_list_right_second_game_quality)
    TextView tvGameTopListRightSecondGameQuality;
    @BindView(R.id.tv_game_top_list_right_second_game_number)
    TextView tvGameTopListRightSecondGameNumber;
    @BindView(R.id.tv_game_top_list_right_second_game_like_count)
    TextView tvGameTopListRightSecondGameLikeCount;
    @BindView(R.id.cv_game_top_list_right_top)
    RelativeLayout cvGameTopListRightTop;
    @BindView(R.id.cv_game_top_list_right_bottom)
    RelativeLayout cvGameTopListRightBottom;
    /**
     * Both lists get their layout managers in initData and a new adapter on every showGameLibrary
     * call.
     */
    @BindView(R.id.rcv_fragment_game_library_new_game_recommendation_list)
    RecyclerView rcvFragmentGameLibraryNewGameRecommendationList;
    @BindView(R.id.rcv_fragment_game_library_game_platform_statistics_list)
    RecyclerView rcvFragmentGameLibraryGamePlatformStatisticsList;
    @BindView(R.id.iv_game_top_list_left_bg)
    ImageView ivGameTopListLeftBg;
    @BindView(R.id.iv_game_top_list_left_game_is_like)
    ImageView ivGameTopListLeftGameIsLike;
    @BindView(R.id.iv_game_top_list_right_first_bg)
    ImageView ivGameTopListRightFirstBg;
    @BindView(R.id.iv_game_top_list_right_first_game_is_like)
    ImageView ivGameTopListRightFirstGameIsLike;
    @BindView(R.id.iv_game_top_list_right_second_bg)
    ImageView ivGameTopListRightSecondBg;
    @BindView(R.id.iv_game_top_list_right_second_game_is_like)
    ImageView ivGameTopListRightSecondGameIsLike;
    @BindView(R.id.iv_game_top_list_top_game_is_like)
    ImageView ivGameTopListTopGameIsLike;
    @BindView(R.id.iv_game_top_list_bottom_bg)
    ImageView ivGameTopListBottomBg;
    @BindView(R.id.iv_game_top_list_bottom_game_is_like)
    ImageView ivGameTopListBottomGameIsLike;
    @BindView(R.id.cv_game_top_list_left)
    RelativeLayout cvGameTopListLeft;
    /**
     * The bundle goes through setArguments, so the framework keeps it when it recreates the
     * fragment.
     */
    public static GameLibraryFragment newInstance(Bundle arguments) {
        GameLibraryFragment fragment = new GameLibraryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * initData and refresh cast getPresenter() to GameLibraryPresenter, so this factory must keep
     * returning that type.
     */
    protected GameLibraryPresenter createPresenter() {
        return new GameLibraryPresenter(getActivity(), this, getLogTag());
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_game_library;
    }


    /**
     * The left icon switches to the mine tab only when the host is MainActivity; in any other host
     * the click does nothing. The right icon opens search with no extras.
     */
    @OnClick({R.id.iv_actionbar_common_left, R.id.iv_actionbar_common_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_common_left:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showMineTab();
                }
                break;
            case R.id.iv_actionbar_common_right:
                startPage(SearchActivity.class);
                break;
        }
    }
    /**
     * Runs after super.initActionBar(), so these icons and visibilities override whatever the base
     * class set on the shared action-bar views.
     */
    @Override
    public void initActionBar() {
        super.initActionBar();
        /**
         * 自定义actionbar
         */
        ivActionbarCommonLeft.setImageResource(R.drawable.icon_home_mine);
        ivActionbarCommonTitle.setImageResource(R.drawable.icon_home_title);
        ivActionbarCommonRight.setImageResource(R.drawable.icon_home_search);
        ivActionbarCommonLeft.setVisibility(View.VISIBLE);
        ivActionbarCommonTitle.setVisibility(View.VISIBLE);
        ivActionbarCommonRight.setVisibility(View.VISIBLE);
        vActionbarCommonBottomLine.setVisibility(View.VISIBLE);
    }

    /**
     * The layout managers are set before loadData so the lists can lay out adapters that arrive in
     * the presenter callbacks.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initPlatformStatisticsList();
        initEmptyView();
        initNewGameRecommendationList();
        ((GameLibraryPresenter) getPresenter()).loadData();
    }

    @Override
    public void setViewState(int state) {
        showState(state);
    }

    private void initEmptyView() {
    }

    /**
     * Two-column grid for platform scores. Focus and enabled state are turned off so the list acts
     * as display only and does not take focus from the rest of the page.
     */
    private void initPlatformStatisticsList() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        rcvFragmentGameLibraryGamePlatformStatisticsList.setLayoutManager(manager);
        // 设置焦点可用性为false
        rcvFragmentGameLibraryGamePlatformStatisticsList.setFocusable(false);
        rcvFragmentGameLibraryGamePlatformStatisticsList.setEnabled(false);
    }

    /**
     * Horizontal, non-reversed strip, set up the same way as the grid: not focusable and not
     * enabled.
     */
    private void initNewGameRecommendationList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvFragmentGameLibraryNewGameRecommendationList.setLayoutManager(manager);
        // 设置焦点可用性为false
        rcvFragmentGameLibraryNewGameRecommendationList.setFocusable(false);
        // 设置控件可用性
        rcvFragmentGameLibraryNewGameRecommendationList.setEnabled(false);
    }

    /**
     * Reloads through the presenter after the base refresh. Each callback builds fresh adapters
     * and rebinds the cards, so a reload replaces earlier content instead of adding to it.
     */
    @Override
    public void refresh() {
        super.refresh();
        ((GameLibraryPresenter) getPresenter()).loadData();
    }

    /**
     * The liveness check comes first, so no view is touched after the activity is gone. A null
     * result returns without changing anything, so the sections keep their earlier content.
     * showGameTopList instead hides its section on null.
     */
    @Override
    public void showGameLibrary(GameLibraryListBeans.ResultBean resultBean) {
        if (!InputUtils.getInstance().isActivityAlive(getActivity())) {
            return;
        }
        if (resultBean == null) {
            return;
        }
        // Each section decides on its own whether to show, so an empty platformscore hides only
        // the grid while the other sections still render.
        showPlatformScores(resultBean.platformscore);
        showNewGameRecommendation(resultBean.recommend);
        showGameList(resultBean.gamelist);
    }

    @Override
    public void showGameTopList(GameTopListBean.ResultBean resultBean) {
        if (!InputUtils.getInstance().isActivityAlive(getActivity())) {
            return;
        }
        // Unlike showGameLibrary, a null result hides the whole top-list block here.
        if (resultBean == null) {
            llFragmentGameLibraryGameTopList.setVisibility(View.GONE);
            return;
        }
        llFragmentGameLibraryGameTopList.setVisibility(View.VISIBLE);
        // Keeps up to three pages on each side of the current one alive, so nearby pages are not
        // rebuilt while swiping.
        vpGameTopList.setOffscreenPageLimit(3);
        // A new adapter is attached on each call and the pager is reset to the first page, so a
        // refresh always starts the top list at page 0.
        GameTopListPagerAdapter adapter = new GameTopListPagerAdapter(getActivity());
        vpGameTopList.setAdapter(adapter);
        vpGameTopList.setCurrentItem(0);
        vpGameTopList.setFocusable(false);
        vpGameTopList.setEnabled(false);

        // The data is given after the adapter is attached to the pager. The click callback
        // receives a position, but openTopList does not pass it on.
        adapter.setResult(resultBean);
        adapter.setOnItemClickListener(position ->
                openTopList(position)
        );
    }

    /**
     * Every page opens GameTopListActivity the same way, with no bundle.
     */
    private void openTopList(int position) {
        startPage(GameTopListActivity.class);
    }

    /**
     * Visibility follows whether the list is empty, but an adapter is attached and given the list
     * in both cases. A later non-empty load makes the grid visible again.
     */
    public void showPlatformScores(List<GameLibraryListBeans.ResultBean.PlatformscoreBean> platformscore) {
        if (ListUtils.isEmpty(platformscore)) {
            rcvFragmentGameLibraryGamePlatformStatisticsList.setVisibility(View.GONE);
        } else {
            rcvFragmentGameLibraryGamePlatformStatisticsList.setVisibility(View.VISIBLE);
        }
        GamePlatformStatisticsListAdapter adapter = new GamePlatformStatisticsListAdapter(getActivity());
        rcvFragmentGameLibraryGamePlatformStatisticsList.setAdapter(adapter);
        adapter.setData(platformscore);
    }

    /**
     * Works like showPlatformScores. The adapter also gets this fragment, and a tapped bean is
     * routed to openRecommendDetail.
     */
    public void showNewGameRecommendation(List<GameLibraryListBeans.ResultBean.RecommendBean> recommend) {
        if (ListUtils.isEmpty(recommend)) {
            llFragmentGameLibraryNewGameRecommendationList.setVisibility(View.GONE);
        } else {
            llFragmentGameLibraryNewGameRecommendationList.setVisibility(View.VISIBLE);
        }
        NewGameRecommendationListAdapter adapter = new NewGameRecommendationListAdapter(getActivity(), this);
        rcvFragmentGameLibraryNewGameRecommendationList.setAdapter(adapter);
        adapter.setBeans(recommend);
        adapter.setOnItemClickListener(bean ->
                openRecommendDetail(bean)
        );
    }

    /**
     * Maps list positions to fixed cards: 0 top, 1 left, 2 right first, 3 right second, 4 bottom.
     * Items after index 4 are ignored. For example, a three-item list fills top, left and
     * right-first, and the right-second and bottom cards keep what they showed before. An empty or
     * null list hides the whole block.
     */
    public void showGameList(List<GameLibraryListBeans.ResultBean.GamelistBean> gamelist) {
        if (ListUtils.isEmpty(gamelist)) {
            llFragmentGameLibraryGameList.setVisibility(View.GONE);
            return;
        }
        llFragmentGameLibraryGameList.setVisibility(View.VISIBLE);
        GameLibraryListBeans.ResultBean.GamelistBean bean;
        for (int i = 0; i < gamelist.size(); i++) {
            bean = gamelist.get(i);
            // A null entry stops the loop, so no later card is bound. With entries [a, null, c],
            // only the top card gets a, and the rest keep their previous content.
            if (bean == null) {
                return;
            }
            if (i == 0) {
                bindTopGame(bean);
            } else if (i == 1) {
                bindLeftGame(bean);
            } else if (i == 2) {
                bindRightFirstGame(bean);
            } else if (i == 3) {
                bindRightSecondGame(bean);
            } else if (i == 4) {
                bindBottomGame(bean);
            }
        }
    }

    /**
     * 初始化TopGame
     *
     * @param bean 数据
     */
    private void bindTopGame(GameLibraryListBeans.ResultBean.GamelistBean bean) {
        // The image URL is preurl, then a size segment, then path: preurl "P" with path "/a.jpg"
        // gives "P/669_416/a.jpg". Without a banner the URL is an empty string, and the loader
        // request still carries placeholder and error drawables.
        String url = bean.banner != null ? bean.banner.preurl + "/669_416" + bean.banner.path : "";
        ImageRequest build = new ImageRequest.Builder(ivGameTopListTopBg, ImageUrlUtils.getImageUrl(url))
                .placeholder(R.drawable.bg_default_669_416)
                .error(R.drawable.bg_default_669_416)
                .size(345, 208)
                .radius(4)
                .build();
        // Passing the fragment as the first argument ties the load request to this fragment.
        ImageLoader.getInstance().load(this, build);

        // The list name goes through StringFormatter before it is set as the card title.
        tvGameTopListTopGameQuality.setText(StringFormatter.getInstance().format(bean.name));
        // Shows how many games the list holds; a null or empty games list shows "0".
        tvGameTopListTopGameNumber.setText(String.valueOf(ListUtils.isEmpty(bean.games) ? 0 : bean.games.size()));
        tvGameTopListTopGameCreateUser.setText(StringFormatter.getInstance().format(bean.owner));
        // The like count is the number followed by the fixed suffix "人喜欢", e.g. 12 shows "12人喜欢".
        tvGameTopListTopGameLikeCount.setText(String.valueOf(bean.likenum) + "人喜欢");
        // The heart icon follows isLike: the filled drawable when true, the outline when false.
        ivGameTopListTopGameIsLike.setImageResource(bean.isLike ? R.drawable.icon_news_like : R.drawable.icon_news_unlike);
        // The lambda keeps this bean, so the click opens this list even after the loop moves on.
        cvGameTopListTop.setOnClickListener(view ->
                onTopGameClick(bean, view)
        );
    }

    /**
     * Sends listid as a String under "Id". GameListActivity must read it as a String, while
     * openRecommendDetail uses the same key with an int.
     */
    private void onTopGameClick(GameLibraryListBeans.ResultBean.GamelistBean bean, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("Id", bean.listid);
        startPageWithBundle(GameListActivity.class, bundle);
    }

    /**
     * The tall left card uses the 328_666 size segment and its own placeholder. It shows no
     * creator, so bean.owner is not read here.
     */
    private void bindLeftGame(GameLibraryListBeans.ResultBean.GamelistBean bean) {
        String url = bean.banner != null ? bean.banner.preurl + "/328_666" + bean.banner.path : "";
        ImageRequest build = new ImageRequest.Builder(ivGameTopListLeftBg, ImageUrlUtils.getImageUrl(url))
                .placeholder(R.drawable.bg_default_328_666)
                .error(R.drawable.bg_default_328_666)
                .size(164, 350)
                .radius(4)
                .build();
        ImageLoader.getInstance().load(this, build);

        tvGameTopListLeftGameQuality.setText(StringFormatter.getInstance().format(bean.name));
        tvGameTopListLeftGameNumber.setText(String.valueOf(ListUtils.isEmpty(bean.games) ? 0 : bean.games.size()));
        tvGameTopListLeftGameLikeCount.setText(String.valueOf(bean.likenum) + "人喜欢");
        ivGameTopListLeftGameIsLike.setImageResource(bean.isLike ? R.drawable.icon_news_like : R.drawable.icon_news_unlike);
        cvGameTopListLeft.setOnClickListener(view ->
                onLeftGameClick(bean, view)
        );
    }

    private void onLeftGameClick(GameLibraryListBeans.ResultBean.GamelistBean bean, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("Id", bean.listid);
        startPageWithBundle(GameListActivity.class, bundle);
    }

    /**
     * Both right-column cards use the square 328_328 segment and the same placeholder. Like the
     * left card, they show no creator.
     */
    private void bindRightFirstGame(GameLibraryListBeans.ResultBean.GamelistBean bean) {
        String url = bean.banner != null ? bean.banner.preurl + "/328_328" + bean.banner.path : "";
        ImageRequest build = new ImageRequest.Builder(ivGameTopListRightFirstBg, ImageUrlUtils.getImageUrl(url))
                .placeholder(R.drawable.bg_default_328_328)
                .error(R.drawable.bg_default_328_328)
                .size(173, 170)
                .radius(4)
                .build();
        ImageLoader.getInstance().load(this, build);

        tvGameTopListRightFirstGameQuality.setText(StringFormatter.getInstance().format(bean.name));
        tvGameTopListRightFirstGameNumber.setText(String.valueOf(ListUtils.isEmpty(bean.games) ? 0 : bean.games.size()));
        tvGameTopListRightFirstGameLikeCount.setText(String.valueOf(bean.likenum) + "人喜欢");
        ivGameTopListRightFirstGameIsLike.setImageResource(bean.isLike ? R.drawable.icon_news_like : R.drawable.icon_news_unlike);

        cvGameTopListRightTop.setOnClickListener(view ->
                onRightFirstGameClick(bean, view)
        );
    }

    private void onRightFirstGameClick(GameLibraryListBeans.ResultBean.GamelistBean bean, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("Id", bean.listid);
        startPageWithBundle(GameListActivity.class, bundle);
    }

    /**
     * Same as bindRightFirstGame, but for index 3 and the lower right container.
     */
    private void bindRightSecondGame(GameLibraryListBeans.ResultBean.GamelistBean bean) {
        String url = bean.banner != null ? bean.banner.preurl + "/328_328" + bean.banner.path : "";
        ImageRequest build = new ImageRequest.Builder(ivGameTopListRightSecondBg, ImageUrlUtils.getImageUrl(url))
                .placeholder(R.drawable.bg_default_328_328)
                .error(R.drawable.bg_default_328_328)
                .size(173, 170)
                .radius(4)
                .build();
        ImageLoader.getInstance().load(this, build);

        tvGameTopListRightSecondGameQuality.setText(StringFormatter.getInstance().format(bean.name));
        tvGameTopListRightSecondGameNumber.setText(String.valueOf(ListUtils.isEmpty(bean.games) ? 0 : bean.games.size()));
        tvGameTopListRightSecondGameLikeCount.setText(String.valueOf(bean.likenum) + "人喜欢");
        ivGameTopListRightSecondGameIsLike.setImageResource(bean.isLike ? R.drawable.icon_news_like : R.drawable.icon_news_unlike);

        cvGameTopListRightBottom.setOnClickListener(view ->
                onRightSecondGameClick(bean, view)
        );
    }

    private void onRightSecondGameClick(GameLibraryListBeans.ResultBean.GamelistBean bean, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("Id", bean.listid);
        startPageWithBundle(GameListActivity.class, bundle);
    }

    /**
     * The bottom card matches the top card: 669_416 banner, same size and placeholder, and a
     * creator line from bean.owner.
     */
    private void bindBottomGame(GameLibraryListBeans.ResultBean.GamelistBean bean) {
        String url = bean.banner != null ? bean.banner.preurl + "/669_416" + bean.banner.path : "";
        ImageRequest build = new ImageRequest.Builder(ivGameTopListBottomBg, ImageUrlUtils.getImageUrl(url))
                .placeholder(R.drawable.bg_default_669_416)
                .error(R.drawable.bg_default_669_416)
                .size(345, 208)
                .radius(4)
                .build();
        ImageLoader.getInstance().load(this, build);

        tvGameTopListBottomGameQuality.setText(StringFormatter.getInstance().format(bean.name));
        tvGameTopListBottomGameNumber.setText(String.valueOf(ListUtils.isEmpty(bean.games) ? 0 : bean.games.size()));
        tvGameTopListBottomGameCreateUser.setText(StringFormatter.getInstance().format(bean.owner));
        tvGameTopListBottomGameLikeCount.setText(String.valueOf(bean.likenum) + "人喜欢");
        ivGameTopListBottomGameIsLike.setImageResource(bean.isLike ? R.drawable.icon_news_like : R.drawable.icon_news_unlike);

        cvGameTopListBottom.setOnClickListener(view ->
                onBottomGameClick(bean, view)
        );
    }

    private void onBottomGameClick(GameLibraryListBeans.ResultBean.GamelistBean bean, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("Id", bean.listid);
        startPageWithBundle(GameListActivity.class, bundle);
    }

    /**
     * Puts the recommendation id as an int under "Id" and opens GameDetilsActivivty, so the detail
     * page must read an int under that key.
     */
    private void openRecommendDetail(GameLibraryListBeans.ResultBean.RecommendBean bean) {
        Bundle bundle = new Bundle();
        bundle.putInt("Id", bean.id);
        startPageWithBundle(GameDetilsActivivty.class, bundle);
    }
}
