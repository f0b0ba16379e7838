/*
 * Resets a password through phone verification. The get_code button validates the phone number and
 * asks the server to send a code. Its reply, handled under CODE_SEND_FORGET, starts or cancels the
 * countdown and keeps the returned recivePhone. The comfirm button validates phone, new password
 * and code, then sends them with that recivePhone; a successful CODE_FORGET reply opens
 * LoginActivity and finishes. Both buttons share lastTime, so two requests closer together than
 * Config.MIN_CLICK_TIME are refused.
 */
package com.example.bexiak.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bexiak.R;
import com.example.bexiak.base.BaseActivity;
import com.example.bexiak.util.AlertDialog;
import com.example.bexiak.util.Config;
import com.example.bexiak.util.EditUtils;
import com.example.bexiak.util.HttpUtils;
import com.example.bexiak.util.TimeCount;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
	
	private EditText phone;
	private EditText pwd;
	private EditText code;
	private Button get_code;
	private View line1;
	private View line2;
	private View line3;
	
	/**
	 * Countdown for the get_code button. It is created on each valid code request and started only
	 * after the server confirms the send.
	 */
	private TimeCount time;
	/**
	 * Phone number returned with a sent code. It stays null until a CODE_SEND_FORGET reply
	 * succeeds and is sent as an empty string until then.
	 */
	private String rephone;
	private String reCode;
	/**
	 * Time in milliseconds of the last accepted request from either button. Starting at 0 lets the
	 * first click through.
	 */
	private long lastTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpwd);
		initView();
	}
	
	private void initView() {
		findViewById(R.id.backpress).setOnClickListener(this);
		((TextView) findViewById(R.id.title_txt_center)).setText("忘记密码");
		findViewById(R.id.comfirm).setOnClickListener(this);
		phone=(EditText) findViewById(R.id.phone);
		pwd=(EditText) findViewById(R.id.pwd);
		code=(EditText) findViewById(R.id.code);
		get_code=(Button) findViewById(R.id.get_code);
		get_code.setOnClickListener(this);
		
		line1 = findViewById(R.id.line1);
		line2 = findViewById(R.id.line2);
		line3 = findViewById(R.id.line3);
		
		// Each input has its own underline: line1 for phone, line2 for code, line3 for password.
		// The underline is blue while its input has focus and white otherwise.
		phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					line1.setBackgroundColor(getResources().getColor(R.color.blue));
				} else {
					line1.setBackgroundColor(getResources().getColor(R.color.white));
				}
				
			}
		});
		
		code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					line2.setBackgroundColor(getResources().getColor(R.color.blue));
				} else {
					line2.setBackgroundColor(getResources().getColor(R.color.white));
				}
				
			}
		});
		
		pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					line3.setBackgroundColor(getResources().getColor(R.color.blue));
				} else {
					line3.setBackgroundColor(getResources().getColor(R.color.white));
				}
				
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		String phoneStr=phone.getText().toString();
		// Taken once per click and compared with lastTime in both request branches.
		long curTime = Calendar.getInstance().getTimeInMillis();
		switch (v.getId()) {
		case R.id.get_code:
			if (TextUtils.isEmpty(phoneStr)) {
				showDialog("手机号码不能为空");
				return;
			}
			// Spaces are removed before the format check, so a number typed with spaces is checked
			// and sent without them.
			if (phoneStr.contains(" ")) {
				phoneStr = phoneStr.replaceAll(" ", "");
			}
			if (!EditUtils.isMobileNO(phoneStr)) {
				showDialog("手机号码格式不正确");
				return;
			}
			// The countdown object is replaced even when the click is then refused as too fast.
			// Replies only ever start or cancel the latest one.
			time=new TimeCount(180000, 1000, get_code, "重新获取");
			
			// With lastTime still 0, any first click passes. A second click within MIN_CLICK_TIME
			// milliseconds shows the warning and sends nothing.
			if (curTime - lastTime > Config.MIN_CLICK_TIME) {
				lastTime = curTime;
				// The reply to this request arrives in processMessage under CODE_SEND_FORGET.
				HttpUtils.MydoGetAsyn(Config.SEND_CODE+"&phone="+phoneStr+"&type=1", Config.CODE_SEND_FORGET);
			} else {
				showDialog("请不要连续点击");
			}
			
			break;
		case R.id.comfirm:
			if (TextUtils.isEmpty(phoneStr)) {
				showDialog("手机号码不能为空");
				return;
			}
			if (phoneStr.contains(" ")) {
				phoneStr = phoneStr.replaceAll(" ", "");
			}
			if (!EditUtils.isMobileNO(phoneStr)) {
				showDialog("手机号码格式不正确");
				return;
			}
			if (TextUtils.isEmpty(pwd.getText().toString())) {
				showDialog("密码不能为空");
				return;
			}
			// Length counts characters, so "12345" is refused and "123456" accepted.
			if (pwd.getText().toString().length()<6) {
				showDialog("密码不能小于6位");
				return;
			}
			if (TextUtils.isEmpty(code.getText().toString())) {
				showDialog("验证码不能为空");
				return;
			}
			
			// Uses the same lastTime as the code request, so confirming right after asking for a
			// code is also refused.
			if (curTime - lastTime > Config.MIN_CLICK_TIME) {
				lastTime = curTime;

				// Only the password is encoded with Uri.encode. Phone and code go into the query
				// string as entered, with spaces already removed from the phone.
				HttpUtils.MydoGetAsyn(Config.FORGET_PWD+"&phone="+phoneStr+
						"&pwd="+Uri.encode(pwd.getText().toString())+"&code="+code.getText().toString()+
						"&recivePhone="+(rephone == null ? "" : rephone), Config.CODE_FORGET);
			}else {
				showDialog("请不要连续点击");
			}

			break;
		case R.id.backpress:
			finish();
			break;
		
		}
	}
	
	private void showDialog(String Message) {
		new AlertDialog(this).builder().setMsg(Message)
				.setNegativeButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				}).show();

	}
	@Override
	public void processMessage(Message msg) {
		// Converted before the switch, so every message that reaches this method must carry a
		// non-null obj.
		String result= msg.obj.toString();
		
		switch (msg.what) {
		case Config.CODE_SEND_FORGET:
			try {
				JSONObject codeObject=new JSONObject(result);
				int error = codeObject.getInt("error");
				// A positive error cancels the countdown. Otherwise the returned phone and code
				// are stored and the countdown starts. The server's msg is shown in both cases.
				if (error>0) {
					time.cancel();
				}else {
					rephone=codeObject.getString("recivePhone");
					reCode=codeObject.getString("randomCode");
					time.start();
				}
				Toast.makeText(this,
						codeObject.getString("msg"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				Toast.makeText(ForgetPwdActivity.this,
						"数据解析错误", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			break;
			
			
		case Config.CODE_FORGET:
			
			try {
				JSONObject json=new JSONObject(result);
				int er = json.getInt("error");
				int status = json.getInt("status");
				if (er>0) {
					Toast.makeText(ForgetPwdActivity.this,
							json.getString("msg"), Toast.LENGTH_SHORT).show();
					// no countdown exists if no code was requested
					if (time != null) {
						time.cancel();
					}
				}else {
					Toast.makeText(ForgetPwdActivity.this,
							"密码修改成功", Toast.LENGTH_SHORT).show();
					startActivity(new Intent(ForgetPwdActivity.this, LoginActivity.class));
					finish();
				}
			} catch (JSONException e) {
				Toast.makeText(ForgetPwdActivity.this,
						"数据解析错误", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			
			break;
	
		}
	}

}
