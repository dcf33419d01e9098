/*
 * Draws a small filled blue dot. All three constructors set up the same anti-aliased fill paint,
 * onMeasure asks for 8dp each way unless the parent fixes the size, and onDraw fills the largest
 * circle that fits, centered in the view.
 */
package com.garvonor.merchant.fywl.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 未读消息的蓝色圆点
 */
public class BlueCircleView extends View {

    private Paint mPaint;

    public BlueCircleView(Context context) {
        super(context);
        initPaint();
    }

    public BlueCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BlueCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFF03A9F4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 时默认 8dp
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        // resolveSize keeps an exact size from the layout and caps the 8dp default by any AT_MOST
        // limit; e.g. density 2 gives 16px.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Using the shorter side keeps the dot round and centered even when the view is not
        // square.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
