package com.example.bexiak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.bexiak.activity.AboutUsActivity;
import com.example.bexiak.activity.CommitAdviseActivity;
import com.example.bexiak.activity.IndexActivity;
import com.example.bexiak.activity.LoginActivity;
import com.example.bexiak.activity.SettingActivity;
import com.example.bexiak.activity.UpdatePwdActivity;
import com.example.bexiak.activity.WebViewActivity;
import com.example.bexiak.util.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MineTest extends AppTest {

    private static IndexActivity mine() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("id", 2))
                .setup().get();
        idle();
        return index;
    }

    @Test
    public void job11_mineTab() throws Exception {
        IndexActivity index = mine();
        assertEquals("您还未登陆", ((TextView) index.findViewById(R.id.txt_name)).getText());
        click(index, R.id.person_information);
        assertDialog("正在开发中");
        click(index, R.id.news_center);
        started(AboutUsActivity.class);
        click(index, R.id.advice);
        started(CommitAdviseActivity.class);
        click(index, R.id.setting);
        started(SettingActivity.class);

        prefs().savePreference1(Config.PHONE, "13900000000");
        assertEquals("13900000000  欢迎您", ((TextView) mine().findViewById(R.id.txt_name)).getText());
    }

    @Test
    public void job12_aboutUs() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView contact = (TextView) about.findViewById(R.id.contact);
        waitFor(() -> contact.getText().length() > 0);
        assertEquals("商务合作：cooperation@bexiak.example", contact.getText());
        assertTrue(((TextView) about.findViewById(R.id.content)).getText().toString().startsWith("我们是"));
    }

    @Test
    public void job13_feedbackOpensMineTab() throws Exception {
        loggedIn("secret1");
        CommitAdviseActivity advise = Robolectric.buildActivity(CommitAdviseActivity.class).setup().get();
        type(advise, R.id.content, "希望 增加更多平台 & 更低利率");
        click(advise, R.id.submit);
        assertEquals(2, started(IndexActivity.class).getIntExtra("id", -1));
    }

    @Test
    public void feedbackNeedsTextAndLogin() throws Exception {
        CommitAdviseActivity advise = Robolectric.buildActivity(CommitAdviseActivity.class).setup().get();
        click(advise, R.id.submit);
        assertDialog("请先填写意见！");
        type(advise, R.id.content, "很好用");
        click(advise, R.id.submit);
        assertDialog("请先登录");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        started(LoginActivity.class);

        // back on this screen after logging in, the feedback is sent
        loggedIn("secret1");
        click(advise, R.id.submit);
        assertEquals(2, started(IndexActivity.class).getIntExtra("id", -1));
    }

    @Test
    public void job14_settingsChangePasswordAndLogOut() throws Exception {
        loggedIn("secret1");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.update_pwd);
        started(UpdatePwdActivity.class);
        click(setting, R.id.exit);
        assertEquals("退出成功", toast());
        assertEquals("", prefs().getPrefence(Config.USER_ID));
        assertEquals("", prefs().getPrefence(Config.PHONE));
    }

    @Test
    public void job15_webPage() {
        Intent intent = new Intent().putExtra("title", "注册协议").putExtra("url", "http://news.example/tips");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("注册协议", ((TextView) web.findViewById(R.id.title_txt_center)).getText());
        assertEquals("http://news.example/tips", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        click(web, R.id.backpress);
        assertTrue(web.isFinishing());
    }
}
