/*
 * Custom view that fills a rectangle from its left edge across a share of its width, where
 * setProgress gives the share as a percentage. Each setProgress call redraws the view, and
 * setColor replaces the default red.
 */
package com.syrivo.video.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private Paint mPaint;
    private int progress;
    /**
     * Both stay 0 until the first layout calls onSizeChanged, so nothing is drawn before then.
     */
    private int mHeight, mWidth;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        // 设置画笔的宽度
        mPaint.setStrokeWidth(10);
        // 设置前景色为红色
        mPaint.setColor(Color.RED);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    /**
     * Multiplying before dividing keeps integer precision. For width 300 and progress 40, 300 * 40
     * / 100 fills 120 pixels; dividing first would give 300 * 0 = 0.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 画进度
        canvas.drawRect(0, 0, mWidth * progress / 100, mHeight, mPaint);
        super.onDraw(canvas);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setColor(int color) {
        // There is no invalidate here, so the new color appears at the next redraw, such as the
        // next setProgress call.
        mPaint.setColor(color);
    }
}
