/*
 * Feeds a RecyclerView with channel news, showing the first entry as a large banner card and every
 * later entry as a text row with a thumbnail. The list is supplied through setNewsList and
 * extended through appendNewsList. getItemViewType picks the layout by position,
 * onCreateViewHolder inflates it, and onBindViewHolder routes each holder to bindImageNews or
 * bindTextNews. Both bind paths build an ImageRequest loaded against the fragment and attach a
 * click handler that passes the item to the single NewsItemClickListener. release drops the
 * fragment, context and listener.
 */
package com.obvadex.tgbus.home.adapters;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvadex.base.image.ImageRequest;
import com.obvadex.base.image.ImageLoader;
import com.obvadex.base.utils.DateFormatter;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.base.utils.StringFormatter;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.home.beans.ChannelNewsListBean;

import java.util.List;

public class ChannelNewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //展示一张图片
    private final int VIEW_TYPE_TEXT = 1;

    //展示大图
    private final int VIEW_TYPE_IMAGE = 2;

    /**
     * Held by reference, not copied: appendNewsList adds into this same list, so it must be
     * mutable and set through setNewsList before any append.
     */
    private List<ChannelNewsListBean.ResultBean> newsList;

    private Fragment fragment;

    private Context context;

    private NewsItemClickListener listener;

    public ChannelNewsListAdapter(Fragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * Fills the large card with the formatted full title, the banner image, the praise count and a
     * click handler; it is reached only for NewsListImageHoler instances, which are only created
     * for VIEW_TYPE_IMAGE.
     */
    private void bindImageNews(NewsListImageHoler imageHoler, ChannelNewsListBean.ResultBean newsBean) {
        //处理标题
        String title = StringFormatter.getInstance().format(newsBean.titlefull);
        imageHoler.tvMutileTypeImageTitle.setText(title);

        //处理banner图片
        String url = "";
        // With no banner, the url stays empty and the request is still built from it. Otherwise
        // the size segment is spliced between preurl and path with no separator added, e.g. preurl
        // "p" and path "/a.jpg" give "p/682_311/a.jpg".
        if (newsBean.banner != null) {
            url = newsBean.banner.preurl + "/682_311"
                    + newsBean.banner.path;
        }

        //处理图片
        ImageRequest request = new ImageRequest.Builder(imageHoler.ivMutileTypeImagePic,
                ImageUrlUtils.getImageUrl(url))
                .placeholder(R.drawable.bg_default_682_311)
                .error(R.drawable.bg_default_682_311)
                .size(345, 156)
                .radius(4)
                .build();
        ImageLoader.getInstance().load(fragment, request);

        //处理点赞计数
        int praiseCount = newsBean.praisecount;
        // String.valueOf matters here: passing the bare int to setText would make it be read as a
        // string resource id.
        imageHoler.tvMutileTypeImageLikeCount.setText(String.valueOf(praiseCount));

        //新闻点击事件
        imageHoler.cvMutileTypeImageNews.setOnClickListener(v -> onImageNewsClicked(newsBean, v));
    }

    /**
     * Fills one text row; position is used only to decide whether the divider above the row is
     * drawn.
     */
    private void bindTextNews(NewsListTextHoler textHoler, int position, ChannelNewsListBean.ResultBean newsBean) {
        //初始时默认显示分割线，第一个item隐藏
        textHoler.vMutileTypeTextNewsLine.setVisibility(View.VISIBLE);
        // The divider is set back to VISIBLE first because holders are recycled; without that
        // reset, a holder that once served position 0 would keep its divider hidden at every later
        // position.
        if (position == 0) {
            textHoler.vMutileTypeTextNewsLine.setVisibility(View.GONE);
        }

        //处理新闻标题
        String desc = StringFormatter.getInstance().format(newsBean.titlefull);
        textHoler.tvMutileTypeTextNewsDesc.setText(desc);

        //处理banner图片
        String url = "";
        if (newsBean.banner != null) {
            url = newsBean.banner.preurl + "/316_228"
                    + newsBean.banner.path;
        }

        //处理图片
        ImageRequest request = new ImageRequest.Builder(textHoler.ivMutileTypeTextNewsPic,
                ImageUrlUtils.getImageUrl(url))
                .placeholder(R.drawable.bg_default_316_228)
                .error(R.drawable.bg_default_316_228)
                .size(158, 114)
                .radius(4)
                .build();
        ImageLoader.getInstance().load(fragment, request);

        //处理发布时间
        String createTime = DateFormatter.getInstance().format(newsBean.publishdate);
        String createTimeText = StringFormatter.getInstance().format(createTime);
        textHoler.tvMutileTypeTextNewsCreateTime.setText(createTimeText);

        //处理来源
        String from = StringFormatter.getInstance().format(newsBean.sourcedesc);
        textHoler.tvMutileTypeTextNewsFrom.setText(from);

        //处理点赞数
        String likeCount = String.valueOf(newsBean.praisecount);
        textHoler.tvMutileTypeTextNewsLikeCount.setText(likeCount);

        //新闻点击事件
        textHoler.llMutileTypeTextNews.setOnClickListener(v -> onTextNewsClicked(newsBean, v));
    }

    /**
     * Both click paths ignore the clicked view and deliver only the bean; with no listener set, or
     * after release, a tap does nothing.
     */
    private void onTextNewsClicked(ChannelNewsListBean.ResultBean newsBean, View view) {
        if (listener != null) {
            listener.onItemClick(newsBean);
        }
    }

    private void onImageNewsClicked(ChannelNewsListBean.ResultBean newsBean, View view) {
        if (listener != null) {
            listener.onItemClick(newsBean);
        }
    }

    /**
     * Call this when the hosting screen goes away; afterwards inflation and image loads would
     * receive a null context and fragment, so the adapter must not be bound again.
     */
    public void release() {
        listener = null;
        fragment = null;
        context = null;
    }

    public void setOnItemClickListener(NewsItemClickListener listener) {
        this.listener = listener;
    }

    public void setNewsList(List<ChannelNewsListBean.ResultBean> newsList) {
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    public void appendNewsList(List<ChannelNewsListBean.ResultBean> newsList) {
        // A null or empty input leaves both the list and the display unchanged.
        if (ListUtils.isEmpty(newsList)) {
            return;
        }
        this.newsList.addAll(newsList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setNewsList is
        // called.
        if (ListUtils.isEmpty(newsList)) {
            return 0;
        }
        return newsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position gets the banner layout; the choice depends on the position
        // alone, not on the item's data.
        if (position == 0) {
            return VIEW_TYPE_IMAGE;
        }
        return VIEW_TYPE_TEXT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type, which gives the same result
        // because each view type inflates its own holder class.
        ChannelNewsListBean.ResultBean newsBean = newsList.get(position);
        if (holder instanceof NewsListTextHoler) {
            bindTextNews((NewsListTextHoler) holder, position, newsBean);
        } else if (holder instanceof NewsListImageHoler) {
            bindImageNews((NewsListImageHoler) holder, newsBean);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params with attachToRoot false, since RecyclerView
        // attaches the item view itself.
        if (viewType == VIEW_TYPE_TEXT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_news_list_text, parent, false);
            return new NewsListTextHoler(view);
        } else if (viewType == VIEW_TYPE_IMAGE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_news_list_image, parent, false);
            return new NewsListImageHoler(view);
        } else {
            return null;
        }
    }

    class NewsListTextHoler extends RecyclerView.ViewHolder {

        @BindView(R.id.v_mutile_type_text_news_line)
        View vMutileTypeTextNewsLine;

        @BindView(R.id.tv_mutile_type_text_news_desc)
        TextView tvMutileTypeTextNewsDesc;

        @BindView(R.id.tv_mutile_type_text_news_from)
        TextView tvMutileTypeTextNewsFrom;

        @BindView(R.id.iv_mutile_type_text_news_pic)
        ImageView ivMutileTypeTextNewsPic;

        @BindView(R.id.tv_mutile_type_text_news_create_time)
        TextView tvMutileTypeTextNewsCreateTime;

        @BindView(R.id.tv_mutile_type_text_news_like_count)
        TextView tvMutileTypeTextNewsLikeCount;

        @BindView(R.id.ll_mutile_type_text_news)
        ConstraintLayout llMutileTypeTextNews;

        NewsListTextHoler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class NewsListImageHoler extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_mutile_type_image_pic)
        ImageView ivMutileTypeImagePic;

        @BindView(R.id.tv_mutile_type_image_like_count)
        TextView tvMutileTypeImageLikeCount;

        @BindView(R.id.tv_mutile_type_image_title)
        TextView tvMutileTypeImageTitle;

        @BindView(R.id.cv_mutile_type_image_news)
        ConstraintLayout cvMutileTypeImageNews;

        NewsListImageHoler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface NewsItemClickListener {
        void onItemClick(ChannelNewsListBean.ResultBean newsBean);
    }
}
