/*
 * TextView that cycles through a list of tips, showing each for three seconds and wrapping back to
 * the first.
 */
package com.example.bexiak.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * 轮流显示的消息
 */
public class LooperTextView extends TextView {

    private static final int LOOP_TIME = 3000;
    private List<String> tipList;
    private int curTipIndex = 0;

    private Runnable looper = new Runnable() {
        @Override
        public void run() {
            setText(tipList.get(curTipIndex % tipList.size()));
            curTipIndex++;
            postDelayed(this, LOOP_TIME);
        }
    };

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTipList(List<String> tipList) {
        this.tipList = tipList;
        curTipIndex = 0;
        // Removing the pending run first keeps only one loop alive when the list is replaced; an
        // empty list stops the rotation and leaves the current text.
        removeCallbacks(looper);
        if (!tipList.isEmpty()) {
            // Runs at once, so the first tip shows without waiting three seconds.
            looper.run();
        }
    }
}
