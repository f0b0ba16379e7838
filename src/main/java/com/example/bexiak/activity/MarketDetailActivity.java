/*
 * Shows one platform's details, using the "id" and "name" intent extras. initView reads the
 * is_putaway preference, and that flag then chooses both the endpoint, MARKET_PLAT for "1" and
 * MARKET_PLAY_SH otherwise, and the label on the borrow_money button. The reply, tagged
 * Config.CODE_MARKEt_ID, fills the text views, loads the logo through ImageLoader and keeps
 * platform_url. Tapping borrow_money opens WebViewActivity with the shown title and that URL.
 */
package com.example.bexiak.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bexiak.R;
import com.example.bexiak.base.BaseActivity;
import com.example.bexiak.util.Config;
import com.example.bexiak.util.HttpUtils;
import com.example.bexiak.util.SharePreference;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketDetailActivity extends BaseActivity implements View.OnClickListener{
	private ImageView logo;
	private TextView borrow_money,title,money,money_number,range_money,rate_money,period_money,lending_money;
	private TextView process,requirement,guide,audit,range,rate,period,lending,applay_process,applay_condition,check_explain,product_explain;
	/**
	 * platform_url stays null until a reply has been parsed, so a tap before then passes a null
	 * "url" extra. is_putaway is read once, in initView.
	 */
	private String platform_url,is_putaway;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market_detail);
		// Must come before the branch below, because initView is what assigns is_putaway.
		initView();
		// Both branches send the same platformId query from the "id" extra and the same request
		// code; only the base path differs.
		if (is_putaway.equals("1")) {
			HttpUtils.MydoGetAsyn(Config.MARKET_PLAT+"&platformId="+getIntent().getStringExtra("id"), Config.CODE_MARKEt_ID);
		}else{
			HttpUtils.MydoGetAsyn(Config.MARKET_PLAY_SH+"&platformId="+getIntent().getStringExtra("id"), Config.CODE_MARKEt_ID);
		}
	}
	
	private void initView(){
		is_putaway = new SharePreference(this).getPrefence(Config.is_putaway);
		findViewById(R.id.backpress).setOnClickListener(this);
		TextView title_txt_center = (TextView)findViewById(R.id.title_txt_center);
		title_txt_center.setText(getIntent().getStringExtra("name"));
		borrow_money = (TextView)findViewById(R.id.borrow_money);
		borrow_money.setOnClickListener(this);
		logo = (ImageView)findViewById(R.id.logo);
		title = (TextView)findViewById(R.id.title);
		money = (TextView)findViewById(R.id.money);
		money_number = (TextView)findViewById(R.id.money_number);
		range_money = (TextView)findViewById(R.id.range_money);
		rate_money = (TextView)findViewById(R.id.rate_money);
		period_money = (TextView)findViewById(R.id.period_money);
		lending_money = (TextView)findViewById(R.id.lending_money);
		process = (TextView)findViewById(R.id.process);
		requirement = (TextView)findViewById(R.id.requirement);
		guide = (TextView)findViewById(R.id.guide);
		audit = (TextView)findViewById(R.id.audit);
		range = (TextView)findViewById(R.id.range);
		rate = (TextView)findViewById(R.id.rate);
		period = (TextView)findViewById(R.id.period);
		lending = (TextView)findViewById(R.id.lending);
		applay_process = (TextView)findViewById(R.id.applay_process);
		check_explain = (TextView)findViewById(R.id.check_explain);
		applay_condition = (TextView)findViewById(R.id.applay_condition);
		product_explain = (TextView)findViewById(R.id.product_explain);
		
		// The button label follows the same flag that chose the endpoint.
		if (is_putaway.equals("1")) {
			borrow_money.setText("立即借钱");
		}else{
			borrow_money.setText("确定");
		}
	}

	@Override
	public void processMessage(Message msg) {
	    switch (msg.what) {
		case Config.CODE_MARKEt_ID://详情
			String result = msg.obj.toString();
	        try {
                // Views are filled in order, and getString throws on the first missing key. Fields
                // before that key keep their new values, while later ones, which may include
                // platform_url, stay unchanged.
                JSONObject jsonObject = new JSONObject(result);
                range_money.setText(jsonObject.getString("limit_scope"));
                rate_money.setText(jsonObject.getString("rate"));
                period_money.setText(jsonObject.getString("deadline"));
                lending_money.setText(jsonObject.getString("fastest_loca"));
                title.setText(jsonObject.getString("platform_name"));
                money.setText(jsonObject.getString("advantage"));
                // The platform_logo file name is appended to a fixed image base path, and the
                // result is shown in the logo view.
                ImageLoader.getInstance().displayImage("http://server.example:8070/bixiakuan/"+"LoGoImage/"+jsonObject.getString("platform_logo"), logo);
                // Joins the count label, a full-width colon and the integer count, so a label "A"
                // with success_count 12 shows "A：12".
                money_number.setText(jsonObject.getString("success_count_title")+"："+jsonObject.getInt("success_count"));
                process.setText(jsonObject.getString("process"));
                requirement.setText(jsonObject.getString("requirement"));
                guide.setText(jsonObject.getString("operation_guiding"));
                audit.setText(jsonObject.getString("audit"));
                // Saved for onClick, which passes it to WebViewActivity.
                platform_url = jsonObject.getString("platform_url");
                range.setText(jsonObject.getString("limit_scope_title"));
                rate.setText(jsonObject.getString("rate_title"));
                period.setText(jsonObject.getString("deadline_title"));
                lending.setText(jsonObject.getString("fastest_loca_title"));
                applay_process.setText(jsonObject.getString("requirement_title"));
                applay_condition.setText(jsonObject.getString("process_title"));
                check_explain.setText(jsonObject.getString("audit_title"));
                product_explain.setText(jsonObject.getString("operation_guiding_title"));
            } catch (JSONException e) {
                Toast.makeText(MarketDetailActivity.this, "数据解析错误", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
		case R.id.backpress:
			finish();
			break;
		case R.id.borrow_money:
			// The title comes from the title view, so it is platform_name after a reply and the
			// layout's text before one.
			Intent in = new Intent(MarketDetailActivity.this,WebViewActivity.class);
			in.putExtra("title", title.getText().toString());
			in.putExtra("url", platform_url);
			startActivity(in);
			break;
		default:
			break;
		}
	}
}
