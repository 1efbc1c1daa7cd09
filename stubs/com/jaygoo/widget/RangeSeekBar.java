// Replacement for the RangeSeekBar library (com.jaygoo.widget): only the members this app calls. A plain
// two-thumb bar: drag a thumb to move it; the thumbs stay at least the minimum interval apart.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final SeekBar leftSeekBar = new SeekBar(this), rightSeekBar = new SeekBar(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp = getResources().getDisplayMetrics().density;
    private float min, max = 100, minInterval, left, right = 100;
    private OnRangeChangedListener listener;
    private Boolean touchingLeft;

    /**
     * The attributes go only to View: unlike the library, which reads its own range and styling
     * attributes from them, this stub reads none, so the bar starts at 0 to 100 with no minimum
     * interval until setRange is called.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        this.minInterval = minInterval;
        setProgress(left, right);
    }

    public void setProgress(float leftValue, float rightValue) {
        update(leftValue, rightValue, false, false);
    }

    private void update(float l, float r, boolean fromUser, boolean leftMoved) {
        l = Math.max(min, Math.min(max, l));
        r = Math.max(min, Math.min(max, r));
        if (r - l < minInterval) {
            if (leftMoved) l = Math.max(min, r - minInterval);
            else r = Math.min(max, l + minInterval);
        }
        left = l;
        right = r;
        if (listener != null) listener.onRangeChanged(this, left, right, fromUser);
        invalidate();
    }

    private float pad() {
        return 16 * dp;
    }

    private float xOf(float value) {
        return pad() + (max > min ? (value - min) / (max - min) : 0) * (getWidth() - 2 * pad());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (48 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * 0.7f;
        paint.setStrokeWidth(3 * dp);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(pad(), y, getWidth() - pad(), y, paint);
        paint.setColor(0xFF4A90E2);
        canvas.drawLine(xOf(left), y, xOf(right), y, paint);
        for (SeekBar bar : new SeekBar[]{leftSeekBar, rightSeekBar}) {
            float x = xOf(bar == leftSeekBar ? left : right);
            paint.setColor(0xFF4A90E2);
            canvas.drawCircle(x, y, 8 * dp, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(bar.indicatorText, x, y - 14 * dp, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = min + (event.getX() - pad()) / Math.max(1, getWidth() - 2 * pad()) * (max - min);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchingLeft = Math.abs(event.getX() - xOf(left)) <= Math.abs(event.getX() - xOf(right));
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, touchingLeft);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchingLeft != null) {
                    if (touchingLeft) update(value, right, true, true);
                    else update(left, value, true, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchingLeft != null && listener != null) listener.onStopTrackingTouch(this, touchingLeft);
                touchingLeft = null;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
