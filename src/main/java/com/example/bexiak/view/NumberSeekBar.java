/*
 * SeekBar that draws its progress times a unit value, followed by a unit string, as text above the
 * thumb. The setters for unit, text size and colour each redraw at once.
 */
package com.example.bexiak.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 滑块上方显示 进度 x 单位值 + 单位
 */
public class NumberSeekBar extends SeekBar {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String unit = "";
    private int unitValue = 1;

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnit(String unit, int unitValue) {
        this.unit = unit;
        this.unitValue = unitValue;
        invalidate();
    }

    public void setTextSize(int size) {
        paint.setTextSize(size);
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getProgress() * unitValue + unit;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float textWidth = paint.measureText(text);
        // Centres the text over the thumb position: with 400 px of track, progress 50 of 100 and
        // text 40 px wide, x is 200 - 20 = 180, plus the left padding.
        float x = getPaddingLeft() + width * getProgress() / getMax() - textWidth / 2;
        // The clamp keeps the text inside the view at both ends, and the baseline sits one text
        // size below the top.
        canvas.drawText(text, Math.max(0, Math.min(x, getWidth() - textWidth)), paint.getTextSize(), paint);
    }
}
