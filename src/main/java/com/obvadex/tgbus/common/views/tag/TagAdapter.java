package com.obvadex.tgbus.common.views.tag;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a GameTagLayout, one per item of the list it is given (none for a
 * null list).
 */
public abstract class TagAdapter<T> {

    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(BaseGameTagLayout parent, int position, Object item);
}
