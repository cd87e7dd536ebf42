/*
 * Shows a RecyclerView of images read from a JSONArray, one cell per element, and opens an
 * element's "link_Url" in WebViewHomeActivity when its image is tapped. The cell count comes from
 * mItems, which the constructor fills with one placeholder id per element. Images and links are
 * read from mArray by position. Unlike LayoutAdapter, taps need no login and carry no title, share
 * data or tap logging.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LayoutAppraisementAdapter extends RecyclerView.Adapter<LayoutAppraisementAdapter.SimpleViewHolder> {

    private final Context       mContext;
    private final List<Integer> mItems;
    private final JSONArray     mArray;
    private final ImageLoader   mImageLoader;
    private final RecyclerView  mRecyclerView;
    /**
     * Next placeholder id; it only increases.
     */
    private       int           mCurrentItemId = 0;
    private final UserData      mUserData;

    public LayoutAppraisementAdapter(Context ctx, RecyclerView recyclerView, JSONArray array) {
        super();
        mContext = ctx;
        mItems = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); ++i) {
            addItem(i);
        }
        mUserData = new UserData(mContext);
        mArray = array;
        mRecyclerView = recyclerView;
        mImageLoader = new ImageLoader();
    }

    /**
     * position must lie within 0..size of mItems, or ArrayList.add throws.
     */
    public void addItem(int position) {
        final int id = mCurrentItemId++;
        mItems.add(position, id);
        notifyItemInserted(position);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_main_ad_item,
                                                                parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        try {
            final JSONObject object = mArray.getJSONObject(position);
            // Reads "imageUrl"; a missing key yields an empty string and skips loading.
            if (! TextUtils.isEmpty(object.optString("imageUrl"))) {
                mImageLoader.loadImage(object.optString("imageUrl"), holder.mImg);
            }
            // The listener keeps the JSONObject fetched at bind time rather than re-reading
            // mArray.
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // An element without "link_Url" makes the tap do nothing. NEW_TASK lets
                        // the launch work even when mContext is not an Activity.
                        if (! TextUtils.isEmpty(object.optString("link_Url"))) {
                            Intent i = new Intent(mContext, WebViewHomeActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("url", object.optString("link_Url"));
                            mContext.startActivity(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImg;

        public SimpleViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.img_main_ad_item_icon);
        }
    }
}
