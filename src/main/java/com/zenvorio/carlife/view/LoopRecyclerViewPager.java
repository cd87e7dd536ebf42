/*
 * Makes a paging list go round by wrapping the caller's adapter in one that reports LOOP_COUNT
 * copies of its items and maps each position back with a modulo. setAdapter wraps the adapter and
 * jumps to a middle round, so the pager's own positions run into the tens of thousands.
 * getActualCurrentPosition and smoothScrollToPosition translate between those positions and the
 * caller's through the wrapped adapter's item count.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * A RecyclerViewPager that goes round: after the last page comes the first again. Its adapter is
 * repeated many times and it starts in the middle; getActualCurrentPosition gives the page in the
 * caller's adapter.
 */
public class LoopRecyclerViewPager extends RecyclerViewPager {
    /**
     * Number of rounds reported; starting at the middle leaves about half of them for moving in
     * each direction.
     */
    private static final int LOOP_COUNT = 10000;

    public LoopRecyclerViewPager(Context context) {
        super(context);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new LoopAdapter(adapter));
        if (adapter != null && adapter.getItemCount() > 1) {
            // Start on the first page of a middle round, so both directions have room.
            super.scrollToPosition(LOOP_COUNT / 2 * adapter.getItemCount());
        }
    }

    private int getActualItemCount() {
        Adapter adapter = getAdapter();
        // Zero when no adapter is set, so callers test for it before taking any modulo.
        return adapter instanceof LoopAdapter ? ((LoopAdapter) adapter).mAdapter.getItemCount() : 0;
    }

    /** Page of the caller's adapter that is shown. */
    public int getActualCurrentPosition() {
        int count = getActualItemCount();
        return count == 0 ? 0 : getCurrentPosition() % count;
    }

    /** Moves forward to the given page of the caller's adapter (from the last page on to the first). */
    @Override
    public void smoothScrollToPosition(int position) {
        int count = getActualItemCount();
        if (count == 0) {
            return;
        }
        int current = getCurrentPosition();
        // Forward distance of 0 to count - 1 pages: with current 15001, count 3 and position 0,
        // 15001 % 3 = 1, (0 - 1) % 3 = -1, plus 3 is 2, % 3 is 2, so the target is 15003, which
        // shows page 0; adding count keeps Java's negative remainder from going backward.
        int delta = ((position - current % count) % count + count) % count;
        super.smoothScrollToPosition(current + delta);
    }

    @SuppressWarnings("unchecked")
    private static class LoopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final Adapter mAdapter;

        LoopAdapter(Adapter adapter) {
            mAdapter = adapter;
            // Any change in the caller's adapter is passed on as a full change, because each
            // caller position stands for many wrapped positions and ranges cannot be mapped one to
            // one.
            mAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The modulo maps any round back to the caller's item; binding only happens when there
            // are positions, so the count is never zero here.
            mAdapter.onBindViewHolder(holder, position % mAdapter.getItemCount());
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position % mAdapter.getItemCount());
        }

        @Override
        public int getItemCount() {
            int count = mAdapter.getItemCount();
            // With zero or one item there is nothing to go round to, so the count is passed
            // through unchanged and no looping takes place.
            return count > 1 ? count * LOOP_COUNT : count;
        }
    }
}
