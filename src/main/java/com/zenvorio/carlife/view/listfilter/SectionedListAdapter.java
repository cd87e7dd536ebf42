/*
 * Binds a list of CarModel rows to views built in code, and acts as both the pinned-header adapter
 * and the scroll listener for a PinnedHeaderListView. All section facts come from the
 * MySectionIndexer. A row shows its letter only when it is the first row of its section. The
 * pinned header shows the top row's section and is pushed up on the last row of a section. Once
 * registered as the list's scroll listener, onScroll feeds the first visible row to
 * configureHeaderView. With a null indexer no letters or header appear.
 */
package com.zenvorio.carlife.view.listfilter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.model.CarModel;

import java.util.List;

/**
 * Car brands grouped by initial letter for a PinnedHeaderListView: each row shows the brand's logo
 * and name, the first row of a letter also the letter, and the pinned header the letter of the top
 * row. Without an indexer the rows are a plain list.
 */
public class SectionedListAdapter extends BaseAdapter implements
        PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    /**
     * Held by reference, not copied; its row positions must line up with the indexer's counts.
     */
    protected final List<CarModel> mModels;
    protected final MySectionIndexer mIndexer;
    protected final Context mContext;
    private final DisplayImageOptions mImageOptions;

    public SectionedListAdapter(List<CarModel> models, MySectionIndexer indexer, Context context,
            DisplayImageOptions imageOptions) {
        mModels = models;
        mIndexer = indexer;
        mContext = context;
        mImageOptions = imageOptions;
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public CarModel getItem(int position) {
        return mModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    private String sectionTitle(int position) {
        if (mIndexer == null) {
            return null;
        }
        int section = mIndexer.getSectionForPosition(position);
        // Only the first row of a section gets a title. With counts {2, 3}, row 2 gets "B" and
        // rows 3 and 4 get none.
        if (section < 0 || mIndexer.getPositionForSection(section) != position) {
            return null;
        }
        return (String) mIndexer.getSections()[section];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row is built only when none is offered for reuse; its Holder is stored in the tag, so
        // a reused row skips building and lookups.
        if (convertView == null) {
            holder = new Holder();
            float density = mContext.getResources().getDisplayMetrics().density;
            int pad = (int) (15 * density);
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            holder.title = new TextView(mContext);
            holder.title.setTextColor(Color.parseColor("#999999"));
            holder.title.setBackgroundColor(Color.parseColor("#f0f0f0"));
            holder.title.setPadding(pad, (int) (4 * density), pad, (int) (4 * density));
            row.addView(holder.title);
            LinearLayout line = new LinearLayout(mContext);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setPadding(pad, 0, pad, 0);
            line.setMinimumHeight((int) (48 * density));
            holder.logo = new ImageView(mContext);
            int size = (int) (32 * density);
            line.addView(holder.logo, new LinearLayout.LayoutParams(size, size));
            holder.name = new TextView(mContext);
            holder.name.setTextSize(15);
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.name.setPadding(pad, 0, 0, 0);
            line.addView(holder.name);
            row.addView(line);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        CarModel model = mModels.get(position);
        String title = sectionTitle(position);
        // Visibility is set on every bind, because a reused row may have been the start of a
        // section before.
        holder.title.setVisibility(title == null ? View.GONE : View.VISIBLE);
        holder.title.setText(title);
        holder.name.setText(model.name);
        // The logo loads only for a non-empty URL once the Universal Image Loader singleton is
        // initialised; otherwise it is hidden, so a reused row never shows the logo of another
        // brand.
        if (model.logo != null && model.logo.length() > 0 && ImageLoader.getInstance().isInited()) {
            holder.logo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(model.logo, holder.logo, mImageOptions);
        } else {
            holder.logo.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class Holder {
        TextView title;
        ImageView logo;
        TextView name;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns GONE without an indexer, for a negative row, or for an empty list.
        if (mIndexer == null || position < 0 || getCount() == 0) {
            return PINNED_HEADER_GONE;
        }
        int section = mIndexer.getSectionForPosition(position);
        // For the last section this lookup is past the end and gives -1, so that section's rows
        // stay VISIBLE.
        int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
        // Example: with counts {2, 3}, row 1 lies just before row 2, where B starts, so it returns
        // PUSHED_UP.
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // The list calls this only for the VISIBLE and PUSHED_UP states, and both need a non-null
        // indexer.
        int section = mIndexer.getSectionForPosition(position);
        if (section < 0) {
            return;
        }
        String title = (String) mIndexer.getSections()[section];
        // The header may be a layout holding a group_title TextView, or a TextView itself.
        View titleView = header.findViewById(R.id.group_title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        } else if (header instanceof TextView) {
            ((TextView) header).setText(title);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView gets header updates; for any other list scrolling has no
        // effect here.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }
}
