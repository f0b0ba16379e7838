package com.example.bexiak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.bexiak.activity.IndexActivity;
import com.example.bexiak.activity.LoginActivity;
import com.example.bexiak.activity.MarketDetailActivity;
import com.example.bexiak.activity.WebViewActivity;
import com.example.bexiak.util.Config;
import com.example.bexiak.xlistview.XListView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MarketTest extends AppTest {

    @Test
    public void job05_marketListOpensLoginOrDetailAndRefreshes() throws Exception {
        prefs().savePreference1(Config.is_putaway, "1");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("id", 1))
                .setup().get();
        idle();
        XListView list = (XListView) index.findViewById(R.id.market_list);
        ListAdapter adapter = list.getAdapter();
        waitFor(() -> adapter.getCount() == 3); // the header and GetPlatform's two platforms
        View first = adapter.getView(1, null, list);
        assertEquals("闪电借", ((TextView) first.findViewById(R.id.title)).getText());
        assertEquals("成功借款：12800", ((TextView) first.findViewById(R.id.money_number)).getText());

        first.performClick();
        started(LoginActivity.class);
        prefs().savePreference1(Config.USER_ID, "1");
        first.performClick();
        Intent detail = started(MarketDetailActivity.class);
        assertEquals("1", detail.getStringExtra("id"));
        assertEquals("闪电借", detail.getStringExtra("name"));

        pull(list, 0, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("下拉刷新", ((TextView) index.findViewById(R.id.xlistview_header_hint_textview)).getText());
        assertTrue(((TextView) index.findViewById(R.id.xlistview_header_time)).getText().length() > 0);
    }

    private static void pull(View list, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, toY, 0));
        idle();
    }

    @Test
    public void job06_xiaomiDetailFillsEachTitleBesideItsContent() throws Exception {
        prefs().savePreference1(Config.is_putaway, "0");
        Intent intent = new Intent().putExtra("id", "11").putExtra("name", "小米分期");
        MarketDetailActivity detail = Robolectric.buildActivity(MarketDetailActivity.class, intent).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("小米分期", ((TextView) detail.findViewById(R.id.title_txt_center)).getText());
        assertEquals("确定", ((TextView) detail.findViewById(R.id.borrow_money)).getText());
        assertBeside(detail, R.id.range, "额度范围", R.id.range_money, "300-3000元");
        assertBeside(detail, R.id.lending, "最快放款", R.id.lending_money, "2小时");
        assertBeside(detail, R.id.applay_process, "申请条件", R.id.requirement, "年满18周岁");
        assertBeside(detail, R.id.applay_condition, "申请流程", R.id.process, "注册-选择商品-分期");
        assertBeside(detail, R.id.check_explain, "审核说明", R.id.audit, "自动审核");
        assertBeside(detail, R.id.product_explain, "产品说明", R.id.guide, "购物分期");

        ImageView logo = (ImageView) detail.findViewById(R.id.logo);
        waitFor(() -> logo.getDrawable() != null);
        click(detail, R.id.borrow_money);
        assertEquals("http://platform.example/xiaomi", started(WebViewActivity.class).getStringExtra("url"));
    }

    private static void assertBeside(MarketDetailActivity detail, int titleId, String title, int contentId,
                                     String content) {
        TextView titleView = (TextView) detail.findViewById(titleId);
        TextView contentView = (TextView) detail.findViewById(contentId);
        assertEquals(title, titleView.getText());
        assertEquals(content, contentView.getText());
        ViewGroup parent = (ViewGroup) titleView.getParent();
        assertEquals(parent.indexOfChild(titleView) + 1, parent.indexOfChild(contentView));
    }
}
