/*
 * ImageView that takes its width from the measure spec and sets its height to keep the drawable's
 * aspect ratio, falling back to normal measuring when no drawable is set.
 */
package com.obvadex.tgbus.news.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Drawable d = getDrawable();
        if (d != null) {
            // get current measured width of this view
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Calculate height by width to height ratio of the original drawable
            int height = (int) Math.ceil(width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            // Example: a width of 1080 with a 400×300 drawable gives ceil(1080×300/400) = 810.
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
