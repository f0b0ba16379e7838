/*
 * Wraps one private preferences file named "config" for string reads and writes. The constructor
 * stores the application context in a static field that every instance shares, so the methods keep
 * working after the creating activity is gone.
 */
package com.example.bexiak.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreference {

    /**
     * Stays null until the first instance is constructed, and every method depends on it.
     */
    public static Context context;

    public SharePreference(Context context) {
        SharePreference.context = context.getApplicationContext();

    }

    public void savePreference1(String key, String val) {
        SharedPreferences settings = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, val);

        // commit writes to disk synchronously on the calling thread and returns only when the
        // write is done.
        editor.commit();
    }
    public void savePreference2(String key1, String val1,String key2, String val2) {
        SharedPreferences settings = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key1, val1);
        editor.putString(key2, val2);
        // Both keys are written in one commit, so readers never see one value without the other.
        editor.commit();
    }


    /*****
     * 删除
     *
     * @param key
     */
    public void removePerfer(String key) {
        SharedPreferences settings = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }

    /*****
     * get值
     *
     * @param key
     * @return
     */
    public String getPrefence(String key) {
        SharedPreferences settings = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        // An absent key yields an empty string, never null.
        String value = settings.getString(key, "");
        return value;
    }

}
