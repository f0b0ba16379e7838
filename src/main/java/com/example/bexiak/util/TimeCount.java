/*
 * Countdown that disables the given button and shows the remaining seconds. When time is up it
 * restores the button's original text and enables it; start must be called to begin.
 */
package com.example.bexiak.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码的倒计时
 */
public class TimeCount extends CountDownTimer {

    private Button button;
    private String text;

    public TimeCount(long millisInFuture, long countDownInterval, Button button, String text) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = text;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division truncates, so 179,999 ms left shows "179秒".
        button.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
