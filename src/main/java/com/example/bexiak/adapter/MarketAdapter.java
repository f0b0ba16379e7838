/*
 * Fills a list with one row per market entry, showing its logo, title, amount and advantage text.
 * Rows are inflated once and then recycled by the list. A ViewHoler stored in each row's tag
 * caches the child views, so rebinding skips findViewById. Tapping a row checks the saved user id:
 * when none is stored the user is sent to LoginActivity, otherwise MarketDetailActivity opens with
 * the entry's platform id as "id" and its title as "name".
 */
package com.example.bexiak.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bexiak.R;
import com.example.bexiak.activity.LoginActivity;
import com.example.bexiak.activity.MarketDetailActivity;
import com.example.bexiak.pojo.MarketPojo;
import com.example.bexiak.util.Config;
import com.example.bexiak.util.SharePreference;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MarketAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private ArrayList<MarketPojo> pojo;

    public MarketAdapter(Context context, ArrayList<MarketPojo> pojo) {
        this.pojo = pojo;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public ArrayList<MarketPojo> getArrayList() {
        return pojo;
    }

    /**
     * Replaces only the backing list; call notifyDataSetChanged afterwards so the list redraws
     * with the new count and rows.
     */
    public void setArrayList(ArrayList<MarketPojo> arrayList) {
        pojo = arrayList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested. getItem and getView index the list
        // directly and rely on this check.
        return pojo == null?0:pojo.size();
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
    public View getView(final int postition, View convertView, ViewGroup parent) {
        ViewHoler viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHoler();
            convertView = mInflater.inflate(R.layout.adapter_market, null);
            viewHolder.logo = ((ImageView) convertView.findViewById(R.id.logo));
            viewHolder.title = ((TextView) convertView.findViewById(R.id.title));
            viewHolder.money = ((TextView) convertView.findViewById(R.id.money));
            viewHolder.money_number = ((TextView) convertView.findViewById(R.id.money_number));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHoler) convertView.getTag();
        }
        // Binding runs for both fresh and recycled rows, so every field and the listener are set
        // again each time; leaving one out would show data from the entry the view last displayed.
        final MarketPojo data = pojo.get(postition);
        ImageLoader.getInstance().displayImage(Config.URL_IMG + data.getLogo(), viewHolder.logo);
        viewHolder.title.setText(data.getTitle());
        viewHolder.money_number.setText(data.getNum());
        viewHolder.money.setText(data.getAdvantage());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at tap time rather than bind time, so logging in or out takes
                // effect on rows already on screen; an absent id comes back as an empty string.
                if(TextUtils.isEmpty(new SharePreference(context).getPrefence(Config.USER_ID))){
                    context.startActivity(new Intent(context,LoginActivity.class));
                }else{
                    Intent inten = new Intent(context, MarketDetailActivity.class);
                    inten.putExtra("id",data.getPlatform_id());
                    inten.putExtra("name",data.getTitle());
                    context.startActivity(inten);
                }

            }
        });
        return convertView;
    }

    /**
     * Holds the child views of one inflated row and is kept in that row's tag.
     */
    static class ViewHoler {
        public ImageView logo;
        public TextView title;
        public TextView money;
        public TextView money_number;

    }
}
