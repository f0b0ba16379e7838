/*
 * Settings screen: the back button closes it, one row opens the password-change screen and the
 * exit row sends a logout request for the saved user id. The reply comes back through
 * processMessage under Config.CODE_EXIT. On success the saved user id and phone are removed, and
 * the server's msg is shown as a toast either way. The screen stays open after logout.
 */
package com.example.bexiak.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bexiak.R;
import com.example.bexiak.base.BaseActivity;
import com.example.bexiak.util.Config;
import com.example.bexiak.util.HttpUtils;
import com.example.bexiak.util.SharePreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.backpress).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_txt_center)).setText("系统设置");
        findViewById(R.id.update_pwd).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
    }

    @Override
    public void processMessage(Message msg) {
        // Replies under other codes, including the URL and network error codes HttpUtils sends,
        // fall through this switch and are ignored.
        switch (msg.what) {
            case Config.CODE_EXIT:
                try {
                    // A body that is not JSON, or lacks an int "error" or a string "msg", lands in
                    // the catch and shows the parse-error toast instead.
                    JSONObject json = new JSONObject(msg.obj.toString());
                    // Only error 0 clears the login; any other value keeps the saved user and just
                    // shows the server message.
                    if (json.getInt("error") == 0) {
                        SharePreference share = new SharePreference(this);
                        share.removePerfer(Config.USER_ID);
                        share.removePerfer(Config.PHONE);
                    }
                    Toast.makeText(this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    Toast.makeText(this, "数据解析错误", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_pwd:
                startActivity(new Intent(this, UpdatePwdActivity.class));
                break;
            case R.id.exit:
                // The user id is read from preferences at click time and appended to the query,
                // and the reply is matched by Config.CODE_EXIT.
                HttpUtils.MydoGetAsyn(Config.EXIT + "&userid="
                        + new SharePreference(this).getPrefence(Config.USER_ID), Config.CODE_EXIT);
                break;
            case R.id.backpress:
                finish();
                break;
        }
    }
}
