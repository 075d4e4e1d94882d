/*
 * Custom view that draws a rounded background across its full size, then a rounded fill whose
 * width is the given percent of the view width. The fill colour depends on which fifth of 0 to 100
 * the progress falls in. The background colour comes from a styled attribute read once at
 * construction, while the five fill colours are fixed. setProgress stores the value and schedules
 * a redraw.
 */
package com.obvadex.tgbus.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.obvadex.base.utils.Logger;
import com.obvadex.tgbus.R;

public class CustomerProgressBar extends View {

    private int mProgressbarBgColor = Color.parseColor("#000000");
    private int mProgressbarFirstProgressColor = Color.parseColor("#ff3333");
    private int mProgressbarSecondProgressColor = Color.parseColor("#ff7e34");
    private int mProgressbarThirdProgressColor = Color.parseColor("#ffcc00");
    private int mProgressbarFourthProgressColor = Color.parseColor("#58d000");
    private int mProgressbarFifthProgressColor = Color.parseColor("#24cf4c");

    private Paint bgPaint, bgProgressPaint;

    /**
     * Progress is a percentage meant to be in 0–100. Above 100, no colour band matches, so the
     * paint keeps whatever colour it had before.
     */
    private float progress;
    public CustomerProgressBar(Context context) {
        this(context, null);
    }

    public CustomerProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttribute(context, attrs);
        initPaint();
    }

    private void initAttribute(Context context, AttributeSet attrs) {
        // Both default style arguments are 0, so only XML attributes or the theme supply the
        // value. Otherwise the black default stays.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customerprogressbar, 0, 0);
        try {
            // 第 0 个属性为背景色
            mProgressbarBgColor = typedArray.getColor(0, mProgressbarBgColor);

        } finally {
            // Recycling in finally returns the TypedArray even if reading the colour throws.
            typedArray.recycle();
        }
    }

    private void initPaint() {
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        // The background colour is set on the paint once here. Later changes to the colour field
        // are not applied to it.
        bgPaint.setColor(mProgressbarBgColor);
        bgPaint.setAntiAlias(true);
        bgProgressPaint = new Paint();
        bgProgressPaint.setStyle(Paint.Style.FILL);
        bgProgressPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = getWidth();
        rectF.bottom = getHeight();
        // Both the background and the fill use a corner radius of 16 px.
        canvas.drawRoundRect(rectF, 16, 16, bgPaint);
        // At zero progress only the background is drawn.
        if (progress != 0) {
            RectF pos = new RectF();
            pos.left = 0;
            pos.top = 0;
            // Progress is a float, so the division keeps fractions. For example, width 300 and
            // progress 45 give right = 300 × 0.45 = 135.
            pos.right = getWidth() * (progress / 100);
            pos.bottom = getHeight();
            // Each band includes its upper bound. For example, 20 uses the first colour and 20.5
            // the second, while 45 falls in the third band (#ffcc00).
            if (progress <= 20){
                bgProgressPaint.setColor(mProgressbarFirstProgressColor);
            }else if (progress > 20 && progress <= 40){
                bgProgressPaint.setColor(mProgressbarSecondProgressColor);
            } else if (progress > 40 && progress <= 60){
                bgProgressPaint.setColor(mProgressbarThirdProgressColor);
            }else if (progress > 60 && progress <= 80){
                bgProgressPaint.setColor(mProgressbarFourthProgressColor);
            }else if (progress > 80 && progress <= 100){
                bgProgressPaint.setColor(mProgressbarFifthProgressColor);
            }
            Logger.log("宽度是什么",getWidth() + "****" + progress + "****" + progress / 100);
            Logger.log("进度是多少",progress + "****"+getWidth() * (progress / 100));
            canvas.drawRoundRect(pos, 16, 16, bgProgressPaint);
        }

    }

    public void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate schedules the redraw on the UI thread, so this may be called from any
        // thread.
        postInvalidate();
    }
}
