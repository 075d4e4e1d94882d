/*
 * Lays out children left to right and starts a new row when the next child, margins included,
 * would pass the available width. onMeasure measures every child, works out each one's frame into
 * the map and sets the group's own size. onLayout only replays those stored frames, so it relies
 * on a measure pass having filled the map first.
 */
package com.obvadex.tgbus.gamelibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FlowViewGroup extends ViewGroup {
    /**
     * Child frames from the last onMeasure, with margins already removed; created on the first
     * measure and cleared on every later one, so removed children drop out.
     */
    private Map<View, ChildViewPosition> map;
    private class ChildViewPosition {
        int left, right, top, bottom;

        public ChildViewPosition(int left, int top, int right, int bottom) {
            super();
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }
    }

    public FlowViewGroup(Context context) {
        this(context, null);
    }

    public FlowViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams (){
        // Children added without params get MarginLayoutParams, so onMeasure can read margins for
        // them.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Iterator<View> iterator = map.keySet().iterator();
        while (iterator.hasNext()){
            View child = iterator.next();
            ChildViewPosition value = map.get(child);
            child.layout(value.left, value.top, value.right, value.bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(map == null){
            map = new HashMap<View, ChildViewPosition>();
        }else{
            map.clear();
        }
        //测量子View
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        //父容器给出的宽高及测量模式
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // lineWidth and lineHeight track the current row; totalWidth is the widest finished row
        // and totalHeight is the sum of finished row heights, which is the top of the current row.
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int totalWidth = 0;
        int cCount = getChildCount();
        for (int i = 0 ; i < cCount; i++){
            View child = getChildAt(i);
            MarginLayoutParams params;
            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                params = (MarginLayoutParams) child.getLayoutParams();
            } else {
                params = new MarginLayoutParams(child.getLayoutParams());
            }
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = child.getMeasuredHeight() + params.bottomMargin + params.topMargin;
            // Example: sizeWidth 300 and three children 120 wide each. The first two fit (240),
            // but the third gives 240+120=360>300 and starts a new row at x=0. A first child wider
            // than sizeWidth also lands here, but lineHeight is still 0, so it stays on the top
            // row.
            if (lineWidth + childWidth > sizeWidth ){
                //换行
                totalWidth = Math.max(totalWidth, lineWidth);//更新最大的宽
                totalHeight += lineHeight;//更新高
                //存储坐标
                map.put(child, new ChildViewPosition(params.leftMargin + 0, totalHeight + params.topMargin, childWidth - params.rightMargin, totalHeight + childHeight - params.bottomMargin));
                //重置换行line
                lineWidth = childWidth;
                lineHeight = childHeight;
            }else{
                //存储坐标
                map.put(child, new ChildViewPosition(params.leftMargin + lineWidth, totalHeight + params.topMargin, lineWidth + childWidth - params.rightMargin, totalHeight + childHeight - params.bottomMargin));
                //更新lineWidth .lineHeight
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The last row is never closed by a wrap, so it is added here; with no children both
            // totals stay 0.
            if(i == cCount - 1){
                totalWidth = Math.max(totalWidth, lineWidth);
                totalHeight += lineHeight;
            }
        }
        //EXACTLY模式下使用父容器给定的宽高
        totalWidth = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : totalWidth;
        totalHeight = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : totalHeight;
        //设置宽高
        setMeasuredDimension(totalWidth, totalHeight);
    }
}
