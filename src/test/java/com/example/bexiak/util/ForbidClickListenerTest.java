package com.example.bexiak.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForbidClickListenerTest {

    private int passed = 0;

    @Test
    public void job17_passesClicksOnlyAfterMinClickTime() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new ForbidClickListener() {
            @Override
            void forbidClick(View v) {
                passed++;
            }
        });
        view.performClick();
        view.performClick();
        assertEquals(1, passed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Config.MIN_CLICK_TIME - 1));
        view.performClick();
        assertEquals(1, passed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        view.performClick();
        assertEquals(2, passed);
    }
}
