/*
 * Shows a ranked list of collected games in a RecyclerView. setGames supplies the list and
 * refreshes the view. RecyclerView then calls onCreateViewHolder and onBindViewHolder, which hand
 * off to createHolder and bindHolder. bindHolder fills each row with names, a numbered rank badge
 * and a cover image. The image is loaded through ImageLoader with the fragment given to the
 * constructor. A click on the row is passed to the listener set by setOnItemClickListener.
 */
package com.obvadex.tgbus.mine.adapters;

import android.support.v4.app.Fragment;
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
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.mine.beans.MyColloectionsListBean;

import java.util.List;

public class MyCollectionGameListAdapter extends RecyclerView.Adapter {

    /**
     * Holds the list exactly as passed to setGames, not a copy. It is null until then, and
     * getItemCount treats null as empty.
     */
    private List<MyColloectionsListBean.ResultBean.GamesBean.ArrBeanX> gameList;
    /**
     * May stay null, in which case row clicks are ignored in onGameClick.
     */
    private GameItemClickListener listener;
    private Fragment fragment;

    public MyCollectionGameListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }


    /**
     * 游戏点击事件.
     */
    private void onGameClick(MyColloectionsListBean.ResultBean.GamesBean.ArrBeanX data, View v) {
        if (listener != null) {
            listener.onItemClick(data);
        }
    }

    public MyHolder createHolder(final ViewGroup parent, int viewType) {
        // Inflated with no parent; RecyclerView attaches the row itself later.
        View view = View.inflate(parent.getContext(), R.layout.item_fragment_my_collection_game_list, null);
        return new MyHolder(view);
    }


    /**
     * Every piece of view state is set on each call because holders are reused for other
     * positions. A setting made for one row would otherwise carry over to the next row shown in
     * that holder.
     */
    public void bindHolder(final MyHolder holder, final int position) {
        // The score view is hidden on every row of this list.
        holder.ivItemGameTopListEnglishScore.setVisibility(View.GONE);
        final MyColloectionsListBean.ResultBean.GamesBean.ArrBeanX data = gameList.get(position);
        // Reset to visible first, so a holder that earlier showed row 0 does not keep its hidden
        // divider. Only position 0 has no line above it.
        holder.vItemGameTopListLine.setVisibility(View.VISIBLE);
        if (position == 0) {
            holder.vItemGameTopListLine.setVisibility(View.GONE);
        }

        holder.ivItemGameTopListName.setText(StringFormatter.getInstance().format(data.name));
        holder.ivItemGameTopListEnglishName.setText(StringFormatter.getInstance().format(data.enname));
        holder.ivItemGameTopListPosition.setBackgroundResource(R.drawable.bg_game_top_list_number);
        // Positions 0 to 2 keep the normal badge and later positions get the gray one. For
        // example, position 2 shows "3" on the normal background, and position 3 shows "4" on
        // gray.
        if (position > 2) {
            holder.ivItemGameTopListPosition.setBackgroundResource(R.drawable.bg_game_top_list_number_gray);
        }
        // The badge shows the rank, counted from 1.
        holder.ivItemGameTopListPosition.setText(String.valueOf(position + 1));
        // The lambda captures this bind's data, and each rebind replaces the listener, so a click
        // reports the game currently shown in the row.
        holder.rlItemGameTopList.setOnClickListener((v) -> {
            onGameClick(data, v);
        });
        // The URL stays empty when the game has no covers; otherwise the first cover's src is
        // used.
        String url = "";
        if (!ListUtils.isEmpty(data.covers)) {
            url = data.covers.get(0).src;
        }
        ImageRequest request = new ImageRequest.Builder(holder.ivItemGameTopListBanner,
                ImageUrlUtils.getImageUrl(url))
                .placeholder(R.drawable.bg_default_146_147).size(73, 73)
                .error(R.drawable.bg_default_146_147)
                .radius(4)
                .build();
        ImageLoader.getInstance().load(fragment, request);
    }


    public void setOnItemClickListener(GameItemClickListener listener) {
        this.listener = listener;
    }


    public void setGames(List<MyColloectionsListBean.ResultBean.GamesBean.ArrBeanX> gameList) {
        this.gameList = gameList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Covers both a null list (before setGames is called) and an empty one.
        if (ListUtils.isEmpty(gameList)) {
            return 0;
        }
        return gameList.size();
    }


    public interface GameItemClickListener {
        /**
         * 点击事件
         */
        void onItemClick(MyColloectionsListBean.ResultBean.GamesBean.ArrBeanX data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a MyHolder each time.
        bindHolder((MyHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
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
        @BindView(R.id.rl_item_game_top_list)
        RelativeLayout rlItemGameTopList;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
