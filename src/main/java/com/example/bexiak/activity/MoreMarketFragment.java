/*
 * Lists platforms in an XListView as one tab of the main screen. Its root view is inflated once
 * and reused, being detached from any old parent. initView requests the list once, from MARKET
 * when is_putaway is "1" and from MARKET_SH otherwise, and mHandler turns a CODE_MARKEt reply into
 * MarketPojo rows appended to the list the adapter shares. Pull-to-refresh and load-more wait 2000
 * ms, update curPage and isloadMore, and stop the list's indicators without sending a new request.
 */
package com.example.bexiak.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bexiak.R;
import com.example.bexiak.adapter.MarketAdapter;
import com.example.bexiak.pojo.MarketPojo;
import com.example.bexiak.util.AlertDialog;
import com.example.bexiak.util.Config;
import com.example.bexiak.util.HttpUtils;
import com.example.bexiak.util.SharePreference;
import com.example.bexiak.util.TimeUtils;
import com.example.bexiak.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreMarketFragment extends Fragment implements XListView.IXListViewListener {
    /**
     * The root view is cached across onCreateView calls, so initView and its request run only for
     * the first one.
     */
    private View view;
    private XListView market_list;
    private boolean isloadMore;
    private MarketAdapter adapter;
    private ArrayList<MarketPojo> arrayList;
    private int curPage = 1;
    /**
     * Set in initView; mHandler and showDialog use it for toasts and dialogs.
     */
    private FragmentActivity ac;
    private LinearLayout none;
    private String is_putaway;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the cached view is removed from its old container
        // before it is returned for reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_market, container, false);
            initView();
        } else if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        return view;
    }

    private void initView() {
        ac = getActivity();
        is_putaway = new SharePreference(ac).getPrefence(Config.is_putaway);
        ((TextView)view.findViewById(R.id.title_txt_center)).setText("发现");
        // The back button is hidden because this screen is a tab and has nothing to go back to.
        view.findViewById(R.id.backpress).setVisibility(View.INVISIBLE);
        none = (LinearLayout)view.findViewById(R.id.none);
        // Tapping the empty-state view opens MarketDetailActivity with no extras.
        none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ac,MarketDetailActivity.class));
            }
        });
        market_list = (XListView)view.findViewById(R.id.market_list);
        market_list.setXListViewListener(this);
        // Only pull-to-refresh is enabled; the load-more gesture is turned off.
        market_list.setPullLoadEnable(false);
        market_list.setPullRefreshEnable(true);
        // The adapter and the handler share this one list instance; the handler appends to it.
        arrayList = new ArrayList<MarketPojo>();
        adapter = new MarketAdapter(ac,arrayList);
        market_list.setAdapter(adapter);
        // One request is made each time the view is created, and its reply comes back to mHandler
        // under CODE_MARKEt.
        if (is_putaway.equals("1")) {
            HttpUtils.doGetAsyn2("http://server.example/" + Config.MARKET, mHandler, Config.CODE_MARKEt);
        }else {
            HttpUtils.doGetAsyn2("http://server.example/" + Config.MARKET_SH, mHandler, Config.CODE_MARKEt);
        }
    }

    @Override
    public void onRefresh() {
        // After 2000 ms on mHandler's thread, resets the page to 1 and stops the indicators.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                curPage = 1;
                isloadMore = false;
                onLoad();
            }
        }, 2000); // 两秒后执行run方法
    }

    @Override
    public void onLoadMore() {
        // After 2000 ms, moves to the next page number and stops the indicators.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ++curPage;
                isloadMore = true;
                onLoad();
            }
        }, 2000); // 两秒后执行run方法
    }

    /**
     * Stops both the refresh and load-more indicators and stamps the header with the time from
     * TimeUtils.getDate.
     */
    protected void onLoad() {
        market_list.stopRefresh();
        market_list.stopLoadMore();
        market_list.setRefreshTime(TimeUtils.getDate());
    }

    // 处理请求结果的Handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case Config.CODE_NET_ERROR:
                    // 取数据失败
                    Toast.makeText(ac, "网络错误", Toast.LENGTH_SHORT).show();
                    break;
                case Config.CODE_URL_ERROR:
                    // 数据未取到
                    Toast.makeText(ac, "url错误", Toast.LENGTH_SHORT).show();
                    break;
                case Config.CODE_MARKEt:// 获取市场数据
                    String result = msg.obj.toString();
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        // For an empty array, the dialog is shown and the break leaves the switch,
                        // leaving the adapter untouched.
                        if (jsonArray.length()==0) {
                            showDialog("暂无平台！");
                            break;
                        }
                        // Rows are appended without clearing first, so a second CODE_MARKEt reply
                        // would add the same platforms again.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                            MarketPojo pojo = new MarketPojo();
                            pojo.setLogo(jsonObject.getString("platform_logo"));
                            pojo.setTitle(jsonObject.getString("platform_name"));
                            // Uses the same label, full-width colon and count format as the detail
                            // screen.
                            pojo.setNum(jsonObject.getString("success_count_title")+"："+jsonObject.getInt("success_count"));
                            pojo.setAdvantage(jsonObject.getString("advantage"));
                            pojo.setPlatform_id(jsonObject.getString("platform_id"));
                            arrayList.add(pojo);
                        }
                        // The list given is the one the adapter already holds;
                        // notifyDataSetChanged is what redraws the rows.
                        adapter.setArrayList(arrayList);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        Toast.makeText(ac, "数据解析错误", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void showDialog(String Message){
        new AlertDialog(ac).builder().setMsg(Message).setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }
}
