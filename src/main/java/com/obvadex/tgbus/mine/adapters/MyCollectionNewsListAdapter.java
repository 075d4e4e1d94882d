/*
 * Shows the user's collected news articles in a RecyclerView. setNews supplies the list and
 * refreshes the view, and RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand
 * off to createHolder and bindHolder. Each row gets a title, a banner image loaded through
 * ImageLoader with the given fragment, a formatted publish date, a source and a count. A tap on
 * the row goes to the listener set by setOnItemClickListener.
 */
package com.obvadex.tgbus.mine.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.obvadex.tgbus.mine.beans.MyColloectionsListBean;

import java.util.List;

public class MyCollectionNewsListAdapter extends RecyclerView.Adapter {
    /**
     * Used to get the LayoutInflater in createHolder.
     */
    private Context context;
    private Fragment fragment;
    /**
     * Kept exactly as passed to setNews. It is null until then, and getItemCount counts null as
     * zero items.
     */
    private List<MyColloectionsListBean.ResultBean.NewsBean.ArrBean> newsList;
    private NewsItemClickListener listener;

    public MyCollectionNewsListAdapter(Context context, Fragment fragment) {
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * 资讯点击事件.
     */
    private void onNewsClick(MyColloectionsListBean.ResultBean.NewsBean.ArrBean data, View v) {
        if (listener != null) {
            listener.onItemClick(data);
        }
    }

    public MyHolder createHolder(final ViewGroup parent, int viewType) {
        // Inflated against parent without attaching it, so the parent's layout params apply and
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_news_list, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    public void bindHolder(final MyHolder holder, final int position) {
        final MyColloectionsListBean.ResultBean.NewsBean.ArrBean data = newsList.get(position);
        // Reset on every bind because holders are recycled. The divider is hidden only for the
        // first row.
        holder.vItemNewsListLine.setVisibility(View.VISIBLE);
        if (position == 0) {
            holder.vItemNewsListLine.setVisibility(View.GONE);
        }
        holder.tvItemNewsListDetails.setText(StringFormatter.getInstance().format(data.titlefull));

        // With no banner the URL stays empty. Otherwise it is built as preurl + "/316_228" + path,
        // so preurl "P" and path "/a.jpg" give "P/316_228/a.jpg".
        String url = "";
        if (data.banner != null) {
            url = data.banner.preurl + "/316_228" + data.banner.path;
        }
        ImageRequest request = new ImageRequest.Builder(holder.ivItemNewsListPic,
                ImageUrlUtils.getImageUrl(url))
                .placeholder(R.drawable.bg_default_316_228)
                .error(R.drawable.bg_default_316_228)
                .size(158, 92)
                .radius(4)
                .build();
        ImageLoader.getInstance().load(fragment, request);

        // The publish date goes through DateFormatter first, and its result then goes through
        // StringFormatter.
        holder.tvItemNewsListCreateTime.setText(StringFormatter.getInstance().format(DateFormatter.getInstance().format(data.publishdate)));
        holder.tvItemNewsListFrom.setText(StringFormatter.getInstance().format(data.sourcedesc));
        // Shows data.commentnum as a plain decimal number.
        holder.tvItemNewsListCreateLikeCount.setText(String.valueOf(data.commentnum));
        // Captures this bind's data; a rebind replaces the listener, so the click always matches
        // the row's current article.
        holder.llItemNewsList.setOnClickListener((v) -> {
            onNewsClick(data, v);
        });
    }

    public void setOnItemClickListener(NewsItemClickListener listener) {
        this.listener = listener;
    }


    public void setNews(List<MyColloectionsListBean.ResultBean.NewsBean.ArrBean> newsList) {
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list as well as an empty one.
        if (ListUtils.isEmpty(newsList)) {
            return 0;
        }
        return newsList.size();
    }


    // 界面选择项目
    public interface NewsItemClickListener {
        void onItemClick(MyColloectionsListBean.ResultBean.NewsBean.ArrBean data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because onCreateViewHolder builds each holder through createHolder, which
        // returns MyHolder.
        bindHolder((MyHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class MyHolder extends RecyclerView.ViewHolder {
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
        RelativeLayout llItemNewsList;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
