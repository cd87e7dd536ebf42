/*
 * Feeds a RecyclerView banner of ad images, loading each map's c_cover_img into its page. A tap
 * with isActivity set to "true" opens IllegalGuaranteeHomeActivity. Otherwise, a non-empty
 * c_article_url opens WebViewHomeActivity with that url and share set to false. The item count
 * comes from mItems, a list of ids made in the constructor with one id per map. Binding indexes
 * mArray by the same position, and addItem and removeItem change only mItems.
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
import com.zenvorio.carlife.newtrafficviolation.guarantee.IllegalGuaranteeHomeActivity;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OilsHomeBannerAdapter extends RecyclerView.Adapter<OilsHomeBannerAdapter.SimpleViewHolder> {

    private final Context mContext;
    private final List<Map<String, String>> mArray;
    /**
     * Holds ids handed out by mCurrentItemId. In the shown code only its size is read, through
     * getItemCount.
     */
    private final List<Integer> mItems;
    private final UserData mUserData;

    private final ImageLoader mImageLoader;

    private int mCurrentItemId = 0;

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImg;

        public SimpleViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.img_main_ad_item_icon);
        }
    }

    public OilsHomeBannerAdapter(Context context, List<Map<String, String>> array) {
        mContext = context;
        // mItems must exist before the loop calls addItem. No observer is registered while the
        // constructor runs, so the insert notifications reach nothing.
        mItems = new ArrayList<>(array.size());
        for (int i = 0; i < array.size(); i++) {
            addItem(i);
        }
        mUserData = new UserData(mContext);
        // addItem never reads mArray, so assigning it after the loop is harmless.
        this.mArray = array;

        mImageLoader = new ImageLoader();
    }

    public void addItem(int position) {
        // Ids count up from 0 and are never reused, so three maps give ids 0, 1 and 2, and the
        // next addItem gives 3.
        final int id = mCurrentItemId++;
        mItems.add(position, id);
        notifyItemInserted(position);
    }

    /**
     * Only the id list shrinks; mArray keeps its entries, and binding still indexes mArray
     * directly by position.
     */
    public void removeItem(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final View view = inflater.inflate(R.layout.layout_main_ad_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, final int position) {
        // No image request is made when the cover key is missing or empty.
        if (!TextUtils.isEmpty(mArray.get(position).get("c_cover_img"))) {
            mImageLoader.loadImage(mArray.get(position).get("c_cover_img"), holder.mImg);
        }

        // The listener captures the position from bind time and reads the map again at the moment
        // of the tap.
        holder.mImg.setOnClickListener(new View.OnClickListener() {//广告图片点击

            @Override
            public void onClick(View v) {

                if ("true".equals(mArray.get(position).get("isActivity"))) {
                	mContext.startActivity(new Intent(mContext, IllegalGuaranteeHomeActivity.class));
                } else {
                    if (!TextUtils.isEmpty(mArray.get(position).get("c_article_url"))) {
                        Intent WebViewHomeActivity = new Intent(mContext, WebViewHomeActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not an
                        // Activity.
                        WebViewHomeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        WebViewHomeActivity.putExtra("share", false);
                        WebViewHomeActivity.putExtra("url", mArray.get(position).get("c_article_url"));
                        mContext.startActivity(WebViewHomeActivity);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

}
