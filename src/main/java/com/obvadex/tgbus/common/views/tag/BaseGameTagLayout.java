package com.obvadex.tgbus.common.views.tag;

import android.content.Context;
import android.util.AttributeSet;

import com.obvadex.tgbus.gamelibrary.views.FlowViewGroup;

/**
 * The flow layout that holds a game's tags: left to right, wrapping to a new row when full.
 */
public class BaseGameTagLayout extends FlowViewGroup {

    public BaseGameTagLayout(Context context) {
        this(context, null);
    }

    public BaseGameTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
