/*
 * Shows a ranked list of games in a RecyclerView, one row per HotSellBean. setBeans replaces the
 * list and redraws; onCreateViewHolder and onBindViewHolder hand off to createHolder and
 * bindHolder, which inflate a row and fill it with the game's image, names, rank badge, score and
 * tags. A click on a row's layout passes that row's bean to the listener set through
 * setOnItemClickListener, if one is set.
 */
package com.obvadex.tgbus.gamelibrary.adapters;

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
import com.obvadex.tgbus.common.utils.ScoreFormatter;
import com.obvadex.tgbus.common.views.tag.BaseGameTagLayout;
import com.obvadex.tgbus.common.views.tag.GameTagLayout;
import com.obvadex.tgbus.common.views.tag.TagAdapter;
import com.obvadex.tgbus.gamelibrary.beans.GameTopListBean;

import java.util.ArrayList;

public class GameTopListAdapter extends RecyclerView.Adapter {

    /**
     * Set only by setBeans and held by reference; the rank shown in each row comes from its index
     * in this list.
     */
    private ArrayList<GameTopListBean.ResultBean.HotSellBean> beans;

    /**
     * Optional; while null, row clicks do nothing.
     */
    private OnItemClickListener itemClickListener;

    public GameTopListAdapter() {
    }

    /**
     * Only the bean reaches the listener; view is not forwarded.
     */
    private void dispatchItemClick(GameTopListBean.ResultBean.HotSellBean bean, View view) {
        if (itemClickListener != null)
            itemClickListener.onItemClick(bean);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // All rows use one layout, so type has no effect on the holder made.
        return createHolder(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // The cast holds because createHolder returns only MyHolder instances.
        bindHolder((MyHolder) viewHolder, pos);
    }

    @Override
    public int getItemCount() {
        if (ListUtils.isEmpty(beans)) {
            return 0;
        }
        return beans.size();
    }

    public MyHolder createHolder(ViewGroup viewGroup, int type) {
        // Inflated with a null parent, so the XML root's layout_ attributes are not resolved
        // against the RecyclerView.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_game_list_details, null);
        return new MyHolder(view);
    }

    public void bindHolder(MyHolder holder, int pos) {
        GameTopListBean.ResultBean.HotSellBean bean = beans.get(pos);
        // Visible is restored before the position check because holders are recycled; without it a
        // holder first used for position 0 would keep its divider hidden on later rows.
        holder.vItemGameTopListLine.setVisibility(View.VISIBLE);
        if (pos == 0) {
            holder.vItemGameTopListLine.setVisibility(View.GONE);
        }
        // Stays empty when bean.pic is null.
        String imgUrl = "";
        if (bean.pic != null) {
            // Puts a size segment between host prefix and path: prefix P with path /x.jpg gives
            // P/146_147/x.jpg.
            imgUrl = bean.pic.preurl + "/" + "146_147" + bean.pic.path;
        }
        final ImageRequest imageRequest = new ImageRequest.Builder(holder.ivItemGameTopListBanner
                , ImageUrlUtils.getImageUrl(imgUrl))
                .placeholder(R.drawable.bg_default_146_147)
                .error(R.drawable.bg_default_146_147)
                .size(117, 117)
                .radius(2)
                .centerCrop(true)
                .build();
        // Loaded against the application context, not a fragment or activity.
        ImageLoader.getInstance().load(TgBusApplication.getAppContext(), imageRequest);
        holder.ivItemGameTopListName.setText(StringFormatter.getInstance().format(bean.title));
        holder.ivItemGameTopListEnglishName.setText(StringFormatter.getInstance().format(bean.title_alt));
        // Default badge first, then gray from the fourth row on: positions 0 to 2 keep the first
        // drawable and position 3 turns gray; the reset matters because a recycled holder may
        // carry the gray background.
        holder.ivItemGameTopListPosition.setBackgroundResource(R.drawable.bg_game_top_list_number);
        if (pos > 2) {
            holder.ivItemGameTopListPosition.setBackgroundResource(R.drawable.bg_game_top_list_number_gray);
        }
        // One-based rank: position 0 shows 1, position 3 shows 4.
        holder.ivItemGameTopListPosition.setText(String.valueOf(pos + 1));

        // The score text is still filled in below, but the view is hidden in every row.
        holder.ivItemGameTopListEnglishScore.setVisibility(View.GONE);
        holder.ivItemGameTopListEnglishScore.setText(StringFormatter.getInstance().format(ScoreFormatter.getInstance().format(bean.reviewscore)));

        // A fresh TagAdapter per bind builds one TextView from item_game_top_list_tag for each tag
        // string in bean.tags.
        final TagAdapter tagAdapter = new TagAdapter(bean.tags) {
            public View createTagView(BaseGameTagLayout parent, int pos, String data) {
                final TextView textView = (TextView) View.inflate(parent.getContext(), R.layout.item_game_top_list_tag, null);
                textView.setText(data);
                return textView;
            }

            @Override
            public View getView(BaseGameTagLayout parent, int position, Object t) {
                // Each tag object is cast to String; a tag of any other type throws
                // ClassCastException here.
                return createTagView(parent, position, (String) t);
            }
        };
        holder.gtlItemGameTopListTag.setAdapter(tagAdapter);

        // The lambda captures this bind's bean, and each bind replaces the listener, so a recycled
        // row reports the game it currently shows.
        holder.rlItemGameTopList.setOnClickListener(v -> dispatchItemClick(bean, v));
    }

    public interface OnItemClickListener {
        void onItemClick(GameTopListBean.ResultBean.HotSellBean hotSellBean);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the caller's list itself and redraws every row; later changes to that list show only
     * after another notify.
     */
    public void setBeans(ArrayList<GameTopListBean.ResultBean.HotSellBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_item_game_top_list_line)
        View vItemGameTopListLine;
        @BindView(R.id.iv_item_game_top_list_banner)
        ImageView ivItemGameTopListBanner;
        @BindView(R.id.iv_item_game_top_list_position)
        TextView ivItemGameTopListPosition;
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
            // Fills the @BindView fields from itemView, so bindHolder can use them as soon as the
            // holder exists.
            ButterKnife.bind(this, itemView);
        }
    }

}
