/*
 * SeekBar with no behaviour of its own beyond declaring a listener type that maps progress to hint
 * text.
 */
package com.example.bexiak.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SeekBarHint extends SeekBar {

    public SeekBarHint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSeekBarHintProgressChangeListener {
        /**
         * Returns the hint text to show for the given progress.
         */
        String onHintTextChanged(SeekBarHint seekBarHint, float progress);
    }
}
