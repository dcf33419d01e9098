/*
 * A square FrameLayout holding one GestureDrawline that fills it; the mode, password and callback
 * are passed straight to that child. onMeasure makes both sides equal, setParentView places the
 * container in a parent while keeping only one such container there, and clearDrawlineState
 * forwards to the drawn grid.
 */
package com.garvonor.merchant.fywl.weight.gesture.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 手势密码九宫格的容器，宽高相等
 */
public class GestureContentView extends FrameLayout {

    private GestureDrawline gestureDrawline;

    /**
     * @param isVerify 是否是校验模式
     * @param passWord 校验模式下的密码
     * @param callBack 绘制完成的回调
     */
    public GestureContentView(Context context, boolean isVerify, String passWord, GestureDrawline.GestureCallBack callBack) {
        super(context);
        gestureDrawline = new GestureDrawline(context, isVerify, passWord, callBack);
        addView(gestureDrawline, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 边长取可用宽度，高度受限时取两者较小的
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // An unspecified width gives no size to use, so the screen width is taken instead.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = getResources().getDisplayMetrics().widthPixels;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // e.g. a width of 1080 with a height limit of 800 gives 800x800.
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        // Both specs are EXACTLY, so the MATCH_PARENT child is square as well and its grid fills
        // it.
        super.onMeasure(spec, spec);
    }

    /**
     * 把九宫格放进 parent，先移除之前放进去的，容器里只保留一个
     */
    public void setParentView(ViewGroup parent) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            if (parent.getChildAt(i) instanceof GestureContentView) {
                parent.removeViewAt(i);
            }
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        parent.addView(this, lp);
    }

    /**
     * 清除绘制的密码，delayTime 毫秒后清除（期间以错误样式显示）
     */
    public void clearDrawlineState(long delayTime) {
        gestureDrawline.clearDrawlineState(delayTime);
    }
}
