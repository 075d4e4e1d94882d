package com.obvadex.tgbus.common.views.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * A tag layout filled from a TagAdapter: one child per tag, in list order.
 */
public class GameTagLayout extends BaseGameTagLayout {

    public GameTagLayout(Context context) {
        this(context, null);
    }

    public GameTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the tags shown with the adapter's, each with a small gap to its right and below.
     */
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        int gap = Math.round(4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = gap;
            params.bottomMargin = gap;
            addView(adapter.getView(this, i, adapter.getItem(i)), params);
        }
    }
}
