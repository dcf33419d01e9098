/*
 * Draws a four-character captcha of lowercase letters and digits on a light gray box with four
 * noise lines. createCode picks the characters together with each one's color, vertical offset and
 * skew, plus the line endpoints, and stores them all in fields. onDraw only reads that state, so
 * repeated redraws look the same. invaliChenkCode makes a new code and redraws; getCheckCode
 * returns the code currently shown, for comparing with the user's input.
 */
package com.garvonor.merchant.fywl.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 图片验证码：随机生成小写字母和数字，用Canvas画出
 */
public class VerficationCodeView extends View {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final int CODE_LENGTH = 4;
    private static final int LINE_COUNT = 4;

    private Random random = new Random();
    private Paint mPaint;
    private String checkCode;
    // 每个字符的颜色、上下偏移、倾斜，随验证码一起生成，重绘时不变
    private int[] charColors = new int[CODE_LENGTH];
    private float[] charOffsets = new float[CODE_LENGTH];
    private float[] charSkews = new float[CODE_LENGTH];
    // 干扰线，坐标按宽高的比例保存
    private float[] lines = new float[LINE_COUNT * 4];
    private int[] lineColors = new int[LINE_COUNT];

    public VerficationCodeView(Context context) {
        super(context);
        init();
    }

    public VerficationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerficationCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setFakeBoldText(true);
        // Generating here means a code already exists before the first draw or the first
        // getCheckCode call.
        createCode();
    }

    /**
     * 当前画出的验证码（小写）
     */
    public String getCheckCode() {
        return checkCode;
    }

    /**
     * 重新生成验证码并重画
     */
    public void invaliChenkCode() {
        createCode();
        invalidate();
    }

    private void createCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
            charColors[i] = randomColor();
            // The offset lies in -0.15..0.15 of the height and the skew in -0.5..0.5, the
            // horizontal shear that Paint applies to text.
            charOffsets[i] = random.nextFloat() * 0.3f - 0.15f;
            charSkews[i] = random.nextFloat() - 0.5f;
        }
        checkCode = sb.toString();
        // Each line takes four values in turn, x1, y1, x2, y2, each in 0..1; onDraw scales them by
        // width or height, so the lines follow any view size.
        for (int i = 0; i < lines.length; i++) {
            lines[i] = random.nextFloat();
        }
        for (int i = 0; i < LINE_COUNT; i++) {
            lineColors[i] = randomColor();
        }
    }

    private int randomColor() {
        // Each channel stays below 160, so characters and lines stay darker than the 238 gray
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 时默认 100dp x 40dp
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (100 * density), widthMeasureSpec),
                resolveSize((int) (40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(Color.rgb(238, 238, 238));

        // The width is split into four equal cells, one character centered in each; e.g. width 200
        // gives cells of 50 with centers at 25, 75, 125 and 175.
        float charWidth = width / (float) CODE_LENGTH;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(height * 0.6f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < CODE_LENGTH; i++) {
            mPaint.setColor(charColors[i]);
            mPaint.setTextSkewX(charSkews[i]);
            float x = charWidth * i + charWidth / 2;
            // The baseline sits at 70% of the height plus the stored offset, so it ranges from 55%
            // to 85%.
            float y = height * (0.7f + charOffsets[i]);
            canvas.drawText(String.valueOf(checkCode.charAt(i)), x, y, mPaint);
        }
        mPaint.setTextSkewX(0);

        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LINE_COUNT; i++) {
            mPaint.setColor(lineColors[i]);
            canvas.drawLine(lines[i * 4] * width, lines[i * 4 + 1] * height,
                    lines[i * 4 + 2] * width, lines[i * 4 + 3] * height, mPaint);
        }
    }
}
