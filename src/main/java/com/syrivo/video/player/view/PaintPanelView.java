/*
 * A touch-driven drawing layer: onSizeChanged allocates the stroke bitmap and its canvas,
 * onTouchEvent draws each finger segment into that bitmap, and onDraw copies the bitmap to the
 * screen. The colour, widths and eraser flag from the setters are applied only when preparePaint
 * builds the paint for the next segment, so changing them never alters strokes already drawn.
 */
package com.syrivo.video.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Transparent drawing layer (paint_panel of activity_draw). Strokes follow the finger and are kept
 * in a bitmap the size of the view; in eraser mode the strokes under the finger are cleared, so
 * the picture below shows through again.
 */
public class PaintPanelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap strokes;
    private Canvas strokeCanvas;
    private int color = Color.BLACK;
    /**
     * 30 is what activity_draw's slider shows at its start (progress 20, plus DrawActivity's 10).
     */
    private float paintWidth = 30;
    private float eraserWidth = 40;
    private boolean eraser;
    private float lastX, lastY;

    public PaintPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setPaintWidth(float width) {
        paintWidth = width;
    }

    public float getPaintWidth() {
        return paintWidth;
    }

    public void setEraserWidth(float width) {
        eraserWidth = width;
    }

    public float getEraserWidth() {
        return eraserWidth;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public boolean isEraser() {
        return eraser;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // createBitmap rejects a zero or negative size, so the previous bitmap is kept until the
        // view has a real size.
        if (w <= 0 || h <= 0) return;
        Bitmap old = strokes;
        strokes = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        strokeCanvas = new Canvas(strokes);
        // Old strokes are copied at the top-left, so a resize keeps them; any part beyond the new
        // size is cut off.
        if (old != null) strokeCanvas.drawBitmap(old, 0, 0, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokes != null) canvas.drawBitmap(strokes, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first real size there is no bitmap, so touches are not claimed at all.
        if (strokeCanvas == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // A tap without movement still leaves a dot, round because of the round cap.
                strokeCanvas.drawPoint(x, y, preparePaint());
                break;
            case MotionEvent.ACTION_MOVE:
                strokeCanvas.drawLine(lastX, lastY, x, y, preparePaint());
                lastX = x;
                lastY = y;
                break;
            // UP and other actions draw nothing but still return true, so the gesture stays with
            // this view.
            default:
                return true;
        }
        invalidate();
        return true;
    }

    private Paint preparePaint() {
        paint.setColor(color);
        paint.setStrokeWidth(eraser ? eraserWidth : paintWidth);
        // CLEAR ignores the colour and writes transparent pixels; a null xfermode puts the pen
        // back to normal drawing.
        paint.setXfermode(eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        return paint;
    }
}
