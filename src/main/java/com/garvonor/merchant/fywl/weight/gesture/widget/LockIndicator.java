/*
 * A small read-only preview of a gesture password. setPath stores the digit string and redraws,
 * and onDraw lays out the same centered 3x3 grid as GestureDrawline. Each point whose digit occurs
 * in the string is filled; the others are drawn as gray rings. Only which digits appear matters;
 * their order is not shown.
 */
package com.garvonor.merchant.fywl.weight.gesture.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码的小图预览：3x3 个点，编号与 GestureDrawline 相同（按行 1-9），密码中有的点高亮
 */
public class LockIndicator extends View {
    private static final int COLOR_NORMAL = 0xFFBDBDBD;
    private static final int COLOR_SELECTED = 0xFF03A9F4;

    /**
     * Starts empty, so nothing is highlighted before setPath is called.
     */
    private String lockPassStr = "";
    private Paint mPaint;

    public LockIndicator(Context context) {
        super(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public LockIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 设置要显示的密码，"" 表示都不选中
     */
    public void setPath(String path) {
        lockPassStr = path;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 时默认 36dp
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        // An exact size from the layout wins; with wrap_content the 36dp default is capped by any
        // limit, e.g. 72px at density 2.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float block = Math.min(getWidth(), getHeight()) / 3f;
        float left = (getWidth() - block * 3) / 2;
        float top = (getHeight() - block * 3) / 2;
        float radius = block * 0.3f;
        mPaint.setStrokeWidth(Math.max(1, radius / 3));
        for (int i = 0; i < 9; i++) {
            float cx = left + block * (i % 3) + block / 2;
            float cy = top + block * (i / 3) + block / 2;
            // contains is a plain text search, so path "159" lights points 1, 5 and 9.
            if (lockPassStr.contains(String.valueOf(i + 1))) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(COLOR_SELECTED);
            } else {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(COLOR_NORMAL);
            }
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }
}
