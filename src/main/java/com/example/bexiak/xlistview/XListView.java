/*
 * ListView with a header row that turns vertical swipes into refresh and load-more callbacks. A
 * downward swipe of more than 60 px while the top is visible starts a refresh. An upward swipe of
 * the same size while the last row is visible starts a load. Each one stays in progress, blocking
 * repeats, until the owner calls stopRefresh or stopLoadMore.
 */
package com.example.bexiak.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bexiak.R;

/**
 * 下拉刷新、上拉加载的ListView
 */
public class XListView extends ListView {

    /**
     * Raw pixels compared against the touch distance, not density-independent units.
     */
    private static final float PULL_DISTANCE = 60;

    private IXListViewListener mListViewListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mPullRefreshing = false;
    private boolean mPullLoading = false;
    private float mDownY = -1;
    private TextView mHintView;
    private TextView mTimeView;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        mHintView = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        mTimeView = (TextView) header.findViewById(R.id.xlistview_header_time);
        // Added as a non-selectable header with no data, so it takes position 0, and a first
        // visible position of 0 means the list is scrolled to the top.
        addHeaderView(header, null, false);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHintView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        mHintView.setText("下拉刷新");
    }

    public void stopLoadMore() {
        mPullLoading = false;
    }

    public void setRefreshTime(String time) {
        mTimeView.setText(time);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float deltaY = ev.getRawY() - mDownY;
                // Only the distance from press to release counts: pressing at y 300 and releasing
                // at 380 gives 80, above 60, so a refresh fires if the top is showing. The else
                // branch keeps one gesture from firing both callbacks, and for load-more getCount
                // includes the header row.
                if (deltaY > PULL_DISTANCE && getFirstVisiblePosition() == 0
                        && mEnablePullRefresh && !mPullRefreshing) {
                    mPullRefreshing = true;
                    mHintView.setText("正在刷新...");
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                } else if (-deltaY > PULL_DISTANCE && getLastVisiblePosition() == getCount() - 1
                        && mEnablePullLoad && !mPullLoading) {
                    mPullLoading = true;
                    if (mListViewListener != null) {
                        mListViewListener.onLoadMore();
                    }
                }
                break;
        }
        // The event always reaches the ListView as well, so normal scrolling and clicks still
        // work.
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
