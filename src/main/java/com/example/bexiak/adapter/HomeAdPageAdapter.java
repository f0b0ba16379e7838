/*
 * Supplies a ViewPager with one full-size ImageView per ad entry, loading each picture through the
 * shared ImageLoader from the home-image base plus the entry's image name. Pages are built in
 * instantiateItem and detached in destroyItem, and each page's view also serves as its key.
 * Because getItemPosition always answers POSITION_NONE, replacing the list through setData and
 * then notifying the adapter makes the pager rebuild every page instead of keeping stale ones.
 */
package com.example.bexiak.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.bexiak.R;
import com.example.bexiak.activity.WebViewActivity;
import com.example.bexiak.pojo.AdJSONPojo;
import com.example.bexiak.util.Config;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomeAdPageAdapter extends PagerAdapter {
    private Context context;
    /**
     * Must be non-null, because getCount calls size() on it without a check.
     */
    private ArrayList<AdJSONPojo> data;

    public HomeAdPageAdapter(Context context, ArrayList<AdJSONPojo> data) {
        this.context = context;
        this.data = data;

    }

    public ArrayList<AdJSONPojo> getData() {
        return data;
    }

    public void setData(ArrayList<AdJSONPojo> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        final AdJSONPojo onePojo = data.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        final String id = onePojo.getId();
        // Entries with an empty or missing image name show the launcher icon and get no click
        // handler, so tapping them does nothing.
        if (TextUtils.isEmpty(onePojo.getImg())) {
            imageView.setImageResource(R.drawable.ic_launcher);
        } else {
            ImageLoader.getInstance().displayImage(Config.URL_HOMEIMG + onePojo.getImg(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only entries whose id is the string "0" open WebViewActivity, passing the
                    // entry's url and an empty title; a tap on any other id is ignored.
                    if (id.equals("0")) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("title","");
                        intent.putExtra("url",onePojo.getUrl());
                        context.startActivity(intent);

                    }

                }
            });
        }

        ((ViewPager) container).addView(imageView);
        return imageView;
    }


    @Override
    public void destroyItem(View container, int position, Object object) {


        ImageView imageView = (ImageView) object;
        ((ViewPager) container).removeView(imageView);
        // Frees any drawing-cache bitmap left on the removed view; the isRecycled check stops a
        // bitmap that was already recycled from being recycled again.
        Bitmap previousbitmap = imageView.getDrawingCache();
        if (previousbitmap != null && !previousbitmap.isRecycled()) {
            previousbitmap.recycle();
            System.gc();

        }


    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
