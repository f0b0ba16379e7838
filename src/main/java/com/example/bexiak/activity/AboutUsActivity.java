/*
 * Shows the about-us page. On creation it wires the back button, sets the title and starts an
 * asynchronous request; processMessage handles the reply under Config.CODE_ABOUTUS and fills the
 * two text views from its JSON.
 */
package com.example.bexiak.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bexiak.R;
import com.example.bexiak.base.BaseActivity;
import com.example.bexiak.util.Config;
import com.example.bexiak.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity {

	private TextView content;
	private TextView contact;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		initView();
	}
	
	private void initView() {
		findViewById(R.id.backpress).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
		((TextView) findViewById(R.id.title_txt_center)).setText("关于我们");
		
		content=(TextView) findViewById(R.id.content);
		contact=(TextView) findViewById(R.id.contact);
		
		// The request id passed here is the one processMessage switches on. Both text views are
		// found first because the reply writes into them.
		HttpUtils.MydoGetAsyn(Config.ABOUTUS, Config.CODE_ABOUTUS);
	}
	
	@Override
	public void processMessage(Message msg) {
		
		switch (msg.what) {
		case Config.CODE_ABOUTUS:
			
			String result= msg.obj.toString();
			
			try {
				JSONObject reObject=new JSONObject(result);
				
				// getString throws JSONException when either key is absent. The catch then shows a
				// parse-error toast, and content keeps any text it was already given.
				content.setText(reObject.getString("company_profile"));
				contact.setText(reObject.getString("cooperation"));
				
			} catch (JSONException e) {
				Toast.makeText(this, "数据解析错误", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			break;
		}
		
	}

}
