/*
 * Shows game search results as rows with a cover image, name, English name, score and theme tags.
 * setResults installs the list and refreshes the whole view. onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder, which inflate the row and fill it from
 * the ResultBean at that position. A tap on a row is passed to the GameItemClickListener with that
 * row's bean, if a listener has been set.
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
import com.obvadex.base.utils.ListUtils;
import com.obvadex.base.utils.StringFormatter;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.TgBusApplication;
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.common.views.tag.BaseGameTagLayout;
import com.obvadex.tgbus.common.views.tag.GameTagLayout;
import com.obvadex.tgbus.common.views.tag.TagAdapter;
import com.obvadex.tgbus.search.beans.SearchGameBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果游戏列表
 */

public class SearchGameListAdapter extends RecyclerView.Adapter {

    /**
     * May be null before setResults is called; getItemCount then reports 0, so bindHolder is never
     * reached.
     */
    private List<SearchGameBean.ResultBean> results;
    private GameItemClickListener itemClickListener;

    /**
     * A tap with no listener registered is ignored.
     */
    private void notifyItemClick(SearchGameBean.ResultBean goodsList, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(goodsList);
        }
    }

    public MyHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_fragment_game_search_list, null);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    public void bindHolder(MyHolder holder, int position) {
        final SearchGameBean.ResultBean resultBean = results.get(position);


        // Rows are recycled, so the divider is reset to visible first. Otherwise a holder once
        // bound at position 0 and reused at position 3 would keep its line hidden.
        holder.vItemGameTopListLine.setVisibility(View.VISIBLE);

        if (position == 0) {
            holder.vItemGameTopListLine.setVisibility(View.GONE);
        }

        // The cover URL joins preurl, "/146_147" and path before ImageUrlUtils sees it. For
        // example, preurl "a" and path "/b.jpg" give "a/146_147/b.jpg". The same drawable shows
        // while loading and on failure.
        ImageRequest request = new ImageRequest.Builder(holder.ivItemGameTopListBanner,
                ImageUrlUtils.getImageUrl(resultBean.cover.preurl + "/146_147" + resultBean.cover.path))
                .placeholder(R.drawable.bg_default_146_147)
                .error(R.drawable.bg_default_146_147)
                .radius(2)
                .rounded(true)
                .build();

        ImageLoader.getInstance().load(TgBusApplication.getContext(), request);


        // Name, English name and score each go through StringFormatter before display.
        holder.ivItemGameTopListName.setText(StringFormatter.getInstance().format(resultBean.name));
        holder.ivItemGameTopListEnglishName.setText(StringFormatter.getInstance().format(resultBean.enname));
        holder.ivItemGameTopListEnglishScore.setText(StringFormatter.getInstance().format(resultBean.score));


       // themes must be non-null: the ArrayList copy constructor throws on null. Copying lets the
       // tag adapter hold its own list.
       List<String> tagList = new ArrayList<>(resultBean.themes);
        // A new tag adapter is built on every bind, so a recycled row never shows the previous
        // game's tags.
        TagAdapter tagAdapter = new TagAdapter(tagList) {
            public View createTagView(BaseGameTagLayout parent, int position, String o) {
                TextView tv = (TextView) View.inflate(parent.getContext(), R.layout.item_game_top_list_tag, null);
                tv.setText(o);
                return tv;
            }

            @Override
            public View getView(BaseGameTagLayout parent, int position, Object o) {
                // Items are cast to String, which holds because the list was built from themes as
                // List<String>.
                return createTagView(parent, position, (String) o);
            }
        };




        holder.gtlItemGameTopListTag.setAdapter(tagAdapter);


        // The listener is replaced on each bind and captures this bean, so a tap reports the game
        // the row currently shows.
        holder.rlItemGameTopList.setOnClickListener(view -> SearchGameListAdapter.this.notifyItemClick(resultBean, view));
    }

    public void setOnItemClickListener(GameItemClickListener GameItemClickListener) {
        this.itemClickListener = GameItemClickListener;
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setResults(List<SearchGameBean.ResultBean> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list both count as zero rows.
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

    public interface GameItemClickListener {
        void onItemClick(SearchGameBean.ResultBean resultBean);
    }

    /**
     * Its fields are filled by ButterKnife.bind from the generated view binding, so each one is
     * non-null after construction.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v_item_game_top_list_line)
        View vItemGameTopListLine;
        @BindView(R.id.iv_item_game_top_list_banner)
        ImageView ivItemGameTopListBanner;
        @BindView(R.id.iv_item_game_top_list_name)
        TextView ivItemGameTopListName;
        @BindView(R.id.iv_item_game_top_list_english_name)
        TextView ivItemGameTopListEnglishName;
        @BindView(R.id.iv_item_game_top_list_english_score)
        TextView ivItemGameTopListEnglishScore;
        @BindView(R.id.gtl_item_game_top_list_tag)
        GameTagLayout gtlItemGameTopListTag;
        @BindView(R.id.rl_item_game_top_list)
        RelativeLayout rlItemGameTopList;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
