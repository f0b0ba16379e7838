/*
 * Binds a list of MarketPojo items to rows that show a logo and a title, and tapping a row opens
 * WebViewActivity with that item's title and url. Logos load asynchronously through Universal
 * Image Loader, which BaseApplication initialises. The list passed in is held by reference, so
 * later changes to it show once the owner notifies the adapter.
 */
package com.example.bexiak.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bexiak.R;
import com.example.bexiak.activity.WebViewActivity;
import com.example.bexiak.pojo.MarketPojo;
import com.example.bexiak.util.Config;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 首页消息列表
 */
public class HomeTitleAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private ArrayList<MarketPojo> pojo;

    public HomeTitleAdapter(Context context, ArrayList<MarketPojo> pojo) {
        this.pojo = pojo;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never asks getItem or getView for a row.
        return pojo == null ? 0 : pojo.size();
    }

    @Override
    public Object getItem(int position) {
        return pojo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their views and only a missing row is inflated, with no parent
        // because the ListView attaches it itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_market, null);
        }
        final MarketPojo data = pojo.get(position);
        // The logo field is a path appended to Config.URL_HOMEIMG to make the full image address.
        ImageLoader.getInstance().displayImage(Config.URL_HOMEIMG + data.getLogo(),
                (ImageView) convertView.findViewById(R.id.logo));
        ((TextView) convertView.findViewById(R.id.title)).setText(data.getTitle());
        // The listener is replaced on every bind, so a recycled row opens the item it now shows
        // and not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", data.getTitle());
                intent.putExtra("url", data.getUrl());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
