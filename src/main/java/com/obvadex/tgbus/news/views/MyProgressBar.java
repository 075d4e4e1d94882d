/*
 * Draws an endlessly rotating arc that grows and shrinks. One animator turns a global angle to 360
 * every 2000 ms. A second animator moves the sweep from 0 to 300 every 900 ms, and each repeat of
 * the sweep flips between appearing (growing) and disappearing (shrinking). draw combines the
 * angle, sweep, mode and a rotating offset into a single drawArc call. Animation runs only while
 * the view is attached and visible, with mRunning preventing a double start or stop.
 */
package com.obvadex.tgbus.news.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.obvadex.tgbus.R;

public class MyProgressBar extends View {

    /**
     * The constant rotation is linear, while the grow and shrink eases in and out.
     */
    private static final Interpolator ANGLE_INTERPOLATOR = new LinearInterpolator();
    private static final Interpolator SWEEP_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private static final int ANGLE_ANIMATOR_DURATION = 2000;
    private static final int SWEEP_ANIMATOR_DURATION = 900;

    /**
     * The drawn arc never gets shorter than this many degrees: the sweep value runs 0 to 300, so
     * the arc spans 30 to 330 degrees.
     */
    private static final int MIN_SWEEP_ANGLE = 30;

    /**
     * Filled in onSizeChanged; it stays empty until the view has a size.
     */
    private final RectF fBounds = new RectF();
    private ObjectAnimator mObjectAnimatorAngle;
    private ObjectAnimator mObjectAnimatorSweep;


    /**
     * True while the arc grows with its tail fixed, false while it shrinks with its head fixed.
     */
    private boolean mModeAppearing = true;


    /**
     * The current and next indices advance together, wrapping modulo the colour count.
     */
    private int mCurrentColorIndex;
    private int mNextColorIndex;
    private int[] mColors;

    private boolean mRunning;

    private Paint mPaint;

    private float mCurrentGlobalAngle;
    /**
     * Subtracted from the global angle; it grows by 60 degrees at each new appearing phase so that
     * the arc continues where the last shrink ended.
     */
    private float mCurrentGlobalAngleOffset;

    private float mCurrentSweepAngle;

    private float mBorderWidth;

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final float density = context.getResources().getDisplayMetrics().density;

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyProgressBar, defStyle, 0);
        // Index 0 of the styleable is read as a dimension; the default is 3 times density, so 6 px
        // at density 2.
        mBorderWidth = array.getDimension(0, DEFAULT_BORDER_WIDTH * density);
        array.recycle();

        // All four slots hold the same colour, so the blend in draw and the index cycling
        // currently give an unchanging colour.
        mColors = new int[4];

        mColors[0] = context.getResources().getColor(R.color.c_A0A0A0);
        mColors[1] = context.getResources().getColor(R.color.c_A0A0A0);
        mColors[2] = context.getResources().getColor(R.color.c_A0A0A0);
        mColors[3] = context.getResources().getColor(R.color.c_A0A0A0);
        mCurrentColorIndex = 0;
        mNextColorIndex = 1;

        mPaint = new Paint();

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setColor(mColors[mCurrentColorIndex]);

        setupAnimations();
    }

    /**
     * Blends each RGB channel linearly and forces alpha to 255. p of 0 gives color1 and p of 1
     * gives color2; at p of 0.5, a red channel of 0x00 against 0xFF gives 127.
     */
    private static int gradient(int color1, int color2, float p) {
        float invert_p = 1f - p;
        int r = (int) (((color1 & 0x00FF0000) >> 16) * invert_p + ((color2 & 0x00FF0000) >> 16) * p);
        int g = (int) (((color1 & 0x0000FF00) >> 8) * invert_p + ((color2 & 0x0000FF00) >> 8) * p);
        int b = (int) ((color1 & 0x000000FF) * invert_p + (color2 & 0x000000FF) * p);
        return Color.argb(0xFF, r, g, b);
    }

    private boolean isRunning() {
        return mRunning;
    }

    private void setupAnimations() {
        // With a single value, the animator reads its start from the property getter and runs to
        // 360.
        mObjectAnimatorAngle = ObjectAnimator.ofFloat(this, mAngleProperty, 360f);
        mObjectAnimatorAngle.setInterpolator(ANGLE_INTERPOLATOR);
        mObjectAnimatorAngle.setDuration(ANGLE_ANIMATOR_DURATION);
        mObjectAnimatorAngle.setRepeatMode(ValueAnimator.RESTART);
        mObjectAnimatorAngle.setRepeatCount(ValueAnimator.INFINITE);

        // The end value is 360 minus 60, which is 300 degrees.
        mObjectAnimatorSweep = ObjectAnimator.ofFloat(this, mSweepProperty, 360f - 2 * MIN_SWEEP_ANGLE);
        mObjectAnimatorSweep.setInterpolator(SWEEP_INTERPOLATOR);
        mObjectAnimatorSweep.setDuration(SWEEP_ANIMATOR_DURATION);
        mObjectAnimatorSweep.setRepeatMode(ValueAnimator.RESTART);
        mObjectAnimatorSweep.setRepeatCount(ValueAnimator.INFINITE);
        mObjectAnimatorSweep.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each 900 ms repeat switches between growing and shrinking, so one full
                // grow-and-shrink cycle takes 1800 ms.
                toggleAppearingMode();
            }
        });
    }

    private void start() {
        // The guard matters because both onAttachedToWindow and onVisibilityChanged call start.
        if (isRunning())
            return;
        mRunning = true;
        mObjectAnimatorAngle.start();
        mObjectAnimatorSweep.start();
        invalidate();
    }

    private void stop() {
        if (!isRunning())
            return;
        mRunning = false;
        mObjectAnimatorAngle.cancel();
        mObjectAnimatorSweep.cancel();
        invalidate();
    }

    private void toggleAppearingMode() {
        mModeAppearing = !mModeAppearing;
        if (mModeAppearing) {
            // Colours and offset move only when a new grow phase begins. Example: a shrink ends
            // with start g-off+300 and sweep 30. After off becomes off+60, the grow begins at
            // g-off-60, which is the same point modulo 360, with sweep 30, so the arc does not
            // jump.
            mCurrentColorIndex = ++mCurrentColorIndex % mColors.length;
            mNextColorIndex = ++mNextColorIndex % mColors.length;
            mCurrentGlobalAngleOffset = (mCurrentGlobalAngleOffset + MIN_SWEEP_ANGLE * 2) % 360;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // set start angle and start sweep
        float startAngle = mCurrentGlobalAngle - mCurrentGlobalAngleOffset;
        float sweepAngle = mCurrentSweepAngle;
        if (mModeAppearing) {
            // The blend fraction is sweep divided by 300, so the colour reaches the next one
            // exactly as the arc reaches its full length.
            mPaint.setColor(gradient(mColors[mCurrentColorIndex], mColors[mNextColorIndex], mCurrentSweepAngle / (360 - 2 * MIN_SWEEP_ANGLE)));
            sweepAngle += MIN_SWEEP_ANGLE;
        } else {
            // While shrinking, the start moves forward by the sweep and the length is 330 minus
            // the sweep, so the end at start plus 330 stays put. Example: a sweep of 100 gives
            // start +100 and length 230.
            startAngle += sweepAngle;
            sweepAngle = 360 - sweepAngle - MIN_SWEEP_ANGLE;
        }

        // draw it!
        canvas.drawArc(fBounds, startAngle, sweepAngle, false, mPaint);
    }

    public float getCurrentGlobalAngle() {
        return mCurrentGlobalAngle;
    }

    public float getCurrentSweepAngle() {
        return mCurrentSweepAngle;
    }

    @Override
    protected void onAttachedToWindow() {
        start();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Insetting by half the stroke plus half a pixel keeps the round stroke inside the view.
        // Example: w of 100 and a border of 6 give left 3.5 and right 96.5.
        fBounds.left = mBorderWidth / 2f + 0.5f;
        fBounds.right = w - mBorderWidth / 2f - 0.5f;
        fBounds.top = mBorderWidth / 2f + 0.5f;
        fBounds.bottom = h - mBorderWidth / 2f - 0.5f;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any state other than VISIBLE stops both animators, and becoming visible restarts them.
        if (visibility == VISIBLE)
            start();
        else
            stop();
    }

    /**
     * Lets the ObjectAnimator read and write the angle through the getter and the invalidating
     * setter.
     */
    private Property<MyProgressBar, Float> mAngleProperty = new Property<MyProgressBar, Float>(Float.class, "angle") {
        @Override
        public Float get(MyProgressBar object) {
            return object.getCurrentGlobalAngle();
        }

        @Override
        public void set(MyProgressBar object, Float value) {
            object.setCurrentGlobalAngle(value);
        }
    };

    private Property<MyProgressBar, Float> mSweepProperty = new Property<MyProgressBar, Float>(Float.class, "arc") {
        @Override
        public Float get(MyProgressBar object) {
            return object.getCurrentSweepAngle();
        }

        @Override
        public void set(MyProgressBar object, Float value) {
            object.setCurrentSweepAngle(value);
        }
    };

    /**
     * Invalidating on each animator frame is what triggers the redraw.
     */
    public void setCurrentGlobalAngle(float currentGlobalAngle) {
        mCurrentGlobalAngle = currentGlobalAngle;
        invalidate();
    }

    public void setCurrentSweepAngle(float currentSweepAngle) {
        mCurrentSweepAngle = currentSweepAngle;
        invalidate();
    }

    /**
     * In dp; the constructor multiplies it by screen density.
     */
    private static final int DEFAULT_BORDER_WIDTH = 3;


}
