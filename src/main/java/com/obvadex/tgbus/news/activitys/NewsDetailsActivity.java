/*
 * Shows one news article: initData asks the presenter for details by the id from the launching
 * bundle, and showNewsDetails fills the header views and renders the article HTML in a WebView
 * that is built at runtime and added to a frame. After each page load, a script is injected that
 * reports every image source to ImageListener and routes taps on images, highlighted words and
 * links back through JavaScript bridges to the big-image viewer, the search screen or the in-app
 * web page. Like and collect taps go through the presenter and are guarded by per-button flags,
 * which onRequestFinished and the result callbacks clear. A scroll listener switches the title bar
 * between a transparent overlay and a white bar once the banner has scrolled under it. For
 * articles with typeid 2, a review card with a score bar and good and fault lists is filled as
 * well.
 */
package com.obvadex.tgbus.news.activitys;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvadex.base.image.ImageRequest;
import com.obvadex.base.image.ImageLoader;
import com.obvadex.base.utils.DateFormatter;
import com.obvadex.base.utils.InputUtils;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.TgBusApplication;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.activitys.BaseActivity;
import com.obvadex.tgbus.common.user.UserManager;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.common.utils.ScreenHelper;
import com.obvadex.tgbus.common.views.CustomerProgressBar;
import com.obvadex.tgbus.gamelibrary.activitys.GameNewsWebView;
import com.obvadex.tgbus.gamelibrary.views.FlowViewGroup;
import com.obvadex.tgbus.gamelibrary.views.ShowBigImgs;
import com.obvadex.tgbus.home.beans.EventMsgBean;
import com.obvadex.tgbus.login.activitys.LoginActivity;
import com.obvadex.tgbus.news.mvp.NewsDetailsPresenter;
import com.obvadex.tgbus.news.mvp.NewsDetailsView;
import com.obvadex.tgbus.news.utils.HtmlTemplate;
import com.obvadex.tgbus.news.beans.NewsDetailsBean;
import com.obvadex.tgbus.news.views.GameDetailsRelatedGamesPopuWindow;
import com.obvadex.tgbus.news.views.ObservableScrollView;
import com.obvadex.tgbus.news.views.ScrollViewListener;
import com.obvadex.tgbus.search.activitys.SearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewsDetailsActivity extends BaseActivity implements NewsDetailsView {
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.fm_webview_group)
    FrameLayout fmWebviewGroup;
    @BindView(R.id.iv_news_background)
    ImageView ivNewsBackground;
    @BindView(R.id.iv_actionbar_common_left)
    ImageView ivActionbarCommonLeft;
    @BindView(R.id.rl_title_layout)
    RelativeLayout rlTitleLayout;
    /**
     * Holds the int extra "Id" as a string, so a missing extra gives "0", and it stays null when
     * initData gets no bundle; the load, retry, like and collect requests all send it.
     */
    private String newsId;
    @BindView(R.id.tv_news_titile)
    TextView tvNewsTitile;
    @BindView(R.id.tv_news_titlename)
    TextView tvNewsTitlename;
    @BindView(R.id.iv_like_icon)
    ImageView ivLikeIcon;
    @BindView(R.id.iv_collect_icon)
    ImageView ivCollectIcon;
    @BindView(R.id.tv_news_publishtime)
    TextView tvNewsPublishtime;
    @BindView(R.id.v_actionbar_common_bottom_line)
    View vActionbarCommonBottomLine;
    @BindView(R.id.tv_evaluation_name)
    TextView tvEvaluationName;
    @BindView(R.id.tv_evaluation_introduction)
    TextView tvEvaluationIntroduction;
    @BindView(R.id.fv_selected_group)
    FlowViewGroup fvSelectedGroup;
    @BindView(R.id.fv_not_selected_group)
    FlowViewGroup fvNotSelectedGroup;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.prs_evaluation_score)
    CustomerProgressBar prsEvaluationScore;
    @BindView(R.id.ll_news_like_layout)
    LinearLayout llNewsLikeLayout;
    @BindView(R.id.ll_news_collect_layout)
    LinearLayout llNewsCollectLayout;
    @BindView(R.id.tv_related_game)
    TextView tvRelatedGame;
    @BindView(R.id.tv_button_like)
    TextView tvButtonLike;
    @BindView(R.id.tv_button_collcet)
    TextView tvButtonCollcet;
    @BindView(R.id.iv_evaluation_icon)
    ImageView ivEvaluationIcon;
    @BindView(R.id.layout_evaluation)
    CardView layoutEvaluation;

    /**
     * Created in initWebView rather than inflated, so it is null until initData has run; onDestroy
     * sets it back to null.
     */
    private WebView webView;
    /**
     * Position in imageUrls of the last tapped image, or -1 when its src matched nothing;
     * showBigImage reads it on the UI thread.
     */
    private int clickedImageIndex;
    /**
     * Set in onViewClicked before onLikeClicked runs, and cleared by onLikeResult, by
     * onRequestFinished, or at once when the user is not logged in.
     */
    private boolean likeRequesting;
    private boolean collectRequesting;
    /**
     * Kept so that openImage can render the same page again without rebuilding it.
     */
    private String htmlContent;
    private final int defaultLimit = 1024 * 4;
    /**
     * Filled by putImgIndex in page order as the injected script reports each img; it is searched
     * on a tap and handed whole to the viewer.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Becomes true on the first image tap, after which putImgIndex adds nothing, so the script
     * that runs again after a page reload does not append the same sources a second time.
     */
    private boolean imageListFrozen;
    /**
     * Bound in bindNewsDetails; the like, collect and related-game handlers read it without a
     * check, so they expect showNewsDetails to have run first.
     */
    private NewsDetailsBean.ResultBean newsBean;
    /**
     * Built on the first related-games tap and then reused; like and collect results are forwarded
     * to it so that its state matches the page.
     */
    private GameDetailsRelatedGamesPopuWindow relatedGamesPopup;

    /**
     * Builds the article WebView on the application context, exposes the single ImageListener
     * under the three names used by the injected script, and sets a client that runs that script
     * after each load.
     */
    private void initWebView() {
        webView = new WebView(getApplicationContext());
        // One listener serves the three bridges the injected script calls.
        ImageListener listener = new ImageListener();
        webView.addJavascriptInterface(listener, "imagelistner");
        webView.addJavascriptInterface(listener, "textlistener");
        webView.addJavascriptInterface(listener, "hreflistener");
        fmWebviewGroup.addView(webView);
        final WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        // JavaScript must be on, or neither the injected script nor the bridges would run.
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Image loading is switched on before the script is injected, and injection waits
                // until the page has finished so that the img, font and a elements exist.
                settings.setJavaScriptEnabled(true);
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);
                }
                super.onPageFinished(view, url);
                injectImageScript();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);


            }

            // Every navigation the page starts is handed to GameNewsWebView, and returning true
            // keeps this WebView on the article.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                openActivityWithBundle(GameNewsWebView.class, bundle);
                return true;
            }
        });
        // Mixed content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_newsdetils;
    }

    protected BasePresenter initContentView() {
        return createPresenter();
    }

    private void initScrollListener() {
        // The back button only finishes the activity.
        ivActionbarCommonLeft.setOnClickListener(view -> resetStateAndRetry(view));
        ivActionbarCommonLeft.setVisibility(View.VISIBLE);
        vActionbarCommonBottomLine.setVisibility(View.VISIBLE);
        scrollview.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // contentHeight is how far the banner reaches below the title bar; for example,
                // with a 416px banner and a 100px bar, once y passes 316 the bar turns white and
                // shows icon_common_back and the divider, and otherwise it is transparent with
                // icon_news_back.
                int contentHeight = ivNewsBackground.getHeight() - rlTitleLayout.getHeight();
                if (contentHeight - y < 0) {
                    rlTitleLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffffff));
                    ivActionbarCommonLeft.setImageResource(R.drawable.icon_common_back);
                    vActionbarCommonBottomLine.setVisibility(View.VISIBLE);
                } else {
                    vActionbarCommonBottomLine.setVisibility(View.GONE);
                    ivActionbarCommonLeft.setImageResource(R.drawable.icon_news_back);
                    rlTitleLayout.setBackgroundColor(getResources().getColor(R.color.c_00000000));
                }

            }
        });
    }

    // Hooks image clicks in the loaded page to the "imagelistner" bridge
    private void injectImageScript() {
        // For each img, the script reports its index and src through putImgIndex and sets a click
        // handler that calls openImage; it then calls resetImageSize for each image, makes font
        // elements call jumpSearch with their text, and makes a elements call jumpDetail and
        // return false so the WebView does not follow the link itself.
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++){window.imagelistner.putImgIndex(i,objs[i].src);objs[i].onclick=function(){        window.imagelistner.openImage(this.width,this.height,this.vspace,this.src);      }  }var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++){window.imagelistner.resetImageSize(i);}var searchs=document.getElementsByTagName(\"font\");for(var j=0;j<searchs.length;j++){searchs[j].onclick=function(){window.textlistener.jumpSearch(this.innerText);}}var links=document.getElementsByTagName(\"a\");for(var m=0;m<links.length;m++){links[m].onclick=function(){window.hreflistener.jumpDetail(this.href);return false;}}})()");
    }

    private void resetStateAndRetry(View view) {
        finish();
    }

    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        onBackPressed();
    }

    /**
     * A like or collect request has ended, answered or failed: the next tap may send another.
     */
    @Override
    public void onRequestFinished() {
        likeRequesting = false;
        collectRequesting = false;
    }

    /**
     * The third argument is "2" when newsBean.islike is true and "1" otherwise, so it is chosen
     * from the current state; the like result then comes back through onLikeResult.
     */
    public void onLikeClicked() {
        if (UserManager.getInstance().isLogin()) {
            ((NewsDetailsPresenter) getPresenter()).requestLike(newsId, "1", newsBean.islike ? "2" : "1");
        } else {
            openActivity(LoginActivity.class);
            // No request goes out, so the next tap is not blocked.
            likeRequesting = false;
        }
    }

    /**
     * Works like onLikeClicked, but uses newsBean.iscollect and reports back through
     * onCollectResult.
     */
    public void onCollectClicked() {
        if (UserManager.getInstance().isLogin()) {
            ((NewsDetailsPresenter) getPresenter()).requestCollect(newsId, "1", newsBean.iscollect ? "2" : "1");
        } else {
            openActivity(LoginActivity.class);
            // No request goes out, so the next tap is not blocked.
            collectRequesting = false;
        }
    }

    /**
     * The load request goes out first, and then the scroll listener and the WebView are set up;
     * showNewsDetails needs webView both for loadContent and for the post in bindNewsDetails.
     */
    @Override
    public void initData(Bundle bundle) {
        String pre = Settings.System.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        Toast.makeText(this, pre, Toast.LENGTH_LONG);
        if (bundle != null) {
            newsId = bundle.getInt("Id", 0) + "";
        }
        ((NewsDetailsPresenter) getPresenter()).loadNewsDetails(newsId);
        initScrollListener();
        initWebView();
    }

    /**
     * Results are dropped when the activity is no longer alive or the body is missing. publishdate
     * is in seconds, so it is multiplied by 1000 to get milliseconds before it is formatted as
     * yyyy-MM-dd.
     */
    @Override
    public void showNewsDetails(NewsDetailsBean bean) {
        if (!InputUtils.getInstance().isActivityAlive(this)) return;
        if (bean == null || bean.result == null) return;
        bindNewsDetails(bean.result);
        tvNewsPublishtime.setText(DateFormatter.getInstance().format(bean.result.publishdate * 1000L, "yyyy-MM-dd"));
        loadContent(bean.result.contentraw);

    }


    /**
     * The banner URL is preurl + "/773_416" + path; for example, preurl "a" and path "/b.jpg" give
     * "a/773_416/b.jpg" before ImageUrlUtils. The first author entry is shown, and the like label
     * shows the count only when it is not zero: 5 gives "点赞5" and 0 gives "点赞".
     */
    private void bindNewsDetails(NewsDetailsBean.ResultBean bean) {
        if (bean == null) return;
        ImageRequest imageRequest = new ImageRequest.Builder(ivNewsBackground, ImageUrlUtils.getImageUrl(bean.banner.preurl + "/773_416" + bean.banner.path)).placeholder(R.drawable.bg_default_773_416).error(R.drawable.bg_default_773_416).mode(2).animate(true).build();
        ImageLoader.getInstance().load(TgBusApplication.getInstance(), imageRequest);
        tvNewsTitile.setText(bean.titlefull);
        tvNewsTitlename.setText(bean.author.get(0));
        ivLikeIcon.setImageResource(bean.islike ? R.drawable.icon_news_praise : R.drawable.icon_news_unpraise);
        tvButtonLike.setText(bean.likenum != 0 ? "点赞" + bean.likenum : "点赞");
        ivCollectIcon.setImageResource(bean.iscollect ? R.drawable.icon_news_collect : R.drawable.icon_news_uncollect);
        newsBean = bean;
        if (bean.games != null && bean.games.size() > 0) {
            // The label carries the game count, and with no games the label is hidden, so
            // onViewClicked cannot be reached from it.
            tvRelatedGame.setText("相关游戏" + bean.games.size());
        } else {
            tvRelatedGame.setVisibility(View.GONE);
        }
        if (TextUtils.equals(bean.typeid + "", "2")) {
            //添加评测内容
            webView.post(() -> {
                bindEvaluation(bean);
            });

        }

    }

    /**
     * Wraps a TextView of fixed width dp_132 in a LinearLayout and appends it to group. The icon
     * depends on which group is passed: a check mark for fvSelectedGroup, an empty check for
     * fvNotSelectedGroup, and resource 0 for any other group. An empty title adds nothing.
     */
    private void addSelectableItem(String title, FlowViewGroup group, int position) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_132), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView titleItem = new TextView(this);
        titleItem.setTextColor(getResources().getColor(R.color.c_323232));
        titleItem.setPadding((int) getResources().getDimension(R.dimen.dp_15), 0, 0, 0);
        titleItem.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp_11));
        titleItem.setTextSize(14);
        int drawableInt = 0;
        if (group == fvSelectedGroup) {
            drawableInt = R.drawable.icon_news_check;
        } else if (group == fvNotSelectedGroup) {
            drawableInt = R.drawable.icon_news_uncheck;
        }
        InputUtils.getInstance().setDrawableLeft(this, drawableInt, titleItem);
        titleItem.setText(title);
        titleItem.setLayoutParams(linearLayoutParams);
        titleItem.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.addView(titleItem, linearLayoutParams);
        LinearLayout.LayoutParams flowViewGroupParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flowViewGroupParams.leftMargin = (int) getResources().getDimension(R.dimen.dp_10);
        flowViewGroupParams.bottomMargin = (int) getResources().getDimension(R.dimen.dp_18);
        group.addView(linearLayout, flowViewGroupParams);
    }

    /**
     * Shows the review card and fills the game names, score bar, score text and the good and fault
     * lists from the bean.
     */
    private void bindEvaluation(NewsDetailsBean.ResultBean bean) {
        layoutEvaluation.setVisibility(View.VISIBLE);
        ImageRequest imageRequest = new ImageRequest.Builder(ivEvaluationIcon, ImageUrlUtils.getImageUrl(bean.reviewbanner.preurl + "/146_147" + bean.reviewbanner.path)).placeholder(R.drawable.bg_default_146_147).error(R.drawable.bg_default_146_147).mode(2).animate(true).build();
        ImageLoader.getInstance().load(this, imageRequest);
        tvEvaluationName.setText(bean.gamename);
        tvEvaluationIntroduction.setText(bean.engamename);
        // The score string is scaled by ten and used when under 100, otherwise the raw value is
        // truncated; "8.5" becomes 85, while "85" gives 850 and so falls back to 85.
        double value = Double.parseDouble(bean.reviewscore) * 10;
        int reviewScore = value < 100 ? (int) value : (int) Float.parseFloat(bean.reviewscore);
        prsEvaluationScore.setProgress(reviewScore);
        // The colour bands are at most 20, 21 to 40, 41 to 60, 61 to 80 and 81 to 100; a value
        // above 100 keeps the current text colour.
        if (reviewScore <= 20) {
            tvScore.setTextColor(Color.parseColor("#ff3333"));
        } else if (reviewScore > 20 && reviewScore <= 40) {
            tvScore.setTextColor(Color.parseColor("#ff7e34"));
        } else if (reviewScore > 40 && reviewScore <= 60) {
            tvScore.setTextColor(Color.parseColor("#ffcc00"));
        } else if (reviewScore > 60 && reviewScore <= 80) {
            tvScore.setTextColor(Color.parseColor("#58d000"));
        } else if (reviewScore > 80 && reviewScore <= 100) {
            tvScore.setTextColor(Color.parseColor("#24cf4c"));
        }
        tvScore.setText(bean.reviewscore + "分");
        // Empty entries are skipped here, so addSelectableItem gets only non-empty titles from
        // these loops.
        for (int i = 0; i < bean.reviewmaf.good.size(); i++) {
            if (!TextUtils.isEmpty(bean.reviewmaf.good.get(i)))
                addSelectableItem(bean.reviewmaf.good.get(i), fvSelectedGroup, i);
        }
        for (int i = 0; i < bean.reviewmaf.fault.size(); i++) {
            if (!TextUtils.isEmpty(bean.reviewmaf.fault.get(i)))
                addSelectableItem(bean.reviewmaf.fault.get(i), fvNotSelectedGroup, i);
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Status 1 hides the action bar and any other status shows it, and then the base class is
     * given the status for its state layout.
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
     * Posts an event of type 3 so that other screens can react, and clears the like guard. islike
     * takes the value of success even when the activity is finishing; only the view updates are
     * skipped then.
     */
    @Override
    public void onLikeResult(boolean success) {
        EventMsgBean eventMsgBean = new EventMsgBean();
        eventMsgBean.eventType = 3;
        EventBus.getDefault().post(eventMsgBean);
        likeRequesting = false;
        newsBean.islike = success;

        if (isFinishing()) {
            return;
        }
        // A success adds one to likenum and a failure takes one off, for example 5 becomes 6 or 4;
        // the label is then rebuilt with the same zero rule as in bindNewsDetails.
        if (success) {
            ivLikeIcon.setImageResource(R.drawable.icon_news_praise);
            newsBean.likenum += 1;
        } else {
            newsBean.likenum -= 1;
            ivLikeIcon.setImageResource(R.drawable.icon_news_unpraise);
        }
        if (relatedGamesPopup != null)
            relatedGamesPopup.onLikeSuccess(success, newsBean.likenum);
        tvButtonLike.setText(newsBean.likenum != 0 ? "点赞" + newsBean.likenum : "点赞");

    }

    /**
     * Follows onLikeResult, but posts event type 4, clears the collect guard and stores iscollect,
     * with no counter to change.
     */
    @Override
    public void onCollectResult(boolean success) {
        EventMsgBean eventMsgBean = new EventMsgBean();
        eventMsgBean.eventType = 4;
        EventBus.getDefault().post(eventMsgBean);
        collectRequesting = false;
        newsBean.iscollect = success;
        if (isFinishing()) {
            return;
        }
        ivCollectIcon.setImageResource(success ? R.drawable.icon_news_collect : R.drawable.icon_news_uncollect);
        if (relatedGamesPopup != null)
            relatedGamesPopup.onColletSuccess(success);
    }

    @Override
    public boolean useStateLayout() {
        return true;
    }

    protected NewsDetailsPresenter createPresenter() {
        // The activity is passed both as its context and as the NewsDetailsView that receives the
        // callbacks.
        return new NewsDetailsPresenter(this, this, getLogTag());
    }

    @Override
    public void onRetry() {
        // A retry asks again for the same newsId.
        super.onRetry();
        ((NewsDetailsPresenter) getPresenter()).loadNewsDetails(newsId);
    }

    /**
     * Starts the title bar as it looks at the top of the page, with icon_news_back and no divider,
     * which matches the else branch of the scroll listener.
     */
    @Override
    public void onPostInit() {
        super.onPostInit();
        showActionBar();
        ScreenHelper.getInstance().init(this);
        setLeftIcon(R.drawable.icon_news_back);
        ivActionbarCommonLeft.setImageResource(R.drawable.icon_news_back);
        vActionbarCommonBottomLine.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here fills the @BindView fields and connects the @OnClick handlers; none of the
        // views can be used before this call.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // JavaScript is turned off and the WebView is destroyed, and the field is set to null so
        // that later code can see there is no page.
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.clearFormData();
            webView.onPause();
            webView.destroy();
            webView = null;
            System.gc();
        }

    }

    /**
     * The guard flag is set before the request handler runs, so a second tap on the same button
     * while a request is still out is ignored.
     */
    @OnClick({R.id.ll_news_collect_layout, R.id.ll_news_like_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_news_collect_layout:
                // A tap while a collect request is still out does nothing.
                if (!collectRequesting) {
                    collectRequesting = true;
                    onCollectClicked();
                }
                break;
            case R.id.ll_news_like_layout:
                if (!likeRequesting) {
                    likeRequesting = true;
                    onLikeClicked();
                }
                break;
        }
    }

    /**
     * The popup is given fresh data on every tap, and it is shown only when it is not already
     * showing and the game list is not empty.
     */
    @OnClick(R.id.tv_related_game)
    public void onViewClicked() {
        if (newsBean.games != null && newsBean.games.size() > 0) {
            if (relatedGamesPopup == null) {
                relatedGamesPopup = new GameDetailsRelatedGamesPopuWindow(this);
            }

            relatedGamesPopup.setData(newsBean);

            if (!relatedGamesPopup.isShowing() && !ListUtils.isEmpty(newsBean.games)) {
                relatedGamesPopup.showAtLocation(android.R.id.content);
            }
        }
    }

    /**
     * Wraps the raw content in HtmlTemplate and keeps the result for reloads; loadDataWithBaseURL
     * uses WEB_BASE_URL as its base, so relative image and link URLs in the article resolve
     * against it.
     */
    private void loadContent(String newContent) {
        htmlContent = HtmlTemplate.build(newContent);
        final String baseUrl = ApiConfig.WEB_BASE_URL;
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", baseUrl);
        webView.loadUrl("", extraHeaders);
        webView.loadDataWithBaseURL(baseUrl, htmlContent, "text/html", "UTF-8", null);
    }

    public class ImageListener {
        ImageListener() {
        }

        @JavascriptInterface
        public void openImage(int width, int height, int vspace, final String src) {
            imageListFrozen = true;
            if (TextUtils.equals(src, "file:///android_res/drawable/bg_newsdetails_loadfail.png")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.scrollTo(0, 0);
                        webView.loadDataWithBaseURL(ApiConfig.WEB_BASE_URL, htmlContent, "text/html", "UTF-8", null);
                    }
                });
                return;
            }
            if (imageUrls == null || imageUrls.size() <= 0) return;
            // An src that matches no collected image opens nothing.
            clickedImageIndex = -1;
            for (int s = 0; s < imageUrls.size(); s++) {
                if (!TextUtils.isEmpty(src) && src.equals(imageUrls.get(s))) {
                    clickedImageIndex = s;
                    break;
                }
            }
            if (clickedImageIndex != -1) {
                runOnUiThread(() -> showBigImage());
            }
        }

        private void showBigImage() {
            ShowBigImgs.showBigImgs(NewsDetailsActivity.this, true, imageUrls, clickedImageIndex, 0, 0);
        }

        @JavascriptInterface
        public void putImgIndex(int index, String src) {
            if(!imageListFrozen ){
                imageUrls.add(index, src);
            }
        }

        @JavascriptInterface
        public void resetImageSize(final int index) {
        }

        /**
         * A tapped highlighted word: searched for in the search screen.
         */
        @JavascriptInterface
        public void jumpSearch(String text) {
            Bundle bundle = new Bundle();
            bundle.putString("search", text);
            openActivityWithBundle(SearchActivity.class, bundle);
        }

        /**
         * A tapped link: opened in the in-app web page.
         */
        @JavascriptInterface
        public void jumpDetail(String href) {
            Bundle bundle = new Bundle();
            bundle.putString("url", href);
            openActivityWithBundle(GameNewsWebView.class, bundle);
        }

    }

}
