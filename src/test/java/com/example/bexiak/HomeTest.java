/*
 * Home screen tests that save is_putaway before the screen is built. Value "0" shows the news
 * list, the ad pager and the rotating messages, while "1" shows the loan calculator instead. Each
 * test then checks what the screen shows and which web page or screen its taps open.
 */
package com.example.bexiak;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.bexiak.activity.IndexActivity;
import com.example.bexiak.activity.WebViewActivity;
import com.example.bexiak.util.Config;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    @Test
    public void job03_newsAdsAndMessagesFromGetIndex() throws Exception {
        prefs().savePreference1(Config.is_putaway, "0");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ListView list = (ListView) index.findViewById(R.id.home_list);
        // The adapter is set asynchronously, so the test polls until it appears.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("用户138****1234 成功借款3000元", ((TextView) index.findViewById(R.id.looperview)).getText());

        // Position 1 is taken straight from the adapter, which builds and clicks that row without
        // scrolling.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("http://news.example/guide", started(WebViewActivity.class).getStringExtra("url"));

        ViewPager pager = (ViewPager) index.findViewById(R.id.home_vp);
        LinearLayout dots = (LinearLayout) index.findViewById(R.id.home_ad_linear_dot);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        // Each dot selects its ad page, and dot 1 moves the pager to page 1 after idling.
        dots.getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());

        // the first ad is an outer one (is_inner "0"): it opens the web page
        View ad = (View) pager.getAdapter().instantiateItem((View) pager, 0);
        ad.performClick();
        assertEquals("http://activity.example/newyear", started(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void job04_loanCalculator() throws Exception {
        prefs().savePreference1(Config.is_putaway, "1");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals(View.VISIBLE, index.findViewById(R.id.home).getVisibility());
        assertEquals(View.GONE, index.findViewById(R.id.home_list).getVisibility());

        ((SeekBar) index.findViewById(R.id.bar0)).setProgress(30);
        assertEquals("3000元", ((TextView) index.findViewById(R.id.month)).getText());
        SeekBar period = (SeekBar) index.findViewById(R.id.bar1);
        TextView peroid = (TextView) index.findViewById(R.id.peroid);
        // The period bar maps progress 2 to 20 months; setting 0 is raised back to 1, shown as 15
        // months.
        period.setProgress(2);
        assertEquals("20月", peroid.getText());
        period.setProgress(0);
        assertEquals(1, period.getProgress());
        assertEquals("15月", peroid.getText());

        click(index, R.id.confirm);
        // Confirm restarts IndexActivity with an id extra of 1.
        assertEquals(1, started(IndexActivity.class).getIntExtra("id", -1));
    }
}
