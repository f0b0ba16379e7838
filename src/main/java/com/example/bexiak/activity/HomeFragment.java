/*
 * Home tab that builds its view once and fills it from a single asynchronous request. A saved
 * is_putaway flag chooses between a layout with two seek bars, which show an amount and a term,
 * and a plain list. The reply reaches mHandler under CODE_HOMENEWS and feeds the scrolling tips,
 * the ad ViewPager and the list. mHandler then sends itself message 11 to build the page dots, and
 * message 0 moves the pager when a dot is tapped. adPageAdapter stays null until that reply
 * arrives, and addDot and setCurView both read it.
 */
package com.example.bexiak.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bexiak.R;
import com.example.bexiak.adapter.HomeAdPageAdapter;
import com.example.bexiak.adapter.HomeTitleAdapter;
import com.example.bexiak.pojo.AdJSONPojo;
import com.example.bexiak.pojo.MarketPojo;
import com.example.bexiak.util.Config;
import com.example.bexiak.util.DpUtil;
import com.example.bexiak.util.HttpUtils;
import com.example.bexiak.util.SharePreference;
import com.example.bexiak.view.LooperTextView;
import com.example.bexiak.view.NumberSeekBar;
import com.example.bexiak.view.SeekBarHint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements
		SeekBarHint.OnSeekBarHintProgressChangeListener {

	private TextView month;
	private TextView peroid;
	private NumberSeekBar pb;
	private NumberSeekBar pb1;
	private LooperTextView looperview;
	private ViewPager vp_home; // 广告页
	private LinearLayout home_ad_linear_dot;// 广告栏的下标点
	/**
	 * Index last reported by onPageSelected.
	 */
	private int adCurrentItem = 0;
	private HomeAdPageAdapter adPageAdapter;
	/**
	 * Ad entries parsed from replies. Entries are appended and never cleared, so each reply adds
	 * to earlier ones.
	 */
	private ArrayList<AdJSONPojo> jsonArraylist;
	private ListView home_list;
	private ArrayList<MarketPojo> messageArraylist;
	private FragmentActivity ac;
	private LinearLayout home;
	private String is_putaway;
	private LinearLayout cancle;

	/**
	 * Inflated once and reused across onCreateView calls, so the filled widgets survive while the
	 * fragment's view is recreated.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can have only one parent, so on reuse it is detached from its previous container
		// before being returned; adding it while still attached throws IllegalStateException.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_home, container, false);
			initView();
		} else if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	private void initView() {
		ac = getActivity();
		
		is_putaway = new SharePreference(ac).getPrefence(Config.is_putaway);
		month = (TextView) view.findViewById(R.id.month);
		peroid = (TextView) view.findViewById(R.id.peroid);

		home = (LinearLayout) view.findViewById(R.id.home);
		home_list = (ListView) view.findViewById(R.id.home_list);
		// Only the exact value "1" shows the seek bar layout; any other value shows the list.
		if (is_putaway.equals("1")) {
			home.setVisibility(View.VISIBLE);
			home_list.setVisibility(View.GONE);
		} else {
			home.setVisibility(View.GONE);
			home_list.setVisibility(View.VISIBLE);

		}
		view.findViewById(R.id.confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Opens IndexActivity with extra id 1, which IndexActivity interprets.
						Intent it = new Intent(ac, IndexActivity.class);
						it.putExtra("id", 1);
						startActivity(it);
					}
				});

		looperview = (LooperTextView) view.findViewById(R.id.looperview);

		pb = (NumberSeekBar) view.findViewById(R.id.bar0);

		pb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// A progress of 0 is shown as 1, so the label reads 100元 at both 0 and 1, and 5
				// reads 500元.
				if (progress == 0) {
					progress = 1;
				}
				month.setText(progress * 100 + "元");
			}
		});

		pb1 = (NumberSeekBar) view.findViewById(R.id.bar1);
		
		pb1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// Progress 0 is pushed back to 1. setProgress calls this listener again with 1,
				// and that call writes the label.
				if (progress == 0) {
					pb1.setProgress(1);
					return;
				}

				String value = "";
				// Steps 1 and 2 map to 15 and 20 months. From 3 on, the step itself is shown, so 3
				// gives "3月".
				if (progress == 1) {
					value = "15";
				} else if (progress == 2) {
					value = "20";
				} else {
					value = String.valueOf(progress);
				}
				peroid.setText(value + "月");
			}
		});
		
		// The amount bar uses the factor 100, as the month label does, and the term bar uses 1.
		pb.setUnit("元",100);
		pb.setTextSize(30);
		pb.setTextColor(getResources().getColor(R.color.blue));
		pb1.setTextSize(30);
		pb1.setTextColor(getResources().getColor(R.color.blue));
		pb1.setUnit("个月",1);

		home_ad_linear_dot = (LinearLayout) view
				.findViewById(R.id.home_ad_linear_dot);
		vp_home = (ViewPager) view.findViewById(R.id.home_vp);

		jsonArraylist = new ArrayList<AdJSONPojo>();
		messageArraylist = new ArrayList<MarketPojo>();

		// Keeps the dots in step with swipes; taps on dots move the pager the other way, through
		// setCurView.
		vp_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				adCurrentItem = position;
				setCurDot(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// The reply and network errors arrive at mHandler under the codes it switches on.
		HttpUtils.doGetAsyn2("http://api.example/" + Config.HOMENEWS, mHandler, Config.CODE_HOMENEWS);

	}

	// 根据图片个数确定有多少个下标点
	private void addDot() {
		// Dot size is 8 dp converted to pixels, while the margins are 6 raw pixels.
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
				new DpUtil().getDp(8, ac), new DpUtil().getDp(8, ac));
		imgParams.setMargins(6, 0, 6, 0);
		// Existing children are reused. With 3 ads and 5 old dots, dots 0 to 2 are recoloured and
		// 3 and 4 hidden; with 5 ads and 3 old dots, two new dots are added.
		int length = home_ad_linear_dot.getChildCount();
		int i = 0;
		for (; i < adPageAdapter.getCount(); i++) {
			ImageView dotImg;
			if (i < length) {
				dotImg = (ImageView) home_ad_linear_dot.getChildAt(i);
			} else {
				dotImg = new ImageView(ac);
				home_ad_linear_dot.addView(dotImg, imgParams);

				// The tag holds the dot's index so a click can be turned into a page position.
				dotImg.setTag(i);
				dotImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int position = (Integer) v.getTag();
						setCurView(position);
					}
				});
			}
			// The first dot starts highlighted, matching the pager's first page.
			if (i == 0) {
				dotImg.setBackgroundResource(R.drawable.blue_circle);
			} else {
				dotImg.setBackgroundResource(R.drawable.white_circle);
			}
		}
		for (; i < length; i++) {
			View dotImg = home_ad_linear_dot.getChildAt(i);
			dotImg.setVisibility(View.GONE);
		}
	}

	// 当前下标变化
	public void setCurDot(int position) {
		// Walks every child, hidden ones included, so only the dot at position is blue.
		for (int i = 0; i < home_ad_linear_dot.getChildCount(); i++) {
			if (position == i) {
				home_ad_linear_dot.getChildAt(i).setBackgroundResource(
						R.drawable.blue_circle);
			} else {
				home_ad_linear_dot.getChildAt(i).setBackgroundResource(
						R.drawable.white_circle);
			}
		}
	}

	// 跳到当前view
	private void setCurView(int position) {
		if (position < 0 || position > adPageAdapter.getCount()) {
			return;
		}
		// The page change is posted as message 0 and applied when mHandler processes it.
		Message message = new Message();
		message.what = 0;
		message.obj = position;
		mHandler.sendMessage(message);
	}

	private Handler mHandler = new Handler() {
		private HomeTitleAdapter titleAdapter;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Message 0 carries a boxed Integer page index from setCurView.
				int position = (Integer) msg.obj;
				vp_home.setCurrentItem(position);
				break;
			case Config.CODE_HOMENEWS: {
				String result = msg.obj.toString();
				try {
					JSONObject reObject=new JSONObject(result);
					
					// The news, activity and message arrays are all required; a missing one throws
					// and leaves the later parts unfilled.
					JSONArray newArray=reObject.getJSONArray("news");
					JSONArray imgArray=reObject.getJSONArray("activity");
					List<String> tips=new ArrayList<String>();
					
					for (int i = 0; i < newArray.length(); i++) {
						JSONObject object=newArray.getJSONObject(i);
						tips.add(object.getString("content"));
					}
					looperview.setTipList(tips);
					
					for (int j = 0; j < imgArray.length(); j++) {
						JSONObject adObject=imgArray.getJSONObject(j);
						AdJSONPojo ad=new AdJSONPojo();
						ad.setImg(adObject.getString("activity_img"));
						ad.setUrl(adObject.getString("activity_url"));
						// The is_inner value is stored through setId.
						ad.setId(adObject.getString("is_inner"));
						jsonArraylist.add(ad);
					}
					// A new adapter is built on each reply from the whole accumulated list.
					adPageAdapter = new HomeAdPageAdapter(ac, jsonArraylist);
					vp_home.setAdapter(adPageAdapter);
					// Dots are built on a later handler pass, after the adapter set above exists.
					mHandler.sendEmptyMessage(11);
					
					JSONArray message=reObject.getJSONArray("message");
					
					for (int k = 0; k < message.length(); k++) {
						MarketPojo titlePojo=new MarketPojo();
						JSONObject titleObject=message.getJSONObject(k);
						titlePojo.setTitle(titleObject.getString("title"));
						titlePojo.setUrl(titleObject.getString("link_url"));
						titlePojo.setLogo(titleObject.getString("image"));
						messageArraylist.add(titlePojo);
					}
					titleAdapter = new HomeTitleAdapter(ac,
							messageArraylist);
					home_list.setAdapter(titleAdapter);
					
				} catch (JSONException e) {
					Toast.makeText(ac, "数据解析错误",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			}
			case Config.CODE_URL_ERROR:
				Toast.makeText(ac, "url错误", Toast.LENGTH_SHORT).show();
				break;
			case Config.CODE_NET_ERROR:
				Toast.makeText(ac, "网络错误", Toast.LENGTH_SHORT).show();
				break;
			// Message 11 is sent only from the CODE_HOMENEWS branch, after the adapter is set.
			case 11:
				addDot();
				break;
			}

		}
	};

	@Override
	public String onHintTextChanged(SeekBarHint seekBarHint, float progress) {
		return null;
	}
}
