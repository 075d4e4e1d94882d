/*
 * Shows the detail screen for one game, identified by the integer "Id" in the launch bundle.
 * initData wires the toolbar, asks GameDetailsPresenter to load the game and builds the four list
 * adapters; the presenter calls back through GameDetailsView. onDataLoaded then fills the header,
 * the details list, the summary, valuations, related news, theme labels and screenshots. The
 * details list and the summary both switch between a clipped view and a full view through the
 * flags detailsExpanded and expanded. The add-to-list button sends a collect or uncollect request
 * that depends on the header's iscollect flag, which onCollectChanged updates.
 */
package com.obvadex.tgbus.gamelibrary.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvadex.base.image.ImageRequest;
import com.obvadex.base.image.ImageLoader;
import com.obvadex.base.utils.InputUtils;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.base.utils.StringFormatter;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.activitys.BaseActivity;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.user.UserManager;
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.common.utils.ScreenHelper;
import com.obvadex.tgbus.common.utils.ScreenUtils;
import com.obvadex.tgbus.gamelibrary.presenter.GameDetailsPresenter;
import com.obvadex.tgbus.gamelibrary.presenter.GameDetailsView;
import com.obvadex.tgbus.gamelibrary.adapters.GameAtlasListAdapter;
import com.obvadex.tgbus.gamelibrary.adapters.GameDetailsListAdapter;
import com.obvadex.tgbus.gamelibrary.adapters.GameDetailsRelatedAdapter;
import com.obvadex.tgbus.gamelibrary.adapters.GameEvaluateListAdapter;
import com.obvadex.tgbus.gamelibrary.beans.GameDetilsListBean;
import com.obvadex.tgbus.gamelibrary.views.FlowViewGroup;
import com.obvadex.tgbus.gamelibrary.views.ShowBigImgs;
import com.obvadex.tgbus.home.beans.EventMsgBean;
import com.obvadex.tgbus.login.activitys.LoginActivity;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GameDetilsActivivty extends BaseActivity implements GameDetailsView {
    @BindView(R.id.iv_game_cover_background)
    ImageView ivGameCoverBackground;
    @BindView(R.id.tv_game_introduction)
    TextView tvGameIntroduction;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_atlas)
    TextView tvAtlas;
    @BindView(R.id.ll_commont_group)
    LinearLayout llCommontGroup;
    @BindView(R.id.rcv_atlas)
    RecyclerView rcvAtlasRecycleView;
    @BindView(R.id.ll_moretext_group)
    LinearLayout llMoretextGroup;
    @BindView(R.id.views_flowViewGroup)
    FlowViewGroup viewsFlowViewGroup;
    @BindView(R.id.rcv_evaluate)
    RecyclerView rcvEvaluateRecycleView;
    @BindView(R.id.tv_tile_detils)
    TextView tvTileDetils;
    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout layoutCollapsingToolbar;
    @BindView(R.id.game_layout_appbar)
    AppBarLayout gameLayoutAppbar;
    @BindView(R.id.layout_toolbar)
    Toolbar layoutToolbar;
    @BindView(R.id.game_layout_group)
    CoordinatorLayout gameLayoutGroup;
    @BindView(R.id.iv_detils_icon)
    ImageView ivDetilsIcon;
    @BindView(R.id.iv_mask)
    ImageView ivMask;
    @BindView(R.id.tv_button_addgame)
    TextView tvButtonAddgame;
    @BindView(R.id.tv_text_details)
    TextView tvTextDetails;
    @BindView(R.id.rl_expansion_layout)
    RelativeLayout rlExpansionLayout;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_button_expansion)
    TextView tvButtonExpansion;
    @BindView(R.id.iv_game_detils_img)
    ImageView ivGameDetilsImg;
    @BindView(R.id.rcv_detils)
    RecyclerView rcvDetilsRecycleView;
    @BindView(R.id.rcv_related_articles)
    RecyclerView rcvRelatedArticlesRecycleView;
    @BindView(R.id.tv_related_articles)
    TextView tvRelatedArticles;
    @BindView(R.id.ll_relate_layout)
    LinearLayout llRelateLayout;
    @BindView(R.id.iv_list_mask)
    ImageView ivListMask;
    @BindView(R.id.rl_mask_layout)
    RelativeLayout rlMaskLayout;
    @BindView(R.id.rl_detils_layout)
    RelativeLayout rlDetilsLayout;
    @BindView(R.id.tv_button_detils)
    TextView tvButtonDetils;
    @BindView(R.id.iv_detils_img)
    ImageView ivDetilsImg;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.ll_detils_group)
    LinearLayout llDetilsGroup;
    @BindView(R.id.ll_img_group)
    LinearLayout llImgGroup;
    @BindView(R.id.tv_valuation_text)
    TextView tvValuationText;

    private GameEvaluateListAdapter evaluateAdapter;
    private GameAtlasListAdapter atlasAdapter;
    private GameDetailsRelatedAdapter relatedAdapter;
    private GameDetailsListAdapter detailsAdapter;
    /**
     * True while the details list shows every entry rather than the first five; flipped only by
     * the rl_detils_layout click.
     */
    private boolean detailsExpanded;
    /**
     * True while the summary text shows all its lines; flipped only by toggleExpansion.
     */
    private boolean expanded;
    /**
     * Holds the launch bundle's integer "Id" as text, and is sent with both the load request and
     * the collect request; it stays null if initData gets no bundle.
     */
    private String gameId;
    /**
     * Last loaded result, kept so the collect button can read and update the header's iscollect
     * flag.
     */
    private GameDetilsListBean gameDetails;
    private String[] tagNames = {"冒险", "解谜", "科幻", "惊悚", "悬疑"};
    /**
     * Full image URLs of the screenshots, in the order of result.screenshots, so an adapter
     * position indexes the same picture in the big-image viewer.
     */
    List<String> screenshotUrls = new ArrayList<>();

    /**
     * Every scroll of the app bar reports its offset to onAppBarOffsetChanged, which restyles the
     * toolbar.
     */
    private void initAppBarListener() {
        gameLayoutAppbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) ->
                onAppBarOffsetChanged(appBarLayout, verticalOffset));
    }

    /**
     * The screenshot and valuation lists scroll horizontally; the details and news lists are
     * vertical; the adapters must exist before onDataLoaded appends data to them.
     */
    private void initRecyclerViews() {
        //Screenshots
        LinearLayoutManager atlasManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvAtlasRecycleView.setLayoutManager(atlasManager);
        atlasAdapter = new GameAtlasListAdapter(this);
        rcvAtlasRecycleView.setAdapter(atlasAdapter);
        //Valuations
        LinearLayoutManager evaluateManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvEvaluateRecycleView.setLayoutManager(evaluateManager);
        evaluateAdapter = new GameEvaluateListAdapter(this);
        rcvEvaluateRecycleView.setAdapter(evaluateAdapter);
        //Details
        LinearLayoutManager detailsManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvDetilsRecycleView.setLayoutManager(detailsManager);
        detailsAdapter = new GameDetailsListAdapter();
        rcvDetilsRecycleView.setAdapter(detailsAdapter);
        //News
        LinearLayoutManager relatedManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvRelatedArticlesRecycleView.setLayoutManager(relatedManager);
        relatedAdapter = new GameDetailsRelatedAdapter();
        rcvRelatedArticlesRecycleView.setAdapter(relatedAdapter);
    }

    /**
     * Top padding is the status bar height minus dp_10, cast to int, so the toolbar sits below the
     * status bar; initData runs this from toolbar.post so the view is attached when it runs.
     */
    private void applyToolbarPadding() {
        layoutToolbar.setPadding(0, (int) (ScreenUtils.getInstance().getStatusBarHeight(this) - getResources().getDimension(R.dimen.dp_10)), 0, 0);
    }

    /**
     * Switches the toolbar between two looks according to how far the app bar has collapsed.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        double tag = (Math.abs(verticalOffset) - 200) * 3;
        double alpha = tag / 100;
        alpha = new BigDecimal(alpha).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // verticalOffset is zero when fully expanded and negative as it collapses, so -200 or
        // lower means at least 200 px scrolled: light scrim, black collapsed title and the dark
        // back icon; e.g. -150 keeps the grey scrim, the light icon and a blank title.
        if (verticalOffset <= -200) {
            layoutToolbar.setTitleMargin(30, 0, 0, 0);
            layoutCollapsingToolbar.setContentScrimColor(Color.parseColor("#F6F7F9"));
            layoutCollapsingToolbar.setCollapsedTitleTextColor(Color.parseColor("#000000"));
            layoutToolbar.setNavigationIcon(R.drawable.icon_common_back);
        } else {
            layoutCollapsingToolbar.setContentScrimColor(Color.parseColor("#8e8a89"));
            layoutToolbar.setNavigationIcon(R.drawable.icon_news_back);
            // A single space rather than an empty title keeps the collapsing toolbar from showing
            // any title text while expanded.
            layoutCollapsingToolbar.setTitle(" ");
        }
    }

    /**
     * The toolbar's navigation click lands here and only closes the screen.
     */
    private void resetStateAndRetry(View view) {
        finish();
    }


    /**
     * Loads the icon and the cover image, then sets the name and the second name line; a missing
     * picture object turns into an empty source path for ImageUrlUtils.
     */
    private void bindHeader(GameDetilsListBean.ResultBean.HeaderBean headerBean) {
        String iconUrl = headerBean.headPic != null ? headerBean.headPic.src: "";
        ImageRequest request = new ImageRequest.Builder(ivDetilsIcon, ImageUrlUtils.getImageUrl(iconUrl))
                .placeholder(R.drawable.bg_default_240_358)
                .error(R.drawable.bg_default_240_358)
                .radius(5)
                .animate(true)
                .build();
        ImageLoader.getInstance().load(this, request);

        // The viewer takes a list, so the single icon URL is wrapped in a one-item list for
        // onIconClicked.
        List<String> iconUrlList = new ArrayList<>();
        iconUrlList.add(ImageUrlUtils.getImageUrl(iconUrl));

        ivDetilsIcon.setOnClickListener(
                view -> onIconClicked(iconUrlList, view));
        //Background
        String coverUrl = headerBean.coverPic != null ? headerBean.coverPic.src:"";
        ImageRequest coverRequest = new ImageRequest.Builder(ivGameCoverBackground, ImageUrlUtils.getImageUrl(coverUrl))
                .placeholder(R.drawable.bg_default_773_416)
                .error(R.drawable.bg_default_773_416)
                .animate(true).build();
        ImageLoader.getInstance().load(this, coverRequest);
        //Title
        tvGameName.setText(StringFormatter.getInstance().format(headerBean.name));
        tvGameIntroduction.setText(StringFormatter.getInstance().format(headerBean.enname));
    }


    /**
     * Fills every section below the header; each optional section is made visible only when it has
     * data.
     */
    private void bindResult(GameDetilsListBean.ResultBean resultBean) {
        if (resultBean == null) {
            return;
        }
        if (resultBean.detail != null) {
            llDetilsGroup.setVisibility(View.VISIBLE);
            List<GameDetilsListBean.ResultBean.DetailBean> detailBeans = new ArrayList<>();
            // Keeps a detail entry only if its first desc item has a non-empty name or date;
            // entries with null or empty desc lists are dropped.
            for (int j = 0; j < resultBean.detail.size(); j++) {
                if (resultBean.detail.get(j).desc != null
                        && resultBean.detail.get(j).desc.size() > 0
                        && (!TextUtils.isEmpty(resultBean.detail.get(j).desc.get(0).name)
                        || !TextUtils.isEmpty(resultBean.detail.get(j).desc.get(0).date))) {
                    detailBeans.add(resultBean.detail.get(j));
                }
            }
            // With more than five kept entries only five are handed to the adapter and the expand
            // row plus mask are shown, e.g. 8 entries show 5 until expanded; with 1 to 5 all are
            // shown and the expand row is hidden; with none, nothing is appended and visibility is
            // left as is.
            if (detailBeans.size() > 5) {
                detailsAdapter.appendDetails(detailBeans, 5);
                rlDetilsLayout.setVisibility(View.VISIBLE);
                rlMaskLayout.setVisibility(View.VISIBLE);
            } else if (detailBeans.size() > 0) {
                detailsAdapter.appendDetails(detailBeans, detailBeans.size());
                rlDetilsLayout.setVisibility(View.GONE);
                rlMaskLayout.setVisibility(View.GONE);
            }
        }
        // The gallery heading shows the screenshot count, 0 when the list is null.
        tvAtlas.setText("图册(" + (resultBean.screenshots == null ? 0 : resultBean.screenshots.size()) + ")");
        if (!TextUtils.isEmpty(resultBean.gameDetails.summary_text)) {
            showSummary(resultBean.gameDetails.summary_text);
        }
        // Valuations without a name are skipped, so the adapter may get fewer items than the
        // response, or an empty list.
        if (!ListUtils.isEmpty(resultBean.valuation)) {
            llCommontGroup.setVisibility(View.VISIBLE);
            List<GameDetilsListBean.ResultBean.ValuationBean> resultNameList = new ArrayList<>();
            for (GameDetilsListBean.ResultBean.ValuationBean valuationBean : resultBean.valuation) {
                if (!TextUtils.isEmpty(valuationBean.name)) {
                    resultNameList.add(valuationBean);
                }
            }
            evaluateAdapter.appendEvaluations(resultNameList);
        }
        //相关资讯
        if (!ListUtils.isEmpty(resultBean.news)) {
            llRelateLayout.setVisibility(View.VISIBLE);
            relatedAdapter.appendNews(resultBean.news);
            // A tapped news item opens GameNewsWebView with that item's url under the key "url".
            relatedAdapter.setNewsClickListener(new GameDetailsRelatedAdapter.NewsClickListener() {
                @Override
                public void onNewsClick(GameDetilsListBean.ResultBean.NewsBean newsBean) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", newsBean.url);
                    openActivityWithBundle(GameNewsWebView.class, bundle);
                }
            });
        }
        // The listener captures this resultBean, so toggling always redraws the summary from the
        // same response.
        rlExpansionLayout.setOnClickListener(view -> toggleExpansion(resultBean, view));
        //标签
        for (int j = 0; j < resultBean.gameDetails.themes.size(); j++) {
            addThemeLabel(resultBean.gameDetails.themes.get(j).name);
        }
        if (!ListUtils.isEmpty(resultBean.screenshots)) {
            llImgGroup.setVisibility(View.VISIBLE);
            atlasAdapter.appendScreenshots(resultBean.screenshots);
            // The clicked position indexes screenshotUrls, which onDataLoaded fills after
            // bindResult returns, in the same order as the adapter's items.
            atlasAdapter.setItemClickListener(position -> showBigImage(position));
        }
    }

    /**
     * Collapsed state is fixed at 4 lines with the fade mask shown; expanded state uses the
     * TextView's current line count so the whole summary fits.
     */
    private void toggleExpansion(GameDetilsListBean.ResultBean resultBean, View view) {
        if (expanded) {
            tvTextDetails.setLines(4);
            expanded = false;
            ivMask.setVisibility(View.VISIBLE);
            ivGameDetilsImg.setImageResource(R.drawable.icon_loadmore);
            tvButtonExpansion.setText("展开全部");
        } else {
            expanded = true;
            int mCount = tvTextDetails.getLineCount();
            tvTextDetails.setLines(mCount);
            ivMask.setVisibility(View.GONE);
            ivGameDetilsImg.setImageResource(R.drawable.icon_load_up);
            tvButtonExpansion.setText("收起全部");
        }
        // Setting the text again after changing the line limit makes the TextView lay out with the
        // new limit.
        tvTextDetails.setText(resultBean.gameDetails.summary_text);
    }

    /**
     * The summary's line count is only known after layout, so the check runs in a global layout
     * listener rather than right after setText.
     */
    private void showSummary(String summary) {
        llMoretextGroup.setVisibility(View.VISIBLE);
        tvTextDetails.setText(summary);
        tvTextDetails.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int mCount = tvTextDetails.getLineCount();
                // Longer than four lines: clip to four and keep the expand row; four or fewer: no
                // expand row or mask is needed, e.g. a 3-line summary hides both.
                if (mCount > 4) {
                    tvTextDetails.setLines(4);
                    tvTextDetails.setText(summary);
                    tvTextDetails.setVisibility(View.VISIBLE);
                } else {
                    tvTextDetails.setText(summary);
                    rlExpansionLayout.setVisibility(View.GONE);
                    ivMask.setVisibility(View.GONE);
                }
                // The listener removes itself so the clipping decision is made once and later
                // layouts, such as those caused by toggleExpansion, do not undo it.
                tvTextDetails.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        tvTextDetails.post(() -> noop());
    }

    /**
     * Opens the full-screen viewer at index 0 for the header icon list.
     */
    private void onIconClicked(List<String> iconUrlList, View view) {
        if (iconUrlList.size() > 0) {
            ShowBigImgs.showBigImgs(this, true, iconUrlList, 0, 0, 0);
        }
    }

    /**
     * Builds one rounded label for a theme and adds it to the flow layout with 15dp right and top
     * margins, so labels wrap like chips.
     */
    private void addThemeLabel(String value) {
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(this);
        linearLayout.setBackgroundResource(R.drawable.bg_label_background);
        textView.setTextColor(getResources().getColor(R.color.c_4090FE));
        textView.setPadding((int) getResources().getDimension(R.dimen.dp_5), 0,
                (int) getResources().getDimension(R.dimen.dp_5), 0);
        textView.setTextSize(16);
        // Names longer than four characters keep their first four plus "...", e.g. "ABCDEFG"
        // becomes "ABCD..."; a name of exactly four characters is unchanged.
        if (value.length() > 4) {
            value = value.substring(0, 4) + "...";
        }
        textView.setText(value);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        linearLayout.addView(textView, params);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.dp_15);
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp_15);
        viewsFlowViewGroup.addView(linearLayout, layoutParams);
    }

    /**
     * Does nothing until screenshotUrls has been filled by onDataLoaded.
     */
    private void showBigImage(int position) {
        if (screenshotUrls.size() > 0) {
            ShowBigImgs.showBigImgs(this, true, screenshotUrls, position, 0, 0);
        }
    }

    private static void noop(){
    }

    /**
     * Layout inflated for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_gamedetils;
    }

    protected BasePresenter initContentView() {
        return createPresenter();
    }

    /**
     * The presenter gets this activity both as context and as the GameDetailsView that receives
     * the callbacks.
     */
    protected GameDetailsPresenter createPresenter() {
        return new GameDetailsPresenter(this, this, getLogTag());
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    /**
     * A bundle without "Id" gives gameId "0"; a null bundle leaves gameId null.
     */
    @Override
    public void initData(Bundle bundle) {
        if (null != bundle) {
            gameId = bundle.getInt("Id", 0) + "";
        }
        layoutToolbar.setNavigationOnClickListener(view ->
                resetStateAndRetry(view));
        ((GameDetailsPresenter) getPresenter())
                .loadGameDetails(UserManager.getInstance().getUserId(), gameId);
        initRecyclerViews();
        initAppBarListener();
        // Posting defers the padding until the toolbar has been attached and can be measured.
        layoutToolbar.post(() -> applyToolbarPadding());
    }


    /**
     * Ignores results that arrive after the activity is finishing or destroyed, so no views of a
     * dead screen are touched.
     */
    @Override
    public void onDataLoaded(GameDetilsListBean gameDetails) {
        if (!InputUtils.getInstance().isActivityAlive(this)) {
            return;
        }
        this.gameDetails = gameDetails;
        //Headers
        bindHeader(gameDetails.result.header);
        bindResult(gameDetails.result);
        /**
         * 点击游戏图册获取集合
         */
        if (!ListUtils.isEmpty(gameDetails.result.screenshots)) {
            for (int index = 0; index < gameDetails.result.screenshots.size(); index++) {
                screenshotUrls.add(ImageUrlUtils.getImageUrl(gameDetails.result.screenshots.get(index).src));
            }
        }
        // The button label reflects the current collect flag; onCollectChanged updates it after a
        // toggle.
        tvButtonAddgame.setText(gameDetails.result.header.iscollect ? "已加入游戏单" : "加入游戏单");
    }

    /**
     * Status 1 hides the action bar; any other status shows it; the status is then passed on to
     * the state layout.
     */
    @Override
    public void onStatusChanged(int status) {
        if (status == 1) {
            hideActionBar();
        } else {
            showActionBar();
        }
        setViewState(status);
    }

    /**
     * Posts an EventMsgBean with eventType 4 on the default EventBus so other screens can react,
     * then stores the new flag so the next click sends the opposite action.
     */
    @Override
    public void onCollectChanged(boolean iscollect) {
        EventMsgBean event = new EventMsgBean();
        event.eventType = 4;
        EventBus.getDefault().post(event);

        gameDetails.result.header.iscollect = iscollect;
        tvButtonAddgame.setText(iscollect ? "已加入游戏单" : "加入游戏单");
    }

    /**
     * Enables the base class's state layout, which setViewState drives and whose retry leads to
     * onRetry.
     */
    @Override
    public boolean useStateLayout() {
        return true;
    }

    /**
     * Repeats the same load as initData with the current user and gameId.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        ((GameDetailsPresenter) getPresenter()).loadGameDetails(UserManager.getInstance().getUserId(), gameId);
    }

    /**
     * Shows the action bar with the common back icon; ScreenHelper is initialised with this
     * activity.
     */
    @Override
    public void onPostInit() {
        super.onPostInit();
        showActionBar();
        setLeftIcon(R.drawable.icon_common_back);
        ScreenHelper.getInstance().init(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Handles the details expand row and the add-to-list button.
     */
    @OnClick({R.id.rl_detils_layout, R.id.tv_button_addgame})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_detils_layout:
                if (!detailsExpanded) {
                    ivListMask.setVisibility(View.GONE);
                    // Expanding lifts the five-item cap by passing -1 and hides the mask;
                    // collapsing restores the cap of 5 and the mask, and the arrow rotates the
                    // other way.
                    detailsAdapter.setMaxCount(-1);
                    detailsExpanded = true;
                    ivDetilsImg.startAnimation(InputUtils.getInstance().getRotateAnimation(false));
                    tvButtonDetils.setText("收起全部");
                    ivGameDetilsImg.setImageResource(R.drawable.icon_load_up);
                } else {
                    detailsExpanded = false;
                    ivListMask.setVisibility(View.VISIBLE);
                    detailsAdapter.setMaxCount(5);
                    ivDetilsImg.startAnimation(InputUtils.getInstance().getRotateAnimation(true));
                    tvButtonDetils.setText("展开全部");
                    ivGameDetilsImg.setImageResource(R.drawable.icon_loadmore);
                }
                break;
            case R.id.tv_button_addgame:
                // Logged-out users go to LoginActivity; logged-in users send action "2" when the
                // game is already collected and "1" otherwise, and nothing is sent before details
                // have loaded.
                if (UserManager.getInstance().isLogin()) {
                    if (gameDetails != null && gameDetails.result.header != null) {
                        ((GameDetailsPresenter) getPresenter()).collectGame(UserManager.getInstance().getUserId(), gameId, "2",
                                gameDetails.result.header.iscollect ? "2" : "1");
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
        }
    }

    /**
     * The action bar's left icon behaves like the system back key.
     */
    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        onBackPressed();
    }
}
