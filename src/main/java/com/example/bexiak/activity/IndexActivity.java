/*
 * Runs the main screen: a bottom bar of three tabs, each a LinearLayout, swaps the fragment shown
 * in R.id.index_fragment and recolours the tab icons and labels so that only the chosen tab is
 * drawn in blue. The tab index_person shows MoreMarketFragment with the person_img/person_txt pair
 * highlighted, and the tab index_more shows PersonFragment with the more_img/more_txt pair
 * highlighted. The int extra "id" picks the first tab when the activity is created. Back uses a
 * double-press rule: the first press opens a 3000 ms window through the shared Timer, and a second
 * press inside that window calls ActivityList.tuichu, finishes the activity and ends the process.
 */
package com.example.bexiak.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bexiak.R;
import com.example.bexiak.base.ActivityList;
import com.example.bexiak.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class IndexActivity extends BaseActivity implements View.OnClickListener 
{
    private ImageView index_img,more_img,person_img;
    private TextView index_txt,tv_refere,more_txt,person_txt;
    /**
     * True only from a first back press until the timer task clears it 3000 ms later. The timer's
     * thread writes it, and onBackPressed on the UI thread reads it.
     */
    private boolean isExit = false;
    /**
     * One Timer lives as long as the activity, serves every back press and is cancelled in
     * onDestroy; a cancelled Timer accepts no more tasks.
     */
    private Timer timer = new Timer();
    private TimerTask timeTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index);
        // Must run before the branches below, because they use the six icon and label fields that
        // initView assigns.
        initView();
        // When the extra is absent this yields -1, which falls through to the final else and opens
        // HomeFragment.
        int id = getIntent().getIntExtra("id", -1);
        // With id 0 the value is only printed: no fragment is placed, and the icons and labels
        // keep whatever the layout declares.
        if (id == 0) {
            System.out.println("id="+id);
        }else if (id == 1) {
            changeFragment(new MoreMarketFragment());
            index_img.setImageResource(R.drawable.want_borrow_nor);
            index_txt.setTextColor(getResources().getColor(R.color.textcolor));
            person_img.setImageResource(R.drawable.surpermarket_click);
            person_txt.setTextColor(getResources().getColor(R.color.blue));
            more_img.setImageResource(R.drawable.person_nor);
            more_txt.setTextColor(getResources().getColor(R.color.textcolor));
        }else if (id == 2) {
            changeFragment(new PersonFragment());
            index_img.setImageResource(R.drawable.want_borrow_nor);
            index_txt.setTextColor(getResources().getColor(R.color.textcolor));
            person_img.setImageResource(R.drawable.surpermarket_nor);
            person_txt.setTextColor(getResources().getColor(R.color.textcolor));
            more_img.setImageResource(R.drawable.person_click);
            more_txt.setTextColor(getResources().getColor(R.color.blue));
        }else {
            changeFragment(new HomeFragment());
            index_img.setImageResource(R.drawable.want_borrow_click);
            index_txt.setTextColor(getResources().getColor(R.color.blue));
            person_img.setImageResource(R.drawable.surpermarket_nor);
            person_txt.setTextColor(getResources().getColor(R.color.textcolor));
            more_img.setImageResource(R.drawable.person_nor);
            more_txt.setTextColor(getResources().getColor(R.color.textcolor));
        }
    }

    /**
     * Registers this activity as the click listener for all three tab containers and keeps the
     * icon and label views that onCreate and onClick recolour.
     */
    private void initView(){
        LinearLayout index_home =  ((LinearLayout)findViewById(R.id.index_home));
        index_home.setOnClickListener(this);
        LinearLayout index_person =  ((LinearLayout)findViewById(R.id.index_person));
        index_person.setOnClickListener(this);
        LinearLayout index_more =  ((LinearLayout)findViewById(R.id.index_more));
        index_more.setOnClickListener(this);
        index_img =   (ImageView) findViewById(R.id.index_img);
        index_txt = (TextView)findViewById(R.id.index_txt);
        person_img = (ImageView)findViewById(R.id.person_img);
        person_txt = (TextView)findViewById(R.id.person_txt);
        more_img = (ImageView)findViewById(R.id.more_img);
        more_txt = (TextView)findViewById(R.id.more_txt);
    }

    @Override
    public void onClick(View v) {
        // Each case does three things: it replaces the fragment, sets its own icon to the *_click
        // drawable with a blue label, and resets the other two tabs to *_nor with textcolor. A new
        // tab has to be added to every case here and to every branch in onCreate.
        switch (v.getId()) {
            case R.id.index_home:
                changeFragment(new HomeFragment());
                index_img.setImageResource(R.drawable.want_borrow_click);
                index_txt.setTextColor(getResources().getColor(R.color.blue));

                person_img.setImageResource(R.drawable.surpermarket_nor);
                person_txt.setTextColor(getResources().getColor(R.color.textcolor));

                more_img.setImageResource(R.drawable.person_nor);
                more_txt.setTextColor(getResources().getColor(R.color.textcolor));
                break;
            case R.id.index_person:
                changeFragment(new MoreMarketFragment());
                index_img.setImageResource(R.drawable.want_borrow_nor);
                index_txt.setTextColor(getResources().getColor(R.color.textcolor));

                person_img.setImageResource(R.drawable.surpermarket_click);
                person_txt.setTextColor(getResources().getColor(R.color.blue));

                more_img.setImageResource(R.drawable.person_nor);
                more_txt.setTextColor(getResources().getColor(R.color.textcolor));
                break;
            case R.id.index_more:
                changeFragment(new PersonFragment());
                index_img.setImageResource(R.drawable.want_borrow_nor);
                index_txt.setTextColor(getResources().getColor(R.color.textcolor));

                person_img.setImageResource(R.drawable.surpermarket_nor);
                person_txt.setTextColor(getResources().getColor(R.color.textcolor));

                more_img.setImageResource(R.drawable.person_click);
                more_txt.setTextColor(getResources().getColor(R.color.blue));
                break;
            default:
                break;
        }
    }

    /**
     * replace removes whatever fragment sits in index_fragment and adds the target under the tag
     * "fragment". Callers always pass a new instance, so a tab's fragment fields start fresh on
     * every tap.
     */
    public void changeFragment(Fragment targetFragment){
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.index_fragment, targetFragment, "fragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    @Override
    public void onBackPressed()
    {
        // Second press inside the 3000 ms window.
        if(isExit){
            ActivityList.tuichu();
            finish();
            //退出程序的程序
            System.exit(0);
        }else{
            // First press: set the flag, show the hint and schedule the reset. While the flag is
            // set, the next press takes the exit branch, so at most one reset task is pending.
            isExit = true;
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            timeTask = new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            };
            // For example, a press at t sets isExit, and the task clears it at t+3000. A second
            // press at t+2000 exits the app, while one at t+3500 starts a new window.
            timer.schedule(timeTask, 3000);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending reset task so that it does not run after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Left empty, because this activity sends no requests whose replies arrive here.
     */
    @Override
    public void processMessage(Message msg) {
    }
}
