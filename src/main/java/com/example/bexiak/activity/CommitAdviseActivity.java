/*
 * Collects feedback text and sends it to the server in a GET request together with the stored user
 * id. onClick first checks that text was entered and that a user id is saved, and shows a dialog
 * if either is missing. The reply comes back in processMessage under Config.CODE_FEEDBACK. It
 * either shows the server's message or, on success, opens IndexActivity and closes this screen.
 */
package com.example.bexiak.activity;

import android.content.Intent;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交反馈意见
 * 
 */
public class CommitAdviseActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText content;
	private String userID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_);
		initView();
	}

	private void initView() {
		userID = new SharePreference(this).getPrefence(Config.USER_ID);
		findViewById(R.id.backpress).setOnClickListener(this);
		((TextView) findViewById(R.id.title_txt_center)).setText("意见反馈");
		content = (EditText) findViewById(R.id.content);
		findViewById(R.id.submit).setOnClickListener(this);
	}
	
	

	@Override
	public void processMessage(Message msg) {
		
		switch (msg.what) {
		
		case Config.CODE_FEEDBACK:
			String result = msg.obj.toString();
			try {
				JSONObject json = new JSONObject(result);
				int er = json.getInt("error");
				// Any positive error value counts as failure and its msg is shown. Zero or a
				// negative value is treated as success.
				if (er > 0) {
					Toast.makeText(CommitAdviseActivity.this, json
							.getString("msg"), Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(CommitAdviseActivity.this, "反馈成功",
							Toast.LENGTH_SHORT).show();
					
					// The extra "id" of 2 is handed to IndexActivity, which decides what it
					// selects.
					Intent it=new Intent(CommitAdviseActivity.this, IndexActivity.class);
					it.putExtra("id", 2);
					startActivity(it);
					finish();
				}

			} catch (JSONException e) {
				Toast.makeText(CommitAdviseActivity.this, "数据解析错误",
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			break;
			
		}
		
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backpress:
			finish();
			break;
		case R.id.submit:
			String con = content.getText().toString();

			if (TextUtils.isEmpty(con)) {
				showDialog("请先填写意见！");
				return;
			}
			
			// Read again on each submit so that a login finished after this screen opened is
			// picked up.
			userID = new SharePreference(this).getPrefence(Config.USER_ID);
			if (TextUtils.isEmpty(userID)) {
				// When no user id is stored, nothing is sent. The dialog's button opens
				// LoginActivity and leaves this screen underneath.
				new AlertDialog(this).builder().setMsg("请先登录")
						.setNegativeButton("确定", new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								startActivity(new Intent(
										CommitAdviseActivity.this,
										LoginActivity.class));
							}
						}).show();

				break;
			}
			
			try {
				// Only the content is URL-encoded as UTF-8; the user id is appended as stored.
				HttpUtils.MydoGetAsyn(Config.FEEDBACK + "&userid="
						+ new SharePreference(this).getPrefence(Config.USER_ID)
						+ "&content=" + URLEncoder.encode(con, "UTF-8"), Config.CODE_FEEDBACK);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			break;
		}
	}
	
	/**
	 * The button's listener is empty, so the dialog only reports the message.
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
