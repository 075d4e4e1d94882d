/*
 * Shows news search results as rows with a title, banner, display date, first author and praise
 * count. setResults installs the list and redraws. The create and bind overrides delegate to
 * createHolder and bindHolder, which inflate a row and fill it from the bean at that position. A
 * tap on a row reaches the NewsItemClickListener with the row's bean when a listener is set.
 */
package com.obvadex.tgbus.search.adapters;

import android.support.v7.widget.RecyclerView;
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
import com.obvadex.tgbus.TgBusApplication;
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.search.beans.SearchNewsBean;

import java.util.List;

/**
 * 搜索结果新闻列表
 */

public class SearchNewsListAdapter extends RecyclerView.Adapter {

    /**
     * Null until setResults is called; getItemCount then returns 0, so no bind reads it.
     */
    private List<SearchNewsBean.ResultBean> results;
    private NewsItemClickListener itemClickListener;

    /**
     * Ignores taps when no listener has been registered.
     */
    private void notifyItemClick(SearchNewsBean.ResultBean resultsBean, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(resultsBean);
        }
    }

    public MyHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_news_list, null);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    public void bindHolder(MyHolder holder, int position) {
        final SearchNewsBean.ResultBean resultBean = results.get(position);

        // The divider is reset on every bind because holders are recycled; only the row at
        // position 0 hides it.
        holder.vItemNewsListLine.setVisibility(View.VISIBLE);

        if (position == 0) {
            holder.vItemNewsListLine.setVisibility(View.GONE);
        }

        // The full title is shown, passed through StringFormatter.
        holder.tvItemNewsListDetails.setText(StringFormatter.getInstance().format(resultBean.titlefull));


        // The banner URL is preurl plus "/146_147" plus path. For example, "a" and "/b.jpg" give
        // "a/146_147/b.jpg" before ImageUrlUtils processes it.
        ImageRequest request = new ImageRequest.Builder(holder.ivItemNewsListPic,
                ImageUrlUtils.getImageUrl(resultBean.banner.preurl + "/146_147" + resultBean.banner.path))
                .placeholder(R.drawable.bg_default_316_228)
                .error(R.drawable.bg_default_316_228)
                         .build()
                ;

        ImageLoader.getInstance().load(TgBusApplication.getContext(), request);

        // The display date is formatted by DateFormatter first and then by StringFormatter.
        holder.tvItemNewsListCreateTime.setText(StringFormatter.getInstance().format(DateFormatter.getInstance().format(resultBean.displaydate)));
        // Only the first author is shown. With no authors the text is cleared.
        if (!ListUtils.isEmpty(resultBean.author)) {
            holder.tvItemNewsListFrom.setText(StringFormatter.getInstance().format(resultBean.author.get(0)));
        } else {
            holder.tvItemNewsListFrom.setText("");
        }
        // String.valueOf gives the text form of the count, so setText receives a CharSequence.
        holder.tvItemNewsListCreateLikeCount.setText(String.valueOf(resultBean.praisecount));
        // Set on each bind and capturing this bean, so a tap reports the article the row currently
        // shows.
        holder.llItemNewsList.setOnClickListener(view -> SearchNewsListAdapter.this.notifyItemClick(resultBean, view));
    }

    public void setOnItemClickListener(NewsItemClickListener NewsItemClickListener) {
        this.itemClickListener = NewsItemClickListener;
    }

    /**
     * Stores the caller's list reference and redraws all rows.
     */
    public void setResults(List<SearchNewsBean.ResultBean> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Both a null and an empty list give zero rows.
        if (ListUtils.isEmpty(results)) {
            return 0;
        }
        return results.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface NewsItemClickListener {
        void onItemClick(SearchNewsBean.ResultBean resultBean);
    }

    /**
     * Its fields are assigned by ButterKnife.bind through the generated view binding.
     */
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
