package com.obvadex.tgbus.common.views.recyclerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A RecyclerView with pull-to-refresh and load-more. Pulling down past a set distance while at the
 * top starts a refresh; scrolling down to the last item asks for more. Each stays in progress, and
 * blocks the other, until reSetStatus(). A line of text above the first item (refreshing) and below
 * the last (loading, or no more data) shows the state.
 */
public class YRecyclerView extends RecyclerView {

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private OnRefreshAndLoadMoreListener listener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private final int pullDistance;
    private final int statusHeight;
    private final Paint statusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YRecyclerView(Context context) {
        this(context, null);
    }

    public YRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        pullDistance = Math.round(64 * density);
        statusHeight = Math.round(40 * density);
        statusPaint.setColor(Color.GRAY);
        statusPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        statusPaint.setTextAlign(Paint.Align.CENTER);
        addItemDecoration(new StatusDecoration());
    }

    public void setRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.listener = listener;
    }

    public void unRegisterRefreshAndLoadMoreListener() {
        listener = null;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        invalidateItemDecorations();
    }

    /**
     * With true, load-more stops asking (and one in progress ends) until reSetStatus().
     */
    public void setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        if (noMore) {
            loadingMore = false;
        }
        invalidateItemDecorations();
    }

    /**
     * Ends a refresh or load-more in progress and clears the no-more-data mark, so a list that
     * starts over (a refresh, a new keyword) can load more again.
     */
    public void reSetStatus() {
        refreshing = false;
        loadingMore = false;
        noMoreData = false;
        invalidateItemDecorations();
    }

    /**
     * Shows the refresh line and starts a refresh, as a pull would.
     */
    public void showRefreshHead() {
        startRefresh();
    }

    private void startRefresh() {
        if (listener == null || !refreshEnabled || refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        invalidateItemDecorations();
        listener.onRefresh();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP
                && e.getY() - downY > pullDistance && !canScrollVertically(-1)) {
            startRefresh();
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy <= 0 || listener == null || !loadMoreEnabled || noMoreData || loadingMore || refreshing
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            loadingMore = true;
            invalidateItemDecorations();
            // Brings the loading line, added below the last item, into view.
            post(() -> scrollBy(0, statusHeight));
            listener.onLoadMore();
        }
    }

    private String footerText() {
        if (!loadMoreEnabled) {
            return null;
        }
        return loadingMore ? "正在加载…" : noMoreData ? "没有更多了" : null;
    }

    /**
     * Makes room for, and draws, the state lines above the first item and below the last.
     */
    private class StatusDecoration extends ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int position = parent.getChildAdapterPosition(view);
            outRect.set(0, position == 0 && refreshing ? statusHeight : 0, 0,
                    position == state.getItemCount() - 1 && footerText() != null ? statusHeight : 0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            float textOffset = (statusPaint.descent() + statusPaint.ascent()) / 2;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position == 0 && refreshing) {
                    c.drawText("正在刷新…", parent.getWidth() / 2f, child.getTop() - statusHeight / 2f - textOffset, statusPaint);
                }
                String footer = footerText();
                if (position == state.getItemCount() - 1 && footer != null) {
                    c.drawText(footer, parent.getWidth() / 2f, child.getBottom() + statusHeight / 2f - textOffset, statusPaint);
                }
            }
        }
    }
}
