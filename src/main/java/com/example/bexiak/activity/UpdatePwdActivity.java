/*
 * Changes the logged-in user's password. The user types the old and new password, and confirm
 * sends both with the stored user id in a GET request whose reply processMessage handles. A
 * successful reply moves to IndexActivity and closes this screen; a failure shows the server
 * message. Confirm is throttled through lastTime and checks for a user id at tap time, offering
 * the login screen when none is stored.
 */
package com.example.bexiak.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bexiak.R;
import com.example.bexiak.base.BaseActivity;
import com.example.bexiak.util.AlertDialog;
import com.example.bexiak.util.Config;
import com.example.bexiak.util.HttpUtils;
import com.example.bexiak.util.SharePreference;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends BaseActivity implements
        View.OnClickListener {

    private EditText old_pwd;
    private EditText new_pwd;
    private int num = 0;
    private View line1;
    private View line2;
    /**
     * User id from SharePreference, read in initView and again on each confirm, so a login made
     * after this screen opened is picked up.
     */
    private String userID;
    private long lastTime=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        initView();
    }

    private void initView() {
        SharePreference share = new SharePreference(this);
        userID = share.getPrefence(Config.USER_ID);
        findViewById(R.id.backpress).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_txt_center))
                .setText("修改密码");
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.forget_pwd).setOnClickListener(this);
        old_pwd = (EditText) findViewById(R.id.old_pwd);
        new_pwd = (EditText) findViewById(R.id.new_pwd);
        // line1 underlines the old password field and line2 the new one; each turns blue while its
        // field has focus.
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        old_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line1.setBackgroundColor(getResources().getColor(
                            R.color.blue));
                } else {
                    line1.setBackgroundColor(getResources().getColor(
                            R.color.white));
                }
            }
        });
        new_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line2.setBackgroundColor(getResources().getColor(
                            R.color.blue));
                } else {
                    line2.setBackgroundColor(getResources().getColor(
                            R.color.white));
                }
            }
        });
    }

    @Override
    public void processMessage(Message message) {
        switch (message.what) {
            case Config.CODE_UPDATE_PWD:
                String result = message.obj.toString();
                try {
                    JSONObject json = new JSONObject(result);
                    int error = json.getInt("error");
                    // A positive error means the change was refused and shows the server's msg;
                    // any other value is treated as success.
                    if (error > 0) {
                        Toast.makeText(this, json.getString("msg"),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT)
                                .show();
                        // Success sends the user to IndexActivity and finishes this screen so
                        // going back does not return to the form.
                        startActivity(new Intent(this, IndexActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    Toast.makeText(this, "数据解析错误", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Wall-clock milliseconds, compared with lastTime for the repeat-click check.
        long curTime = Calendar.getInstance().getTimeInMillis();
        switch (v.getId()) {
            // 忘记密码
            case R.id.forget_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            // 确定
            case R.id.confirm:
                // Only the new password is trimmed, so " abc123 " becomes "abc123" and passes the
                // six-character check, while the old password is sent exactly as typed.
                String newString=new_pwd.getText().toString().trim();
                String oldString=old_pwd.getText().toString();
                if (TextUtils.isEmpty(oldString)) {
                    showDialog("旧密码不能为空");
                }
                else if (TextUtils.isEmpty(newString)) {
                    showDialog("新密码不能为空！");
                } else if(newString.length()<6){
                    showDialog("密码不能小于6位");
                }
                else {
                    // lastTime is updated before the user-id check, so a tap that only shows the
                    // login prompt still starts a new throttle window. For example, with
                    // MIN_CLICK_TIME of 2000, a confirm 1500 ms later is refused.
                    if (curTime - lastTime > Config.MIN_CLICK_TIME) {
                        lastTime = curTime;
                        userID = new SharePreference(this).getPrefence(Config.USER_ID);
                        if (TextUtils.isEmpty(userID)) {
                            // Without a stored user id no request is sent; the dialog's button
                            // opens LoginActivity without finishing this screen.
                            new AlertDialog(this).builder()
                                    .setMsg("请先登录")
                                    .setNegativeButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(UpdatePwdActivity.this, LoginActivity.class));
                                        }
                                    }).show();
                        } else {
                            // Both passwords go through Uri.encode, so characters such as & or =
                            // cannot break the query; CODE_UPDATE_PWD routes the reply.
                            HttpUtils.MydoGetAsyn(
                                    Config.UPDATE_PWD + "&userid="
                                            + userID + "&pwd=" + Uri.encode(oldString)
                                            + "&rePwd=" + Uri.encode(newString),
                                    Config.CODE_UPDATE_PWD);
                        }
                    }else{
                        showDialog("请不要连续点击");
                    }
                }

                break;
            // 返回
            case R.id.backpress:
                finish();
                break;
        }
    }

    /**
     * One-button notice dialog; its empty listener adds no action.
     */
    private void showDialog(String Message) {
        new AlertDialog(this).builder().setMsg(Message)
                .setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

}
