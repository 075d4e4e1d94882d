/*
 * Feeds a RecyclerView from one RecommendListBean.ResultBean: a banner row, one row per
 * information entry (first as an image row, rest as text rows), an evaluation row, a game-grid row
 * and one row per news entry, each section present only when its list is non-empty.
 * getItemViewType and getHeaderCount derive section positions from those lists, onCreateViewHolder
 * inflates a layout per type, and onBindViewHolder hands each holder to a bind method that indexes
 * data by position offset. A self-posting Handler advances the banner pager every three seconds,
 * paused while touched and stopped by detach. All clicks go to one ItemClickListener.
 */
package com.obvadex.tgbus.home.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.obvadex.base.image.ImageRequest;
import com.obvadex.base.image.ImageLoader;
import com.obvadex.base.utils.DateFormatter;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.base.utils.Logger;
import com.obvadex.base.utils.StringFormatter;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.home.beans.GalleryBean;
import com.obvadex.tgbus.home.beans.RecommendListBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面：RecommendFragment
 * 主要作用：内容列表 适配器
 **/
public class RecommendFragmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder; each must stay
     * distinct or two sections would share one layout.
     */
    private final int galleryType = 1;
    private final int todayImageType = 2;
    private final int todayTextType = 3;
    private final int evaluationType = 4;
    private final int gameType = 5;
    private final int newsType = 6;
    /**
     * Read for inflation, image loading and building the GalleryScroller; detach sets it to null.
     */
    private Context context;
    private ItemClickListener listener;
    /**
     * Every count and position method dereferences this object and its lists, so setData must be
     * called before the RecyclerView first asks for items.
     */
    private RecommendListBean.ResultBean data;
    /**
     * Captured when the banner row is inflated; the auto-scroll handler and setScrollDuration act
     * on this pager and leave it alone while it is still null.
     */
    private ViewPager galleryPager;
    /**
     * Delay in milliseconds between auto-scroll steps: 3 * 1000 = 3000.
     */
    private int autoScrollDelay = 3 * 1000;
    /**
     * Number of banner pages from the last bindGallery; while it is 0 the handler only re-arms
     * itself without moving the pager.
     */
    private int bannerCount = 0;
    /**
     * Both flags are written by the pager's page-change listener; when both are true the pager
     * jumps back to page 0.
     */
    private boolean isLastBannerSelected = false;
    private boolean isDragging = false;
    /**
     * Only messages with what == 1 are acted on, and each one posts the next, so the loop runs
     * until stopAutoScroll removes the pending message. Example with bannerCount 3: the pager
     * animates 0 to 1 to 2, then from 2 jumps to 0 without animation, one step every 3000 ms.
     */
    private Handler autoScrollHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1 && galleryPager != null) {
                // No banner pages yet: keep polling at the same delay so scrolling starts by
                // itself once bindGallery sets a count.
                if (bannerCount == 0) {
                    autoScrollHandler.sendEmptyMessageDelayed(1, autoScrollDelay);
                    return false;
                }

                // On the last page, wrap to 0 with smooth scrolling off so the pager does not
                // animate backwards across every page.
                if (galleryPager.getCurrentItem() == bannerCount - 1) {
                    galleryPager.setCurrentItem(0, false);
                } else {
                    galleryPager.setCurrentItem((galleryPager.getCurrentItem() + 1), true);
                }
                autoScrollHandler.sendEmptyMessageDelayed(1, autoScrollDelay);
            }
            return false;
        }
    });

    /**
     * Only the context is taken here; the listener and data come later through
     * setOnItemClickListener and setData.
     */
    public RecommendFragmentListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 绑定轮播图
     **/
    private void bindGallery(MyGalleryViewHolder holder) {
        // 设置轮播图
        List<GalleryBean> galleryBeans = new ArrayList<>();
        // A null or empty banner list hides the pager and returns before any page adapter, page
        // count or auto-scroll is set up.
        if (ListUtils.isEmpty(data.banner)) {
            holder.vpRecommendGallery.setVisibility(View.GONE);
            return;
        } else {
            holder.vpRecommendGallery.setVisibility(View.VISIBLE);
        }
        // One GalleryBean per banner entry; an entry without pic gets an empty picUrl instead of
        // being skipped, so the page count always equals data.banner.size().
        for (RecommendListBean.ResultBean.BannerBean bannerBean : data.banner) {
            GalleryBean galleryBean = new GalleryBean();
            String url = "";
            if (bannerBean.pic != null) {
                // The URL is preurl, then a fixed size segment, then path.
                url = bannerBean.pic.preurl + "/660_368" + bannerBean.pic.path;
            }
            galleryBean.picUrl = url;
            galleryBean.target_url = bannerBean.url;
            galleryBean.title = bannerBean.title;
            galleryBean.id = bannerBean.id;
            galleryBeans.add(galleryBean);
        }
        // The offscreen limit equals the page count, so every banner page stays created once built
        // instead of being rebuilt while the pager cycles.
        holder.vpRecommendGallery.setOffscreenPageLimit(galleryBeans.size());
        GalleryPagerAdapter galleryPagerAdapter = new GalleryPagerAdapter(context);
        holder.vpRecommendGallery.setAdapter(galleryPagerAdapter);
        holder.vpRecommendGallery.setCurrentItem(0);
        // The handler compares getCurrentItem with bannerCount - 1 to decide when to wrap, so this
        // count must match the pages given to the page adapter below.
        bannerCount = galleryBeans.size();
        galleryPagerAdapter.setOnItemClickListener((galleryBean, position) -> {
            onGalleryClick(galleryBean, position);
        });
        galleryPagerAdapter.setGalleryItems(galleryBeans);
        // Installs a scroller on the pager captured at inflation so each programmatic page change
        // animates over 1500 ms.
        setScrollDuration(1500);
        // startAutoScroll removes any pending step before scheduling a new one, so binding this
        // row again does not start a second loop.
        startAutoScroll();
        holder.vpRecommendGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Marks whether the newly selected page is the last one, e.g. page 4 of 5 banners.
                isLastBannerSelected = i == (data.banner.size() - 1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING. If the user starts dragging while
                // the last page is selected, the pager snaps to page 0 without animation, so
                // dragging from the last page carries on from the first.
                isDragging = i == 1;
                if (isLastBannerSelected && isDragging) {
                    holder.vpRecommendGallery.setCurrentItem(0, false);
                }
            }
        });
    }

    /**
     * 绑定 深度评测
     **/
    private void bindDepthEvaluation(MyDepthEvaluationListViewHolder holder) {
        // 设置深度评测
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Horizontal list; a new nested adapter is created on every bind and handed
        // data.evaluation as it is.
        holder.rcvRecommendDepthEvaluationList.setLayoutManager(linearLayoutManager);
        RecommendDepthEvaluationListAdapter recommendDepthEvaluationListAdapter = new RecommendDepthEvaluationListAdapter(context);
        holder.rcvRecommendDepthEvaluationList.setAdapter(recommendDepthEvaluationListAdapter);
        recommendDepthEvaluationListAdapter.setEvaluations(data.evaluation);
        // Clicks in the nested list reach the listener through onEvaluationClick.
        recommendDepthEvaluationListAdapter.setOnItemClickListener(bannerBean -> {
            onEvaluationClick(bannerBean);
        });
    }

    /**
     * 绑定 游戏组列表
     **/
    private void bindGameList(MyGameListViewHolder holder) {
        // 绑定游戏列表
        for (int i = 0; i < data.gamelist.size(); i++) {
            // Index i picks a fixed tile: 0 top, 1 left, 2 right top, 3 right bottom, 4 bottom;
            // entries from index 5 on are visited but fill nothing. A null entry ends the whole
            // method, e.g. entries [A, null, C] fill only the top tile.
            RecommendListBean.ResultBean.GamelistBean gamelistBean = data.gamelist.get(i);
            if (gamelistBean == null) {
                return;
            }
            if (i == 0) {
                // 游戏组 顶部
                bindGameTop(holder, gamelistBean);
            } else if (i == 1) {
                // 游戏组 左侧
                bindGameLeft(holder, gamelistBean);
            } else if (i == 2) {
                // 游戏组 右上角
                bindGameRightTop(holder, gamelistBean);
            } else if (i == 3) {
                // 游戏组 右下角
                bindGameRightBottom(holder, gamelistBean);
            } else if (i == 4) {
                // 游戏组 底部
                bindGameBottom(holder, gamelistBean);
            }
        }
    }

    private void bindGameBottom(MyGameListViewHolder holder, RecommendListBean.ResultBean.GamelistBean gamelistBean) {
        // Without a banner an empty string is passed to ImageUrlUtils.getImageUrl; the placeholder
        // and error drawables are set either way.
        String url = gamelistBean.banner != null ? gamelistBean.banner.preurl + "/669_416" + gamelistBean.banner.path : "";
        ImageRequest request = new ImageRequest.Builder(holder.ivGameTopListBottomBg, ImageUrlUtils.getImageUrl(url))
                .placeholder(R.drawable.bg_default_669_416)// 默认显示图片
                .error(R.drawable.bg_default_669_416)// 加载失败显示图片
                .size(345, 208)// 图片宽高
                .radius(4)// 圆角大小
                .build();
        // 加载图片
        ImageLoader.getInstance().load(context, request);
        holder.tvGameTopListBottomGameQuality.setText(StringFormatter.getInstance().format(gamelistBean.name));
        // Game count is the size of games, or 0 when that list is null or empty; 12 games show
        // "12".
        holder.tvGameTopListBottomGameNumber.setText(String.valueOf(ListUtils.isEmpty(gamelistBean.games) ? 0 : gamelistBean.games.size()));
        holder.tvGameTopListBottomGameCreateUser.setText(StringFormatter.getInstance().format(gamelistBean.owner));
        // The like count is likenum followed by a fixed suffix, so 8 becomes "8" plus that suffix.
        holder.tvGameTopListBottomGameLikeCount.setText(String.valueOf(gamelistBean.likenum) + "人喜欢");
        // The icon is set on every bind from isLike, so a recycled row never keeps the previous
        // entry's liked state.
        holder.ivGameTopListBottomGameIsLike.setImageResource(gamelistBean.isLike ? R.drawable.icon_news_like : R.drawable.icon_news_unlike);
        // Each tile has its own click handler, but all five end in the same listener.onGameClick
        // with the tile's entry.
        holder.cvGameTopListBottom.setOnClickListener(v -> {
            onGameBottomClick(gamelistBean, v);
        });
    }

    /**
     * Same steps as bindGameBottom but with the square placeholder, a 173 by 170 target size and
     * no creator text, since this tile has none.
     */
    private void bindGameRightBottom(MyGameListViewHolder holder, RecommendListBean.ResultBean.GamelistBean gamelistBean) {
        String url = gamelistBean.banner != null ? gamelistBean.banner.preurl + "/328_328" + gamelistBean.banner.path : "";
        ImageRequest request = new ImageRequest.Builder(holder.ivGameTopListRightSecondBg, ImageUrlUtils.getImageUrl(url))
                .placeholder(R.drawable.bg_default_328_328)// 默认显示图片
                .error(R.drawable.bg_default_328_328)// 加载失败显示图片
                .size(173, 170)// 图片宽高
                .radius(4)// 圆角大小
                .build();
        // 加载图片
        ImageLoader.getInstance().load(context, request);
        holder.tvGameTopListRightSecondGameQuality.setText(StringFormatter.getInstance().format(gamelistBean.name));
        holder.tvGameTopListRightSecondGameNumber.setText(String.valueOf(ListUtils.isEmpty(gamelistBean.games) ? 0 : gamelistBean.games.size()));
        holder.tvGameTopListRightSecondGameLikeCount.setText(String.valueOf(gamelistBean.likenum) + "人喜欢");
        holder.ivGameTopListRightSecondGameIsLike.setImageResource(gamelistBean.isLike ? R.drawable.icon_news_like : R.drawable.icon_news_unlike);
        holder.cvGameTopListRightBottom.setOnClickListener(v -> {
            onGameRightBottomClick(gamelistBean, v);
        });
    }

    /**
     * Identical to bindGameRightBottom except that it writes the right-top ("first") views and
     * reports entry 2 on click.
     */
    private void bindGameRightTop(MyGameListViewHolder holder, RecommendListBean.ResultBean.GamelistBean gamelistBean) {
        String url = gamelistBean.banner != null ? gamelistBean.banner.preurl + "/328_328" + gamelistBean.banner.path : "";
        ImageRequest request = new ImageRequest.Builder(holder.ivGameTopListRightFirstBg, ImageUrlUtils.getImageUrl(url))
                .placeholder(R.drawable.bg_default_328_328)// 默认显示图片
                .error(R.drawable.bg_default_328_328)// 加载失败显示图片
                .size(173, 170)// 图片宽高
                .radius(4)// 圆角大小
                .build();
        // 加载图片
        ImageLoader.getInstance().load(context, request);
        holder.tvGameTopListRightFirstGameQuality.setText(StringFormatter.getInstance().format(gamelistBean.name));
        holder.tvGameTopListRightFirstGameNumber.setText(String.valueOf(ListUtils.isEmpty(gamelistBean.games) ? 0 : gamelistBean.games.size()));
        holder.tvGameTopListRightFirstGameLikeCount.setText(String.valueOf(gamelistBean.likenum) + "人喜欢");
        holder.ivGameTopListRightFirstGameIsLike.setImageResource(gamelistBean.isLike ? R.drawable.icon_news_like : R.drawable.icon_news_unlike);
        holder.cvGameTopListRightTop.setOnClickListener(v -> {
            onGameRightTopClick(gamelistBean, v);
        });
    }

    /**
     * Uses the tall placeholder and a 164 by 350 target size; like the right tiles it sets no
     * creator text.
     */
    private void bindGameLeft(MyGameListViewHolder holder, RecommendListBean.ResultBean.GamelistBean gamelistBean) {
        String url = gamelistBean.banner != null ? gamelistBean.banner.preurl + "/328_666" + gamelistBean.banner.path : "";
        ImageRequest request = new ImageRequest.Builder(holder.ivGameTopListLeftBg, ImageUrlUtils.getImageUrl(url))
                .placeholder(R.drawable.bg_default_328_666)// 默认显示图片
                .error(R.drawable.bg_default_328_666)// 加载失败显示图片
                .size(164, 350)// 图片宽高
                .radius(4)// 圆角大小
                .build();
        // 加载图片
        ImageLoader.getInstance().load(context, request);
        holder.tvGameTopListLeftGameQuality.setText(StringFormatter.getInstance().format(gamelistBean.name));
        holder.tvGameTopListLeftGameNumber.setText(String.valueOf(ListUtils.isEmpty(gamelistBean.games) ? 0 : gamelistBean.games.size()));
        holder.tvGameTopListLeftGameLikeCount.setText(String.valueOf(gamelistBean.likenum) + "人喜欢");
        holder.ivGameTopListLeftGameIsLike.setImageResource(gamelistBean.isLike ? R.drawable.icon_news_like : R.drawable.icon_news_unlike);
        holder.cvGameTopListLeft.setOnClickListener(v -> {
            onGameLeftClick(gamelistBean, v);
        });
    }

    /**
     * Fills the top tile from entry 0, including the creator text taken from owner.
     */
    private void bindGameTop(MyGameListViewHolder holder, RecommendListBean.ResultBean.GamelistBean gamelistBean) {
        String url = gamelistBean.banner != null ? gamelistBean.banner.preurl + "/669_416" + gamelistBean.banner.path : "";
        ImageRequest request = new ImageRequest.Builder(holder.ivGameTopListTopBg, ImageUrlUtils.getImageUrl(url))
                .placeholder(R.drawable.bg_default_669_416)// 默认显示图片
                .error(R.drawable.bg_default_669_416)// 加载失败显示图片
                .size(345, 208)// 图片宽高
                .radius(4)// 圆角大小
                .build();
        // 加载图片
        ImageLoader.getInstance().load(context, request);
        holder.tvGameTopListTopGameQuality.setText(StringFormatter.getInstance().format(gamelistBean.name));
        holder.tvGameTopListTopGameNumber.setText(String.valueOf(ListUtils.isEmpty(gamelistBean.games) ? 0 : gamelistBean.games.size()));
        holder.tvGameTopListTopGameCreateUser.setText(StringFormatter.getInstance().format(gamelistBean.owner));
        holder.tvGameTopListTopGameLikeCount.setText(String.valueOf(gamelistBean.likenum) + "人喜欢");
        holder.ivGameTopListTopGameIsLike.setImageResource(gamelistBean.isLike ? R.drawable.icon_news_like : R.drawable.icon_news_unlike);
        holder.cvGameTopListTop.setOnClickListener(v -> {
            onGameTopClick(gamelistBean, v);
        });
    }

    // 绑定今日资讯
    private void bindTodayImageNews(MyTodayNewImageViewHolder holder, int position) {
        // 绑定单图片的今日资讯
        RecommendListBean.ResultBean.NewsBean todayNewsBean = data.information.get(position - getBannerOffset());
        holder.tvMutileTypeImageTitle.setText(StringFormatter.getInstance().format(todayNewsBean.title));
        String pic = todayNewsBean.pic != null ? (todayNewsBean.pic.preurl + "/682_311" + todayNewsBean.pic.path) : "";
        ImageRequest request = new ImageRequest.Builder(holder.ivMutileTypeImagePic, ImageUrlUtils.getImageUrl(pic))
                .placeholder(R.drawable.bg_default_682_311)// 默认显示图片
                .error(R.drawable.bg_default_682_311)// 加载失败显示图片
                .size(345, 156)// 图片宽高
                .radius(4)// 圆角大小
                .build();
        // 加载图片
        ImageLoader.getInstance().load(context, request);
        // praisecount is shown as a bare number with no suffix, unlike the game tiles.
        holder.tvMutileTypeImageLikeCount.setText(String.valueOf(todayNewsBean.praisecount));
        holder.cvMutileTypeImageNews.setOnClickListener(v -> {
            onTodayImageClick(todayNewsBean, v);
        });
    }

    /**
     * Text rows are the information entries after the first: with a banner and 4 entries,
     * positions 2 to 4 read information[1] to information[3].
     */
    private void bindTodayTextNews(MyTodayNewsTextViewHolder holder, int position) {
        // 绑定纯文本类型今日资讯
        Logger.log("今日资讯索引2", position + "");
        RecommendListBean.ResultBean.NewsBean todayNewsBean = data.information.get(position - getBannerOffset());
        holder.tvMutileTypeTextNewsDesc.setText(StringFormatter.getInstance().format(todayNewsBean.title));
        String pic = todayNewsBean.pic != null ? (todayNewsBean.pic.preurl + "/316_228" + todayNewsBean.pic.path) : "";
        ImageRequest request = new ImageRequest.Builder(holder.ivMutileTypeTextNewsPic, ImageUrlUtils.getImageUrl(pic))
                .placeholder(R.drawable.bg_default_316_228)// 默认显示图片
                .error(R.drawable.bg_default_316_228)// 加载失败显示图片
                .size(158, 114)// 图片宽高
                .radius(4)// 圆角大小
                .build();
        // 加载图片
        ImageLoader.getInstance().load(context, request);
        holder.tvMutileTypeTextNewsCreateTime.setText(StringFormatter.getInstance().format(DateFormatter.getInstance().format(todayNewsBean.date)));
        // Only the first author is shown. With no authors the text is cleared.
        if (!ListUtils.isEmpty(todayNewsBean.author)) {
            holder.tvMutileTypeTextNewsFrom.setText(StringFormatter.getInstance().format(todayNewsBean.author.get(0)));
        } else {
            holder.tvMutileTypeTextNewsFrom.setText("");
        }
        holder.tvMutileTypeTextNewsLikeCount.setText(String.valueOf(todayNewsBean.praisecount));
        holder.llMutileTypeTextNews.setOnClickListener(v -> {
            onTodayTextClick(todayNewsBean, v);
        });
    }

    // 绑定新闻列表数据
    private void bindNewsItem(MyNewsListViewHolder holder, int position) {
        // News index is position minus getHeaderCount; with a banner, 4 information entries, an
        // evaluation row and a game row there are 7 header rows, so position 7 reads news[0].
        RecommendListBean.ResultBean.NewsBean newsBean = data.news.get(position - getHeaderCount());
        // Hidden first and shown again only for news index 0, so a recycled holder that showed the
        // header earlier does not keep it on a later row.
        holder.llRecommendGameNewsList.setVisibility(View.GONE);
        // 根据当前索引值判断是否显示标题
        if ((position - getHeaderCount()) == 0) {
            holder.llRecommendGameNewsList.setVisibility(View.VISIBLE);
        }
        holder.tvItemNewsListDetails.setText(StringFormatter.getInstance().format(newsBean.title));
        String pic = newsBean.pic != null ? (newsBean.pic.preurl + "/316_228" + newsBean.pic.path) : "";
        ImageRequest request = new ImageRequest.Builder(holder.ivItemNewsListPic, ImageUrlUtils.getImageUrl(pic))
                .placeholder(R.drawable.bg_default_316_228)// 默认显示图片
                .size(158, 92)// 图片宽高
                .error(R.drawable.bg_default_316_228)// 加载失败显示图片
                .radius(4)// 圆角大小
                .build();
        // 加载图片
        ImageLoader.getInstance().load(context, request);
        holder.tvItemNewsListCreateTime.setText(StringFormatter.getInstance().format(DateFormatter.getInstance().format(newsBean.date)));
        if (!ListUtils.isEmpty(newsBean.author)) {
            holder.tvItemNewsListFrom.setText(StringFormatter.getInstance().format(newsBean.author.get(0)));
        } else {
            holder.tvItemNewsListFrom.setText("");
        }
        holder.tvItemNewsListCreateLikeCount.setText(String.valueOf(newsBean.praisecount));
        holder.llItemNewsList.setOnClickListener(v -> {
            onNewsItemClick(newsBean, v);
        });
    }

    /**
     * Each on...Click helper does nothing when no listener is set or after detach has cleared it.
     */
    private void onGalleryClick(GalleryBean galleryBean, int position) {
        if (listener != null) {
            listener.onGalleryClick(galleryBean);
        }
    }

    private void onEvaluationClick(RecommendListBean.ResultBean.EvaluationBean bannerBean) {
        if (listener != null) {
            listener.onEvaluationClick(bannerBean);
        }
    }

    /**
     * The five game-tile helpers all forward the tile's entry to onGameClick.
     */
    private void onGameTopClick(RecommendListBean.ResultBean.GamelistBean gamelistBean, View v) {
        if (listener != null) {
            listener.onGameClick(gamelistBean);
        }
    }

    private void onGameLeftClick(RecommendListBean.ResultBean.GamelistBean gamelistBean, View v) {
        if (listener != null) {
            listener.onGameClick(gamelistBean);
        }
    }

    private void onGameRightTopClick(RecommendListBean.ResultBean.GamelistBean gamelistBean, View v) {
        if (listener != null) {
            listener.onGameClick(gamelistBean);
        }
    }

    private void onGameRightBottomClick(RecommendListBean.ResultBean.GamelistBean gamelistBean, View v) {
        if (listener != null) {
            listener.onGameClick(gamelistBean);
        }
    }

    private void onGameBottomClick(RecommendListBean.ResultBean.GamelistBean gamelistBean, View v) {
        if (listener != null) {
            listener.onGameClick(gamelistBean);
        }
    }

    /**
     * Both today layouts report through onNewsClick, while news-list rows use onNewsListClick.
     */
    private void onTodayImageClick(RecommendListBean.ResultBean.NewsBean newsBean, View v) {
        if (listener != null) {
            listener.onNewsClick(newsBean);
        }
    }

    private void onTodayTextClick(RecommendListBean.ResultBean.NewsBean newsBean, View v) {
        if (listener != null) {
            listener.onNewsClick(newsBean);
        }
    }

    private void onNewsItemClick(RecommendListBean.ResultBean.NewsBean newsBean, View v) {
        if (listener != null) {
            listener.onNewsListClick(newsBean);
        }
    }

    /**
     * 获取头部个数
     **/
    private int getHeaderCount() {
        // Counts the rows before the news list: banner, evaluation and game list add one row each
        // when non-empty, and information adds one row per entry. Example: banner present, 4
        // information entries, evaluation present, game list empty gives 1 + 4 + 1 = 6.
        int headerCount = 0;
        if (!ListUtils.isEmpty(data.banner)) {
            headerCount++;
        }
        if (!ListUtils.isEmpty(data.information)) {
            headerCount = headerCount + data.information.size();
        }
        if (!ListUtils.isEmpty(data.evaluation)) {
            headerCount++;
        }
        if (!ListUtils.isEmpty(data.gamelist)) {
            headerCount++;
        }
        return headerCount;
    }

    private int getBannerOffset() {
        // 1 when the banner row exists, which shifts every information index by one.
        return ListUtils.isEmpty(data.banner) ? 0 : 1;
    }

    /**
     * After this no further auto-scroll step runs until startAutoScroll is called again, and
     * clicks are no longer reported.
     */
    public void detach() {
        stopAutoScroll();
        listener = null;
        context = null;
    }

    // 开始滚动播放
    private void startAutoScroll() {
        // Removing first keeps at most one step message pending at a time.
        stopAutoScroll();
        autoScrollHandler.sendEmptyMessageDelayed(1, autoScrollDelay);
    }

    // 结束滚动播放
    private void stopAutoScroll() {
        // Removes only what == 1 messages, the only kind the handler acts on.
        autoScrollHandler.removeMessages(1);
    }

    /**
     * Reflection reaches ViewPager's private mScroller field and replaces it with a
     * GalleryScroller of the given duration. Any failure, such as the field not being found, is
     * caught and printed and the pager keeps its own scroller; if galleryPager is still null the
     * scroller is built but not installed.
     */
    public void setScrollDuration(int scrollDuration) {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            GalleryScroller mGalleryScroller = new GalleryScroller(context, null, scrollDuration);
            if (galleryPager != null) {
                mScroller.set(galleryPager, mGalleryScroller);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        listener = itemClickListener;
    }

    /**
     * Replaces all data and redraws every row; positions and types are recomputed from the new
     * lists.
     */
    public void setData(RecommendListBean.ResultBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Total rows are header rows plus news entries, e.g. 6 header rows and 10 news give 16.
        int count = getHeaderCount();
        if (!ListUtils.isEmpty(data.news)) {
            count = count + data.news.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // 轮播图
        if (!ListUtils.isEmpty(data.banner) && position == 0) {
            return galleryType;
        }

        // 今日资讯
        int todayNewsIndexStart = ListUtils.isEmpty(data.banner) ? 0 : 1;
        if (!ListUtils.isEmpty(data.information) && position == todayNewsIndexStart) {
            return todayImageType;
        }
        // The upper bound is exclusive: with a banner and 4 entries it is 5, so positions 2, 3 and
        // 4 are text rows.
        if (!ListUtils.isEmpty(data.information) && position > todayNewsIndexStart && position < (data.information.size() + getBannerOffset())) {
            return todayTextType;
        }

        // 深度评测
        int depthEvaluationIndexStart = ListUtils.isEmpty(data.information) ? todayNewsIndexStart : todayNewsIndexStart + data.information.size();
        if (!ListUtils.isEmpty(data.evaluation) && position == depthEvaluationIndexStart) {
            return evaluationType;
        }

        // 游戏列表
        int gameListIndexStart = ListUtils.isEmpty(data.evaluation) ? depthEvaluationIndexStart : (depthEvaluationIndexStart + 1);
        if (!ListUtils.isEmpty(data.gamelist) && position == gameListIndexStart) {
            return gameType;
        }

        // 新闻列表
        int newsListIndexStart = ListUtils.isEmpty(data.gamelist) ? gameListIndexStart : (gameListIndexStart + 1);
        if (!ListUtils.isEmpty(data.news) && position >= newsListIndexStart) {
            return newsType;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class; each bind method reads what it needs from data, and only
        // the per-entry rows use the position.
        if (holder instanceof MyGalleryViewHolder) {
            bindGallery((MyGalleryViewHolder) holder);
        } else if (holder instanceof MyTodayNewImageViewHolder) {
            bindTodayImageNews((MyTodayNewImageViewHolder) holder, position);
        } else if (holder instanceof MyTodayNewsTextViewHolder) {
            bindTodayTextNews((MyTodayNewsTextViewHolder) holder, position);
        } else if (holder instanceof MyDepthEvaluationListViewHolder) {
            bindDepthEvaluation((MyDepthEvaluationListViewHolder) holder);
        } else if (holder instanceof MyGameListViewHolder) {
            bindGameList((MyGameListViewHolder) holder);
        } else if (holder instanceof MyNewsListViewHolder) {
            bindNewsItem((MyNewsListViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        if (itemType == galleryType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_fragment_gallery, viewGroup, false);
            // Kept in a field so the auto-scroll handler and setScrollDuration can reach the
            // pager; if another gallery holder is inflated, the field points to the newest pager.
            galleryPager = view.findViewById(R.id.vp_recommend_gallery);
            return new MyGalleryViewHolder(view);
        } else if (itemType == todayImageType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_fragment_today_news_image, viewGroup, false);
            return new MyTodayNewImageViewHolder(view);
        } else if (itemType == todayTextType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_fragment_today_news_text, viewGroup, false);
            return new MyTodayNewsTextViewHolder(view);
        } else if (itemType == evaluationType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_fragment_depth_evaluation, viewGroup, false);
            return new MyDepthEvaluationListViewHolder(view);
        } else if (itemType == gameType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_fragment_game_list, viewGroup, false);
            return new MyGameListViewHolder(view);
        } else if (itemType == newsType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_fragment_news, viewGroup, false);
            return new MyNewsListViewHolder(view);
        }
        return null;
    }

    /**
     * One callback per kind of row: the five game tiles share onGameClick, and the image and text
     * today rows share onNewsClick.
     */
    public interface ItemClickListener {
        void onGalleryClick(GalleryBean galleryBean); // 轮播图

        void onEvaluationClick(RecommendListBean.ResultBean.EvaluationBean bannerBean); // 深度评测

        void onGameClick(RecommendListBean.ResultBean.GamelistBean gamelistBean); // 推荐游戏

        void onNewsClick(RecommendListBean.ResultBean.NewsBean todayNewsBean); // 今日资讯item点击 ，包括单图和文字类型

        void onNewsListClick(RecommendListBean.ResultBean.NewsBean newsBean); // 新闻列表
    }

    /**
     * 控制ViewPager 滚动速度
     **/
    private class GalleryScroller extends Scroller {
        /**
         * Used when the two-argument constructor is called directly; the three-argument one
         * overrides it.
         */
        private int duration = 1500;

        public GalleryScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public GalleryScroller(Context context, Interpolator interpolator,
                               int duration) {
            this(context, interpolator);
            this.duration = duration;
        }

        /**
         * Both startScroll overloads substitute the fixed duration, so the length ViewPager
         * computes is ignored; after setScrollDuration(1500) every page change takes 1500 ms.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }

    /**
     * 顶部轮播图
     **/
    class MyGalleryViewHolder extends RecyclerView.ViewHolder {
        /**
         * ButterKnife.bind locates the matching ..._ViewBinding class by name and runs its
         * constructor, which fills these fields and wires onTouch.
         */
        @BindView(R.id.vp_recommend_gallery)
        ViewPager vpRecommendGallery;
        @BindView(R.id.ll_recommend_gallery)
        LinearLayout llRecommendGallery;

        MyGalleryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Touch down and move pause auto-scroll, lift and cancel restart it with a full 3000 ms
         * delay, and returning false leaves the event for the ViewPager to handle.
         */
        @OnTouch(R.id.vp_recommend_gallery)
        public boolean onTouch(MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_DOWN:
                    // Each move event removes pending steps again, so no step can fire in the
                    // middle of a drag.
                    stopAutoScroll();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startAutoScroll();
                    break;
            }
            return false;
        }
    }

    /**
     * 多媒体今日资讯-单图
     **/
    class MyTodayNewImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled through ButterKnife.bind by the matching ViewBinding class; bindTodayImageNews
         * writes all four fields.
         */
        @BindView(R.id.iv_mutile_type_image_pic)
        ImageView ivMutileTypeImagePic;
        @BindView(R.id.tv_mutile_type_image_like_count)
        TextView tvMutileTypeImageLikeCount;
        @BindView(R.id.tv_mutile_type_image_title)
        TextView tvMutileTypeImageTitle;
        @BindView(R.id.cv_mutile_type_image_news)
        ConstraintLayout cvMutileTypeImageNews;

        MyTodayNewImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 多媒体今日资讯-文字
     **/
    class MyTodayNewsTextViewHolder extends RecyclerView.ViewHolder {
        /**
         * bindTodayTextNews writes all six fields, including an empty source text when the entry
         * has no author.
         */
        @BindView(R.id.tv_mutile_type_text_news_desc)
        TextView tvMutileTypeTextNewsDesc;
        @BindView(R.id.iv_mutile_type_text_news_pic)
        ImageView ivMutileTypeTextNewsPic;
        @BindView(R.id.tv_mutile_type_text_news_from)
        TextView tvMutileTypeTextNewsFrom;
        @BindView(R.id.tv_mutile_type_text_news_create_time)
        TextView tvMutileTypeTextNewsCreateTime;
        @BindView(R.id.tv_mutile_type_text_news_like_count)
        TextView tvMutileTypeTextNewsLikeCount;
        @BindView(R.id.ll_mutile_type_text_news)
        ConstraintLayout llMutileTypeTextNews;

        MyTodayNewsTextViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 深度评测列表
     **/
    class MyDepthEvaluationListViewHolder extends RecyclerView.ViewHolder {
        /**
         * bindDepthEvaluation gives this RecyclerView a horizontal layout manager and a new
         * adapter on each bind.
         */
        @BindView(R.id.rcv_recommend_depth_evaluation_list)
        RecyclerView rcvRecommendDepthEvaluationList;

        MyDepthEvaluationListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 推荐游戏 item
     **/
    class MyGameListViewHolder extends RecyclerView.ViewHolder {
        /**
         * Five tiles of game views; bindGameList fills them from data.gamelist entries 0 to 4.
         */
        @BindView(R.id.iv_game_top_list_top_bg)
        ImageView ivGameTopListTopBg;
        @BindView(R.id.tv_game_top_list_top_game_type)
        TextView tvGameTopListTopGameType;
        @BindView(R.id.tv_game_top_list_top_game_quality)
        TextView tvGameTopListTopGameQuality;
        @BindView(R.id.tv_game_top_list_top_game_number)
        TextView tvGameTopListTopGameNumber;
        @BindView(R.id.tv_game_top_list_top_game_create_user)
        TextView tvGameTopListTopGameCreateUser;
        @BindView(R.id.iv_game_top_list_top_game_is_like)
        ImageView ivGameTopListTopGameIsLike;
        @BindView(R.id.tv_game_top_list_top_game_like_count)
        TextView tvGameTopListTopGameLikeCount;
        @BindView(R.id.cv_game_top_list_top)
        RelativeLayout cvGameTopListTop;
        @BindView(R.id.iv_game_top_list_left_bg)
        ImageView ivGameTopListLeftBg;
        @BindView(R.id.tv_game_top_list_left_game_quality)
        TextView tvGameTopListLeftGameQuality;
        @BindView(R.id.tv_game_top_list_left_game_number)
        TextView tvGameTopListLeftGameNumber;
        @BindView(R.id.iv_game_top_list_left_game_is_like)
        ImageView ivGameTopListLeftGameIsLike;
        @BindView(R.id.tv_game_top_list_left_game_like_count)
        TextView tvGameTopListLeftGameLikeCount;
        @BindView(R.id.cv_game_top_list_left)
        RelativeLayout cvGameTopListLeft;
        @BindView(R.id.iv_game_top_list_right_first_bg)
        ImageView ivGameTopListRightFirstBg;
        @BindView(R.id.tv_game_top_list_right_first_game_quality)
        TextView tvGameTopListRightFirstGameQuality;
        @BindView(R.id.iv_game_top_list_right_first_game_is_like)
        ImageView ivGameTopListRightFirstGameIsLike;
        @BindView(R.id.tv_game_top_list_right_first_game_like_count)
        TextView tvGameTopListRightFirstGameLikeCount;
        @BindView(R.id.tv_game_top_list_right_first_game_number)
        TextView tvGameTopListRightFirstGameNumber;
        @BindView(R.id.cv_game_top_list_right_top)
        RelativeLayout cvGameTopListRightTop;
        @BindView(R.id.iv_game_top_list_right_second_bg)
        ImageView ivGameTopListRightSecondBg;
        @BindView(R.id.tv_game_top_list_right_second_game_quality)
        TextView tvGameTopListRightSecondGameQuality;
        @BindView(R.id.iv_game_top_list_right_second_game_is_like)
        ImageView ivGameTopListRightSecondGameIsLike;
        @BindView(R.id.tv_game_top_list_right_second_game_like_count)
        TextView tvGameTopListRightSecondGameLikeCount;
        @BindView(R.id.tv_game_top_list_right_second_game_number)
        TextView tvGameTopListRightSecondGameNumber;
        @BindView(R.id.cv_game_top_list_right_bottom)
        RelativeLayout cvGameTopListRightBottom;
        @BindView(R.id.iv_game_top_list_bottom_bg)
        ImageView ivGameTopListBottomBg;
        @BindView(R.id.tv_game_top_list_bottom_game_type)
        TextView tvGameTopListBottomGameType;
        @BindView(R.id.tv_game_top_list_bottom_game_quality)
        TextView tvGameTopListBottomGameQuality;
        @BindView(R.id.tv_game_top_list_bottom_game_number)
        TextView tvGameTopListBottomGameNumber;
        @BindView(R.id.tv_game_top_list_bottom_game_create_user)
        TextView tvGameTopListBottomGameCreateUser;
        @BindView(R.id.iv_game_top_list_bottom_game_is_like)
        ImageView ivGameTopListBottomGameIsLike;
        @BindView(R.id.tv_game_top_list_bottom_game_like_count)
        TextView tvGameTopListBottomGameLikeCount;
        @BindView(R.id.cv_game_top_list_bottom)
        RelativeLayout cvGameTopListBottom;

        MyGameListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 新闻列表
     **/
    class MyNewsListViewHolder extends RecyclerView.ViewHolder {
        /**
         * The field named llRecommendGameNewsList holds a TextView and serves as the header shown
         * only above news index 0.
         */
        @BindView(R.id.tv_recommend_game_news_list)
        TextView llRecommendGameNewsList;
        @BindView(R.id.v_item_news_list_line)
        View vItemNewsListLine;
        @BindView(R.id.tv_item_news_list_details)
        TextView tvItemNewsListDetails;
        @BindView(R.id.tv_item_news_list_from)
        TextView tvItemNewsListFrom;
        @BindView(R.id.iv_item_news_list_pic)
        ImageView ivItemNewsListPic;
        @BindView(R.id.tv_item_news_list_create_time)
        TextView tvItemNewsListCreateTime;
        @BindView(R.id.tv_item_news_list_create_like_count)
        TextView tvItemNewsListCreateLikeCount;
        @BindView(R.id.ll_item_news_list)
        ConstraintLayout llItemNewsList;

        MyNewsListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
