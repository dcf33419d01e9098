/*
 * Lays out nine points in a square 3x3 grid and turns a finger's path over them into a digit
 * string, one digit per point in the order touched. onTouchEvent starts a new attempt on every
 * press and picks up points while the finger moves. On lift it either reports the string (set
 * mode) or compares it with the stored password (verify mode), through GestureCallBack.
 * clearDrawlineState lets the caller show the attempt in the error color for a while, ignoring
 * touches meanwhile, and then wipes it from a posted Runnable.
 */
package com.garvonor.merchant.fywl.weight.gesture.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的九宫格：画点和连线，处理手指滑动
 * 点按行编号 1-9，手指经过一个点就在密码后面加上它的编号，同一个点只能选一次
 */
public class GestureDrawline extends View {
    private static final int COLOR_NORMAL = 0xFFBDBDBD;
    private static final int COLOR_SELECTED = 0xFF03A9F4;
    private static final int COLOR_ERROR = 0xFFC70C1E;

    /** 是否是校验模式 **/
    private boolean isVerify;
    /** 校验模式下的密码 **/
    private String passWord;
    private GestureCallBack callBack;

    /** 九个点的圆心和半径 **/
    private float[] pointX = new float[9];
    private float[] pointY = new float[9];
    private float radius;
    /** 已选中的点（下标 0-8） **/
    private boolean[] selected = new boolean[9];
    /**
     * Holds the order of selection, used to draw the connecting lines; selected only answers
     * whether a point is taken.
     */
    private List<Integer> selectedList = new ArrayList<>();
    /** 当前绘制的密码 **/
    private StringBuilder passWordSb = new StringBuilder();

    /** 是否允许绘制 **/
    private boolean isDrawEnable = true;
    /** 是否以错误样式显示 **/
    private boolean isError = false;
    /**
     * While true, onDraw adds a line from the last chosen point to the finger at moveX, moveY.
     */
    private boolean isTouching = false;
    private float moveX;
    private float moveY;
    private Paint mPaint;

    private Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearState();
        }
    };

    public GestureDrawline(Context context, boolean isVerify, String passWord, GestureCallBack callBack) {
        super(context);
        this.isVerify = isVerify;
        this.passWord = passWord;
        this.callBack = callBack;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid is the largest centered square; e.g. 900x1200 gives block 300, left 0, top 150,
        // first center (150, 300) and radius 90.
        float block = Math.min(w, h) / 3f;
        float left = (w - block * 3) / 2;
        float top = (h - block * 3) / 2;
        for (int i = 0; i < 9; i++) {
            pointX[i] = left + block * (i % 3) + block / 2;
            pointY[i] = top + block * (i / 3) + block / 2;
        }
        radius = block * 0.3f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isDrawEnable) {
            // Returning true still consumes the event, so touches during the error delay are
            // swallowed rather than passed on.
            return true;
        }
        moveX = event.getX();
        moveY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new press starts from an empty path.
                clearState();
                isTouching = true;
                checkPoint(moveX, moveY);
                break;
            case MotionEvent.ACTION_MOVE:
                checkPoint(moveX, moveY);
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                String code = passWordSb.toString();
                if (isVerify) {
                    // 没有碰到任何点不算一次输入
                    if (code.length() > 0) {
                        // A null password never equals the code, so that case is reported as a
                        // failure.
                        if (code.equals(passWord)) {
                            callBack.checkedSuccess();
                        } else {
                            callBack.checkedFail();
                        }
                    }
                } else {
                    // Set mode reports the code even when it is empty because no point was
                    // touched.
                    callBack.onGestureCodeInput(code);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                break;
        }
        invalidate();
        return true;
    }

    /**
     * 手指落在某个未选中的点内时选中它
     */
    private void checkPoint(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - pointX[i];
            float dy = y - pointY[i];
            // The hit test compares squared distances, avoiding a square root. A point already
            // taken is skipped, so each digit appears at most once. Only the current finger
            // position is tested on each event.
            if (!selected[i] && dx * dx + dy * dy <= radius * radius) {
                selected[i] = true;
                selectedList.add(i);
                // Point index i becomes digit i+1, so the top row is 1, 2, 3.
                passWordSb.append(i + 1);
            }
        }
    }

    /**
     * 清除绘制：delayTime 大于 0 时先以错误样式保留连线，期间不能绘制，延时后再清除
     */
    public void clearDrawlineState(long delayTime) {
        // Any earlier pending clear is dropped first, so repeated calls leave only one timer.
        removeCallbacks(clearRunnable);
        if (delayTime > 0) {
            isDrawEnable = false;
            isError = true;
            isTouching = false;
            invalidate();
            // When the delay ends, clearRunnable runs clearState, which also turns drawing back
            // on.
            postDelayed(clearRunnable, delayTime);
        } else {
            clearState();
        }
    }

    private void clearState() {
        passWordSb.setLength(0);
        selectedList.clear();
        for (int i = 0; i < 9; i++) {
            selected[i] = false;
        }
        isError = false;
        isTouching = false;
        isDrawEnable = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int stateColor = isError ? COLOR_ERROR : COLOR_SELECTED;
        // 连线
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is at least 2 px; e.g. radius 90 gives 11.25 for the lines and 7.5 for the
        // rings.
        mPaint.setStrokeWidth(Math.max(2, radius / 8));
        mPaint.setColor(stateColor);
        for (int i = 1; i < selectedList.size(); i++) {
            int from = selectedList.get(i - 1);
            int to = selectedList.get(i);
            canvas.drawLine(pointX[from], pointY[from], pointX[to], pointY[to], mPaint);
        }
        if (isTouching && !selectedList.isEmpty()) {
            int last = selectedList.get(selectedList.size() - 1);
            canvas.drawLine(pointX[last], pointY[last], moveX, moveY, mPaint);
        }
        // 九个点：外圈，选中的再画实心圆
        for (int i = 0; i < 9; i++) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(Math.max(2, radius / 12));
            mPaint.setColor(selected[i] ? stateColor : COLOR_NORMAL);
            canvas.drawCircle(pointX[i], pointY[i], radius, mPaint);
            if (selected[i]) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(pointX[i], pointY[i], radius / 3, mPaint);
            }
        }
    }

    public interface GestureCallBack {
        /**
         * 设置模式：手指抬起时返回绘制的密码
         */
        void onGestureCodeInput(String inputCode);

        /**
         * 校验模式：绘制的密码与密码一致
         */
        void checkedSuccess();

        /**
         * 校验模式：绘制的密码与密码不一致
         */
        void checkedFail();
    }
}
