/*
 * Custom view that measures to width by height, 150 pixels each by default, without consulting the
 * parent's measure specs. It draws a filled blue disc with a white outlined circle of half the
 * radius at its centre.
 */
package com.obvadex.admediation.fw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FloatView extends View {

    public int width = 150;
    public int height = 150;
    public Paint paint = new Paint();

    public FloatView(Context context) {
        super(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#0D90CC"));
        // Centre and radius both come from width through integer division, so 150 gives centre
        // (75,75) and radius 75; height plays no part in drawing.
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // The inner radius is computed in floating point as width/4, so 150 gives 37.5; paint is
        // reset to FILL at the start of every onDraw.
        canvas.drawCircle(width / 2, width / 2, (float) (width * 1.0 / 4), paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignoring the measure specs makes the view exactly width by height even when the parent
        // offers less space.
        this.setMeasuredDimension(width, height);
    }
}
