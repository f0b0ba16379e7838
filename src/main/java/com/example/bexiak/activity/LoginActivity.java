/*
 * Handles sign-in: checks the phone and password fields, sends an asynchronous GET tagged with
 * Config.CODE_LOGIN, and processMessage parses the JSON reply under that same code. A reply with
 * err above 0 shows its msg. Any other reply saves phone and userid through SharePreference, opens
 * IndexActivity and closes this screen. Taps that come within Config.MIN_CLICK_TIME of the last
 * sent request are refused, and the title-bar text and forget_pwd lead to RegisterActivity and
 * ForgetPwdActivity.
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
import com.example.bexiak.util.EditUtils;
import com.example.bexiak.util.HttpUtils;
import com.example.bexiak.util.SharePreference;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText phone,pwd;
    /**
     * Underline views under the phone and password fields; each is blue while its field has focus
     * and white otherwise.
     */
    private View line1,line2;
    private int num = 0;
    /**
     * Time in ms of the last login request actually sent. It starts at 0, so the first valid tap
     * is measured from the epoch and passes the click gap check.
     */
    private long lastTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView(){
        findViewById(R.id.backpress).setOnClickListener(this);
        ((TextView)findViewById(R.id.title_txt_center)).setText("登录");
        TextView title_right_txt = (TextView)findViewById(R.id.title_right_txt);
        title_right_txt.setText("快速注册");
        title_right_txt.setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.forget_pwd).setOnClickListener(this);
        phone = (EditText)findViewById(R.id.phone);
        pwd = (EditText)findViewById(R.id.pwd);
        line1 =  findViewById(R.id.line1);
        line2 =  findViewById(R.id.line2);
        // Keeps line1's colour matching the phone field's focus state; the pwd listener below does
        // the same for line2.
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    line1.setBackgroundColor(getResources().getColor(R.color.blue));
                }else {
                    line1.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });
        pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    line2.setBackgroundColor(getResources().getColor(R.color.blue));
                }else {
                    line2.setBackgroundColor(getResources().getColor(R.color.white));
                }
            } 
        });
    }

    @Override
    public void processMessage(Message msg) {
        switch (msg.what) {
            case Config.CODE_LOGIN:// 解析数据
                // The reply text is taken from msg.obj and parsed as one JSON object; a missing
                // key or malformed text lands in the JSONException branch.
                String info = msg.obj.toString();
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    // An err value of 0 or less counts as success; only a positive err shows the
                    // server's msg.
                    if (jsonObject.getInt("err") > 0) {
                        Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(this, "登陆成功", Toast.LENGTH_SHORT).show();
                        SharePreference share = new SharePreference(this);
                        share.savePreference1(Config.PHONE, jsonObject.getString("phone"));
                        share.savePreference1(Config.USER_ID, jsonObject.getString("userid"));
                        // Finishing after starting IndexActivity removes the login screen from the
                        // back stack, so Back from the main screen does not return here.
                        startActivity(new Intent(this,IndexActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    Toast.makeText(this, "数据解析错误", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The time is taken for every click, but only the login case uses it.
        long curTime = Calendar.getInstance().getTimeInMillis();
        switch (v.getId()) {
            case R.id.title_right_txt:// 注册
                startActivity(new Intent(this,RegisterActivity.class));
                break;
            case R.id.login:
                // The phone text is trimmed, but the password is left as typed.
                String phones = this.phone.getText().toString().trim();
                String pwds = this.pwd.getText().toString();
                if (TextUtils.isEmpty(phones)){
                    showDialog("手机号码不能为空");
                    return;
                }
                // Spaces inside the number are removed after the empty check, so "1 2 3" becomes
                // "123" before isMobileNO sees it.
                if (phones.contains(" ")) {
                    phones = phones.replaceAll(" ", "");
                }
                if (!EditUtils.isMobileNO(phones)){
                    showDialog("手机号码格式不正确");
                    return;
                }
                // A password that is empty or has any space is refused with the same message.
                if (TextUtils.isEmpty(pwds) || pwds.contains(" ")){
                    showDialog("密码不能为空！");
                    return;
                }
                // Rejected taps do not move lastTime. For example, with a gap of 1000 ms, taps at
                // t and t+600 send once, and a tap at t+1100 sends again.
                if ((curTime-lastTime)>Config.MIN_CLICK_TIME) {
                    lastTime = curTime;
                    // The phone goes into the query as is, while the password is read again from
                    // the field and URI-encoded. CODE_LOGIN ties the reply to the matching case in
                    // processMessage.
                    HttpUtils.MydoGetAsyn(Config.LOGIN+"&phone="+phones+"&pwd="+Uri.encode(this.pwd.getText().toString()), Config.CODE_LOGIN);
                }else{
                    showDialog("请不要连续点击");
                }
                break;
            case R.id.forget_pwd:
                startActivity(new Intent(this,ForgetPwdActivity.class));
                break;
            case R.id.backpress:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a single-button dialog whose button listener does nothing of its own.
     */
    private void showDialog(String Message){
        new AlertDialog(this).builder().setMsg(Message).setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }
}
