/*
 * Registers a new account: the user enters a phone number, a password and an SMS code, and must
 * tick the agreement box. Tapping get_code checks the phone and password, then requests a code;
 * processMessage handles the reply, keeping the returned phone and code and starting a countdown
 * on the button. Tapping register repeats those checks, adds the code and agreement checks, and
 * submits everything. On success processMessage stores the phone and user id and moves to
 * IndexActivity. Both requests share one click throttle held in lastTime.
 */
package com.example.bexiak.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.example.bexiak.util.TimeCount;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText phone;
    private EditText pwd;
    private EditText code;
    private CheckBox check;
    private Button get_code;
    private View line1;
    private View line2;
    private View line3;
    /**
     * Countdown bound to the get_code button; null until get_code passes the form checks, and
     * replaced by a new instance on each such tap.
     */
    private TimeCount time;
    /**
     * Phone number echoed back by a successful send-code reply; sent as recivePhone on register,
     * or as an empty string if no such reply has arrived.
     */
    private String rephone;
    private String reCode;
    /**
     * Time of the last request sent by either button; starting at 0 means the first tap is
     * measured against the epoch.
     */
    private long lastTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    private void initView() {
        findViewById(R.id.backpress).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_txt_center)).setText("注册");
        findViewById(R.id.register).setOnClickListener(this);
        get_code = (Button) findViewById(R.id.get_code);
        get_code.setOnClickListener(this);
        phone = (EditText) findViewById(R.id.phone);
        pwd = (EditText) findViewById(R.id.pwd);
        code = (EditText) findViewById(R.id.code);
        check = (CheckBox) findViewById(R.id.check);

        findViewById(R.id.register_agreement).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(RegisterActivity.this,
                        WebViewActivity.class);
                i.putExtra("title", "注册协议");
                i.putExtra("url", "http://agreement.example/main/register.shtml");
                startActivity(i);
            }
        });
        // Underlines for the form fields; each focus listener below turns its line blue while its
        // field has focus and white otherwise. Note the pairing: line1 goes with phone, line2 with
        // pwd and line3 with code.
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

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
        code.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line3.setBackgroundColor(getResources().getColor(
                            R.color.blue));
                } else {
                    line3.setBackgroundColor(getResources().getColor(
                            R.color.white));
                }
            }
        });
        pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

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
        // Raw response text; both request codes expect a JSON object with at least error and msg.
        String result = message.obj.toString();
        switch (message.what) {
            case Config.CODE_SEND_REGISTER:
                try {
                    JSONObject codeObject = new JSONObject(result);
                    int error = codeObject.getInt("error");
                    // Any positive error means the code was not sent and the countdown is
                    // cancelled. Zero or negative counts as sent: the echoed phone and code are
                    // kept and the countdown starts. msg is toasted in both cases.
                    if (error > 0) {
                        time.cancel();
                    } else {
                        rephone = codeObject.getString("recivePhone");
                        reCode = codeObject.getString("randomCode");
                        time.start();
                    }
                    Toast.makeText(this, codeObject.getString("msg"),
                            Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    Toast.makeText(this, "数据解析错误", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case Config.CODE_REGISTER:
                try {
                    JSONObject json = new JSONObject(result);
                    int error = json.getInt("error");
                    // A positive error shows the server's message; any other value is treated as a
                    // completed registration.
                    if (error > 0) {
                        Toast.makeText(this, json.getString("msg"),
                                Toast.LENGTH_SHORT).show();
                        // no countdown exists if no code was requested
                        if (time != null) {
                            time.cancel();
                        }
                    } else {
                        Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT)
                                .show();
                        // Stores the server-returned phone and user id under Config.PHONE and
                        // Config.USER_ID, the keys read for the greeting and for password changes,
                        // then replaces this screen with IndexActivity.
                        SharePreference share = new SharePreference(this);
                        share.savePreference1(Config.PHONE, json.getString("phone"));
                        share.savePreference1(Config.USER_ID, json.getString("userid"));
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
        String phoneStr = phone.getText().toString();
        long curTime = Calendar.getInstance().getTimeInMillis();
        switch (v.getId()) {
            case R.id.get_code:
                if (TextUtils.isEmpty(phoneStr)) {
                    showDialog("手机号码不能为空");
                } else {
                    // Spaces are removed before validation and before the number goes into the
                    // URL, so "123 456" is checked and sent as "123456". The empty check ran
                    // earlier on the raw text.
                    if (phoneStr.contains(" ")) {
                        phoneStr = phoneStr.replaceAll(" ", "");
                    }
                    if (EditUtils.isMobileNO(phoneStr)) {
                        // The password is checked even when only requesting a code, so a code
                        // cannot be requested until at least six characters are entered.
                        if (TextUtils.isEmpty(pwd.getText().toString())) {
                            showDialog("密码不能为空");
                        } else if (pwd.getText().toString().length() < 6) {
                            showDialog("密码不能小于6位");
                        } else {
                            // Built before the throttle check, so a refused tap still replaces the
                            // countdown object; the reply handler starts or cancels whichever
                            // instance is current.
                            time = new TimeCount(180000, 1000, get_code, "重新获取");
                            // Example: if MIN_CLICK_TIME were 2000 and a request went out at t, a
                            // tap at t+1500 is refused and leaves lastTime unchanged, so a tap at
                            // t+2100 is sent. lastTime is shared with register, so registering
                            // right after requesting a code can be refused too.
                            if (curTime - lastTime > Config.MIN_CLICK_TIME) {
                                lastTime = curTime;
                                // The second argument is the constant that processMessage switches
                                // on to route the reply.
                                HttpUtils.MydoGetAsyn(
                                        Config.SEND_CODE + "&phone="
                                                + phoneStr + "&type=0",
                                        Config.CODE_SEND_REGISTER);
                            } else {
                                showDialog("请不要连续点击");
                            }
                        }

                    } else {
                        showDialog("手机号码格式不正确");
                    }
                }

                break;
            case R.id.register:
                if (TextUtils.isEmpty(phoneStr)) {
                    showDialog("手机号码不能为空");
                } else {
                    if (phoneStr.contains(" ")) {
                        phoneStr = phoneStr.replaceAll(" ", "");
                    }
                    if (EditUtils.isMobileNO(phoneStr)) {
                        if (TextUtils.isEmpty(pwd.getText().toString())) {
                            showDialog("密码不能为空");
                        } else if (pwd.getText().toString().length() < 6) {
                            showDialog("密码不能小于6位");
                        } else {
                            // The code is only checked for being non-empty before it is sent.
                            if (TextUtils.isEmpty(code.getText().toString())) {
                                showDialog("验证码不能为空");
                            } else if (!check.isChecked()) {
                                showDialog("请先勾选上协议");
                            } else {
                                if (curTime - lastTime > Config.MIN_CLICK_TIME) {
                                    lastTime = curTime;
                                    // Only the password passes through Uri.encode; rephone becomes
                                    // an empty string when no code reply has been stored.
                                    HttpUtils
                                            .MydoGetAsyn(
                                                    Config.REGISTER + "&phone="
                                                            + phoneStr
                                                            + "&pwd="
                                                            + Uri.encode(pwd.getText()
                                                            .toString())
                                                            + "&code="
                                                            + code.getText()
                                                            .toString()
                                                            + "&recivePhone="
                                                            + (rephone == null ? "" : rephone),
                                                    Config.CODE_REGISTER);
                                } else {
                                    showDialog("请不要连续点击");
                                }
                            }
                        }
                    } else {
                        showDialog("手机号码格式不正确");
                    }
                }

                break;
            case R.id.backpress:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * One-button notice dialog; the empty listener gives the button no extra action.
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
