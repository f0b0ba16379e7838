/*
 * Static registry of BaseActivity instances kept in the order they were added. The last entry is
 * treated as the current screen, and tuichu finishes every registered screen before emptying the
 * list.
 */
package com.example.bexiak.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的界面，最后一个是当前显示的
 */
public class ActivityList {

    private static List<BaseActivity> activityList = new ArrayList<BaseActivity>();

    public static void addActiviy(BaseActivity activity) {
        activityList.add(activity);
    }

    public static void removeActivity(BaseActivity activity) {
        activityList.remove(activity);
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty.
     */
    public static BaseActivity getLastActivity() {
        return activityList.get(activityList.size() - 1);
    }

    // 退出：关闭所有界面
    public static void tuichu() {
        for (BaseActivity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}
