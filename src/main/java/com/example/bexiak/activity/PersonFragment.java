/*
 * Shows the personal-centre screen: a greeting built from the phone number stored in the "config"
 * preferences, and six menu rows that all send their taps to onClick. The inflated view is cached
 * in a field, so the setup in initView runs once per fragment instance. Later onCreateView calls
 * only hand back that same view. onClick depends on the Activity reference captured during that
 * setup.
 */
package com.example.bexiak.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bexiak.R;
import com.example.bexiak.util.AlertDialog;
import com.example.bexiak.util.Config;
import com.example.bexiak.util.ConnectionDetector;

/**
 * 我的
 */
public class PersonFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated layout, kept across onCreateView calls so the rows and greeting are not rebuilt;
     * null until the first call.
     */
    private View view;

    private Activity ac;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On later calls the cached view may still be attached to the container it was given to
        // before, and an Android view can have only one parent, so it is detached before being
        // returned again. Because initView runs only on first inflation, the greeting shows the
        // phone stored at that moment and is not refreshed by a later login.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_person, container, false);
            initView();
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private void initView() {
        ac = getActivity();
        SharedPreferences preference = ac.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        String phone = preference.getString(Config.PHONE, "");
        TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
        // A missing phone value reads as the default "", which is empty, so the not-logged-in text
        // is shown instead of the welcome line.
        if (!TextUtils.isEmpty(phone)) {
            txt_name.setText(phone + "  欢迎您");
        } else {
            txt_name.setText("您还未登陆");
        }
        LinearLayout person_information = (LinearLayout) view
                .findViewById(R.id.person_information);
        person_information.setOnClickListener(this);
        LinearLayout borrow_record = (LinearLayout) view
                .findViewById(R.id.borrow_record);
        borrow_record.setOnClickListener(this);
        LinearLayout invite_friend = (LinearLayout) view
                .findViewById(R.id.invite_friend);
        invite_friend.setOnClickListener(this);
        LinearLayout news_center = (LinearLayout) view
                .findViewById(R.id.news_center);
        news_center.setOnClickListener(this);
        LinearLayout advice = (LinearLayout) view.findViewById(R.id.advice);
        advice.setOnClickListener(this);
        LinearLayout setting = (LinearLayout) view.findViewById(R.id.setting);
        setting.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A new detector is made on each tap. Personal info, borrow record, invite friend and
        // message center react only when connected and do nothing otherwise. Advice and settings
        // open their screens whatever the connectivity.
        ConnectionDetector cd = new ConnectionDetector(ac);
        switch (v.getId()) {
            // 个人信息
            case R.id.person_information:
                if (cd.isConnectingToInternet()) {
                    showDialog("正在开发中");
                }
                break;
            // 借款记录
            case R.id.borrow_record:
                if (cd.isConnectingToInternet()) {
                    showDialog("正在开发中");
                }
                break;
            // 邀请好友
            case R.id.invite_friend:
                if (cd.isConnectingToInternet()) {
                    showDialog("正在开发中");
                }
                break;
            // 消息中心
            case R.id.news_center:
                if (cd.isConnectingToInternet()) {
                    startActivity(new Intent(ac, AboutUsActivity.class));
                }
                break;
            // 提交建议
            case R.id.advice:
                startActivity(new Intent(ac, CommitAdviseActivity.class));
                break;
            // 系统设置
            case R.id.setting:
                startActivity(new Intent(ac, SettingActivity.class));
                break;
        }
    }

    /**
     * Shows a one-button message dialog; the button's listener is empty, so it adds no action of
     * its own.
     */
    private void showDialog(String Message) {
        new AlertDialog(ac).builder().setMsg(Message)
                .setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

}
