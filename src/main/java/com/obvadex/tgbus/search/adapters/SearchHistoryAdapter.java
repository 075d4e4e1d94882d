/*
 * Shows saved search keywords as rows, each with a close icon. A tap on a row hands its keyword to
 * the HistoryClickListener. A tap on the icon removes the keyword from SearchHistoryStore and from
 * the adapter's list, then animates the removal and rebinds the rows that follow. The list passed
 * to the constructor is the one that removal changes.
 */
package com.obvadex.tgbus.search.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvadex.base.utils.ListUtils;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.utils.SearchHistoryStore;

import java.util.List;

/**
 * 搜索历史记录适配器
 */

public class SearchHistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> historyList;
    private HistoryClickListener historyListener;

    /**
     * The list is held, not copied, so the caller's list shrinks as rows are removed.
     */
    public SearchHistoryAdapter(Context context, List historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    public HistoryHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_search_history, null);
        HistoryHolder holder = new HistoryHolder(view);
        return holder;
    }

    /**
     * The click listeners capture this bind-time position. That is why the rows after a removed
     * one must be rebound to pick up their new indices.
     */
    public void bindHolder(HistoryHolder holder, final int position) {
        holder.nameText.setText(historyList.get(position));
        holder.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored entry is removed while position still points at it; after the list
                // removal, the same index names the next keyword.
                SearchHistoryStore.remove(historyList.get(position));
                historyList.remove(position);
                notifyItemRemoved(position);
                // The rows from the removed one to the end rebind: removing index 1 of 5 rebinds
                // rows 1 to 3.
                notifyItemRangeChanged(position, historyList.size() - position);
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No null check here: setOnHistoryClickListener must be called before any row is
                // tapped.
                historyListener.onHistoryClick(historyList.get(position));
            }
        });
    }

    public void setOnHistoryClickListener(HistoryClickListener listener) {
        this.historyListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows.
        if (!ListUtils.isEmpty(historyList)) {
            return historyList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HistoryHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The row's three views are found once, when the holder is created, and reused on every
     * rebind.
     */
    class HistoryHolder extends RecyclerView.ViewHolder {
        private ImageView closeIcon;
        private TextView nameText;
        private RelativeLayout itemLayout;

        public HistoryHolder(View itemView) {
            super(itemView);
            closeIcon = itemView.findViewById(R.id.hot_close_icon);
            nameText = itemView.findViewById(R.id.hot_name);
            itemLayout = itemView.findViewById(R.id.rl_item_layout);
        }
    }

    public interface HistoryClickListener {
        void onHistoryClick(String keyword);
    }
}
