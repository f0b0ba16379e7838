/*
 * Base for screens that register themselves in ActivityList and receive messages posted from
 * anywhere. Each activity is added before its own creation runs and removed after destruction.
 * sendMsg queues a Message on one static Handler, which hands it to processMessage of the activity
 * that ActivityList returns as last.
 */
package com.example.bexiak.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {

    protected void onCreate(Bundle savedInstanceState) {
        ActivityList.addActiviy(this);
        super.onCreate(savedInstanceState);
    }
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that first
     * loads this class.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ActivityList.getLastActivity().processMessage(msg);
        }
    };

    public abstract void processMessage(Message msg);

    public static void sendMsg(Message msg) {

        handler.sendMessage(msg);
    }

    protected void onDestroy() {
        super.onDestroy();
        ActivityList.removeActivity(this);
    }

}
