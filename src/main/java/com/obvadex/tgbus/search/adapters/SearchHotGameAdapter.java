/*
 * Fills a list with a fixed ten rows inflated from the hot-game item layout. Binding sets nothing,
 * so each row shows the layout exactly as inflated.
 */
package com.obvadex.tgbus.search.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.tgbus.R;

/**
 * 热门游戏适配器
 */

public class SearchHotGameAdapter extends RecyclerView.Adapter {

    private Context context;


    public SearchHotGameAdapter(Context context) {
        this.context = context;

    }

    public HotGameHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_search_hotgame, null);
        HotGameHolder holder = new HotGameHolder(view);
        return holder;
    }

    /**
     * No data is written into the row, so recycled holders need no reset.
     */
    public void bindHolder(HotGameHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
            // The row count is a constant 10 and depends on no data.
            return 10;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HotGameHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Keeps no view references, since binding reads none.
     */
    class HotGameHolder extends RecyclerView.ViewHolder {

        public HotGameHolder(View itemView) {
            super(itemView);
        }
    }
}
