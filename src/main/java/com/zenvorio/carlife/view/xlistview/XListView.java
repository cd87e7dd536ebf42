/*
 * Adds pull-to-refresh and pull-to-load-more to a ListView by turning raw touch movement into the
 * height of a header row and the bottom margin of a footer row. onTouchEvent grows the header at
 * the top of the list or the footer margin at the last row. On release it either starts a refresh
 * or load-more through the listener, then animates the view back with one shared Scroller that
 * computeScroll applies frame by frame. The list registers itself as the platform scroll listener
 * to learn the item count and forwards scroll events to the caller's listener. mPullRefreshing and
 * mPullLoading stay set until the caller calls stopRefresh or stopLoadMore.
 */
package com.zenvorio.carlife.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.zenvorio.carlife.R;

/**
 * A ListView with pull-down-to-refresh (a header that grows as the list is pulled down at its top)
 * and pull-up-to-load-more (a footer below the last row). Releasing far enough calls the listener's
 * onRefresh or onLoadMore; the caller ends either with stopRefresh or stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Receives the refresh and load-more requests. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The same listener under the name some screens implement. */
    public interface XListViewListener extends IXListViewListener {
    }

    /** The same listener under the name some screens implement. */
    public interface RefreshListener extends IXListViewListener {
    }

    /** A scroll listener that is also told while the header or footer is being pulled. */
    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * Tells computeScroll which view the shared Scroller is animating: the header's height or the
     * footer's bottom margin.
     */
    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLLBACK_FOOTER = 1;
    private final static int SCROLL_DURATION = 400;
    /** Pull distance in px below the last row that starts loading more. */
    private final static int PULL_LOAD_MORE_DELTA = 50;
    /** Finger movement is divided by this, so the header follows the finger with resistance. */
    private final static float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no gesture is being tracked; onTouchEvent sets it back to -1 when a gesture ends
     * and re-seeds it on the next event.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    /**
     * Set just before each Scroller start, so a later start redirects computeScroll; only one
     * animation runs at a time.
     */
    private int mScrollBack;
    /**
     * The caller's listener, stored by the overridden setOnScrollListener and fed from onScroll
     * and onScrollStateChanged.
     */
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    protected View mHeaderView;
    private View mHeaderViewContent;
    private boolean mEnablePullRefresh = true;
    /**
     * True from a release past the refresh height, or from setRefreshing(true), until stopRefresh;
     * while true no second onRefresh is sent.
     */
    private boolean mPullRefreshing = false;

    private XListViewFooter mFooterView;
    private boolean mEnablePullLoad;
    /**
     * True from startLoadMore until stopLoadMore, or until setPullLoadEnable(true) clears it;
     * while true no second onLoadMore is sent.
     */
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;

    /**
     * Taken from onScroll, so it counts the header and footer rows too; the last-row checks
     * compare against it.
     */
    private int mTotalItemCount;
    private String mRefreshTime;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Goes through super because the override below only stores the caller's listener; this
        // keeps the list itself as the platform listener, so mTotalItemCount stays current
        // whatever the caller registers.
        super.setOnScrollListener(this);
        mHeaderView = createHeaderView(context);
        // May be null; getRefreshHeight then falls back to a fixed height.
        mHeaderViewContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        addHeaderView(mHeaderView);
        mFooterView = new XListViewFooter(context);
        // Load-more is off until the caller turns it on.
        mFooterView.hide();
    }

    /** The pull-to-refresh header; the home list uses its own kind. */
    protected View createHeaderView(Context context) {
        return new XListViewHeader(context);
    }

    /**
     * createHeaderView must return a HomeMXListViewHeader or an XListViewHeader, because these
     * three helpers cast to one or the other.
     */
    private void setHeaderState(int state) {
        if (mHeaderView instanceof HomeMXListViewHeader) {
            ((HomeMXListViewHeader) mHeaderView).setState(state);
        } else {
            ((XListViewHeader) mHeaderView).setState(state);
        }
    }

    private void setHeaderHeight(int height) {
        if (mHeaderView instanceof HomeMXListViewHeader) {
            ((HomeMXListViewHeader) mHeaderView).setVisiableHeight(height);
        } else {
            ((XListViewHeader) mHeaderView).setVisiableHeight(height);
        }
    }

    private int getHeaderHeight() {
        if (mHeaderView instanceof HomeMXListViewHeader) {
            return ((HomeMXListViewHeader) mHeaderView).getVisiableHeight();
        }
        return ((XListViewHeader) mHeaderView).getVisiableHeight();
    }

    /** Height the header must be pulled to before a release refreshes. */
    private int getRefreshHeight() {
        // Before layout the content height is 0, so the fallback is 60dp, which is 180px at a
        // density of 3.
        int h = mHeaderViewContent == null ? 0 : mHeaderViewContent.getHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, as the last footer of the list.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            // Added before super.setAdapter, so the list wraps the adapter together with this
            // footer; later calls skip it so the footer is not added twice.
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Enabling also clears a load still marked as running, so the next pull or tap can
            // start a new one.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            // A tap on the footer loads more too.
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /** Same as setPullLoadEnable. */
    public void setLoadMoreEnabled(boolean enable) {
        setPullLoadEnable(enable);
    }

    /** Same as setPullRefreshEnable. */
    public void setRefreshEnabled(boolean enable) {
        setPullRefreshEnable(enable);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /** Same as setXListViewListener. */
    public void setRefreshListener(IXListViewListener l) {
        setXListViewListener(l);
    }

    /** Same as setXListViewListener. */
    public void setListViewListener(IXListViewListener l) {
        setXListViewListener(l);
    }

    public void stopRefresh() {
        // Only a running refresh animates the header back; the header state is reset to normal on
        // every call.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
        setHeaderState(XListViewHeader.STATE_NORMAL);
    }

    public void stopLoadMore() {
        // Does nothing unless a load is running; the footer margin was already animated back on
        // release.
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /** Keeps the time of the last refresh; the headers have no place that shows it. */
    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    /**
     * true shows the header in its refreshing state and asks the listener to refresh, as a pull
     * would; false ends the refresh.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mPullRefreshing) {
                return;
            }
            // Set before the listener is called, so a synchronous stopRefresh from onRefresh
            // clears it again.
            mPullRefreshing = true;
            // Jumps to the full refresh height without animation; setSelection(0) then scrolls to
            // the top so the header can be seen.
            setHeaderHeight(getRefreshHeight());
            setHeaderState(XListViewHeader.STATE_REFRESHING);
            setSelection(0);
            if (mListViewListener != null) {
                mListViewListener.onRefresh();
            }
        } else {
            stopRefresh();
        }
    }

    /** Same as setRefreshing. */
    public void setXListViewRefresh(boolean refreshing) {
        setRefreshing(refreshing);
    }

    private void invokeOnScrolling() {
        if (mScrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) mScrollListener).onXScrolling(this);
        }
    }

    /**
     * Adds the damped finger movement to the current height. With a refresh height of 180px and a
     * current height of 150px, a 63px downward move gives 63 / 1.8 = 35, so the height becomes 185
     * and the state becomes READY. setSelection(0) keeps the header at the top while the list
     * content moves.
     */
    private void updateHeaderHeight(float delta) {
        setHeaderHeight((int) delta + getHeaderHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            if (getHeaderHeight() > getRefreshHeight()) {
                setHeaderState(XListViewHeader.STATE_READY);
            } else {
                setHeaderState(XListViewHeader.STATE_NORMAL);
            }
        }
        setSelection(0);
    }

    /**
     * A closed header does nothing. A refreshing header at or below the refresh height stays where
     * it is. A refreshing header taller than that animates down to the refresh height, and any
     * other header collapses to 0. For example, a height of 250 with a refresh height of 180 while
     * refreshing scrolls by -70 over 400 ms.
     */
    private void resetHeaderHeight() {
        int height = getHeaderHeight();
        if (height == 0) {
            return;
        }
        // While refreshing and only partly shown, nothing moves.
        if (mPullRefreshing && height <= getRefreshHeight()) {
            return;
        }
        int finalHeight = 0;
        if (mPullRefreshing && height > getRefreshHeight()) {
            finalHeight = getRefreshHeight();
        }
        mScrollBack = SCROLLBACK_HEADER;
        // The Scroller's y stands for the height, and computeScroll copies getCurrY into the
        // header each frame.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    /**
     * A 27px upward move gives -(-27) / 1.8 = 15; from a margin of 40 that makes 55, which is
     * above 50, so the footer shows READY. A negative result is ignored by the footer, so the
     * margin keeps its old value.
     */
    private void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) {
                mFooterView.setState(XListViewFooter.STATE_READY);
            } else {
                mFooterView.setState(XListViewFooter.STATE_NORMAL);
            }
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * Shared by the release in onTouchEvent and the footer tap; the guard keeps either of them
     * from starting a second load or loading while disabled.
     */
    private void startLoadMore() {
        if (mPullLoading || !mEnablePullLoad) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the position when the gesture's first event is not a down, so the first delta is 0
        // rather than a jump.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down the screen.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header branch wins at position 0 when the header is already open or the
                // finger moves down. Moving up while the header is open therefore shrinks the
                // header before the list scrolls.
                if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)
                        && mEnablePullRefresh) {
                    // At the top: the header follows the finger.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0) && mEnablePullLoad) {
                    // At the bottom: the footer follows the finger.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Every action other than down and move, including up and cancel, ends the gesture
                // here.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A release past the refresh height starts the refresh; any shorter pull just
                    // collapses the header.
                    if (mEnablePullRefresh && !mPullRefreshing
                            && getHeaderHeight() > getRefreshHeight()) {
                        mPullRefreshing = true;
                        setHeaderState(XListViewHeader.STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                // A release more than 50px past the last row loads more, and the margin is always
                // animated back to 0.
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event always goes on to the ListView as well, so normal scrolling keeps working
        // alongside the header and footer.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame while the Scroller runs, the current y is applied and postInvalidate asks for
        // the next frame. The loop stops once computeScrollOffset returns false.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                setHeaderHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Does not call super, so the platform listener stays this list, as set in
        // initWithContext.
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
