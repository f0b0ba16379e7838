/*
 * Click listener that passes at most one tap per Config.MIN_CLICK_TIME window on to forbidClick,
 * which subclasses override.
 */
package com.example.bexiak.util;

import android.os.SystemClock;
import android.view.View;

public abstract class ForbidClickListener implements View.OnClickListener {

    /**
     * Starting at minus the interval lets the first tap through even at uptime 0, since 0 -
     * (-2000) = 2000, which meets the limit.
     */
    private long lastClickTime = -Config.MIN_CLICK_TIME;

    @Override
    public void onClick(View v) {
        long curTime = SystemClock.uptimeMillis();
        if (curTime - lastClickTime >= Config.MIN_CLICK_TIME) {
            lastClickTime = curTime;
            forbidClick(v);
        }
    }

    void forbidClick(View v) {
    }
}
