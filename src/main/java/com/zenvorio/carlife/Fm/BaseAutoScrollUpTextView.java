package com.zenvorio.carlife.Fm;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A one-line ticker: the items' texts stand one under the other and, once started, the list moves
 * up by one line every timer period, starting over after the last item. A tap reports the index
 * of the item shown.
 */
public abstract class BaseAutoScrollUpTextView<T> extends ListView implements AutoScrollData<T> {

    /** Told the index (in the data list) of the tapped item. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final ArrayList<T> mDataList = new ArrayList<T>();
    private final ScrollAdapter mAdapter = new ScrollAdapter();
    private final Handler mHandler = new Handler();
    private float mTextSize = 14;
    private int mTextColor = Color.parseColor("#333333");
    private long mTimer = 3000;
    private boolean mRunning;
    private int mCurrentPosition;
    private OnItemClickListener mItemClickListener;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mRunning || mDataList.isEmpty()) {
                return;
            }
            mCurrentPosition++;
            setSelectionFromTop(mCurrentPosition, 0);
            mHandler.postDelayed(this, mTimer);
        }
    };

    public BaseAutoScrollUpTextView(Context context) {
        super(context);
        init();
    }

    public BaseAutoScrollUpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseAutoScrollUpTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setAdapter(mAdapter);
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mItemClickListener != null && !mDataList.isEmpty()) {
                    mItemClickListener.onItemClick(position % mDataList.size());
                }
            }
        });
    }

    /** Text shown for one item. */
    @Override
    public abstract String getTextInfo(T t);

    /** Height of one line, in dp. */
    protected abstract int getAdertisementHeight();

    private int getLineHeight() {
        return (int) (getAdertisementHeight() * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One line is visible at a time.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(getLineHeight(), MeasureSpec.EXACTLY));
    }

    /** Shows the given items from the first one on. */
    public void setData(ArrayList<T> data) {
        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }
        mCurrentPosition = 0;
        mAdapter.notifyDataSetChanged();
        setSelection(0);
    }

    /** Text size in sp. */
    public void setTextSize(int size) {
        mTextSize = size;
        mAdapter.notifyDataSetChanged();
    }

    /** Text colour as "#rrggbb". */
    public void setTextColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            mTextColor = Color.parseColor(color);
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Time between two moves, in ms. */
    public void setTimer(long timer) {
        mTimer = timer;
    }

    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mHandler.postDelayed(mScrollRunnable, mTimer);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mScrollRunnable);
    }

    /** Position in the list of the line shown now. */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    /** Repeats the items endlessly, so the ticker can keep moving up. */
    private class ScrollAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (mDataList.isEmpty()) {
                return 0;
            }
            return mDataList.size() == 1 ? 1 : Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position % mDataList.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(getContext());
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getLineHeight()));
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            textView.setTextColor(mTextColor);
            textView.setText(getTextInfo(mDataList.get(position % mDataList.size())));
            return textView;
        }
    }
}
