/*
 * Launch screen that asks the server for is_putaway and stores it in preferences. It then always
 * moves on to IndexActivity and finishes itself, so back does not return here.
 */
package com.example.bexiak.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.example.bexiak.R;
import com.example.bexiak.base.BaseActivity;
import com.example.bexiak.util.Config;
import com.example.bexiak.util.HttpUtils;
import com.example.bexiak.util.SharePreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页：取 is_putaway 后进入首页
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        HttpUtils.MydoGetAsyn(Config.UPDATE_APK, Config.CODE_UPDATE);
    }

    @Override
    public void processMessage(Message msg) {
        // Any other code, such as a network error, skips the save and keeps whatever is_putaway
        // was stored before.
        if (msg.what == Config.CODE_UPDATE) {
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                new SharePreference(this).savePreference1(Config.is_putaway, json.getString("is_putaway"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 网络错误也进入首页
        startActivity(new Intent(this, IndexActivity.class));
        finish();
    }
}
