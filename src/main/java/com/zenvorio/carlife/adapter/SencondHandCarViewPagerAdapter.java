/*
 * Fills a ViewPager banner from a list of banner records, pairing each record by index with a
 * prebuilt page view from a parallel list. instantiateItem attaches the page view, sets its cover
 * image and title, and installs a click handler when the record has an article URL; destroyItem
 * detaches the same view. A click of type 二手车 opens the car detail screen with the record's URL,
 * cooperation code and id. A click of type 活动 opens the web view with a query string signed for
 * the current user. The page count comes from the record list, so the view list must hold at least
 * that many views.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.newsecondhand.SecondHandCarInfoActivity;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.object.SecondHandCarBanner;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手车页面顶部广告轮播的适配器，点击广告按类型打开二手车详情或活动网页
 */
public class SencondHandCarViewPagerAdapter extends PagerAdapter {
    List<SecondHandCarBanner> mList = new ArrayList<SecondHandCarBanner>();
    List<View> mViews = new ArrayList<View>();
    Context mContext;
    ImageLoader mImageLoader;
    int mState=0; //默认
    /**
     * Both lists are kept by reference, and index i of the view list is the page for record i.
     */
    public SencondHandCarViewPagerAdapter(Context taContext,
            List<SecondHandCarBanner> taList,List<View> list) {
        this.mContext = taContext;
        this.mList = taList;
        mImageLoader = new ImageLoader();
        this.mViews=list;
    }
    /**
     * 返回view的数量
     *
     * @return
     */
    @Override
    public int getCount() {
        return mList.size();

    }

    /**
     * 判断自定义的view和instantiateItem是否为同一个对象
     *
     * @param view
     * @param object
     * @return
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    /**
     * view的销毁
     *
     * @param container 容器
     * @param position  索引
     * @param object    自定view
     */

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Guards against a position at or past the current record count, for example after the
        // record list shrank; the view at that index is then left attached.
        if (position < getCount()) {
            ((ViewPager) container).removeView(mViews.get(position));
        }

    }

    /**
     * view的创建
     *
     * @param container 容器
     * @param position  索引
     * @return 自定义的View
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ((ViewPager) container).addView(mViews.get(position));
        ImageView mImg1=(ImageView)mViews.get(position).findViewById(R.id.img_information_ad_item_icon);
        TextView mText=(TextView)mViews.get(position).findViewById(R.id.text_information_ad_item_title);
        if(mList.get(position).c_cover_img!=null){
            // One fixed cover address is replaced by a bundled background drawable, and any other
            // non-null address is loaded remotely. A null address leaves the image view unchanged.
            if(!mList.get(position).c_cover_img.equals("http://banner.example/img/BannerImg/1a0b67c2-1881-4160-afb8-f0bf5ad5e418.jpg")){
                mImageLoader.loadImage(mList.get(position).c_cover_img, mImg1);
            }
            else{
                mImg1.setImageResource(R.drawable.icon_second_top_banner_bg);
            }
         
        }
        mText.setText(mList.get(position).c_title);
        System.out.println("type"+mList.get(position).c_type+"连接"+mList.get(position).c_article_url);
        // Without an article URL no handler is installed here, so this page gets no click action.
        if(mList.get(position).c_article_url!=null){
            mImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("type"+mList.get(position).c_type+"连接"+mList.get(position).c_article_url);
                    // The type is read at click time, and equals on it throws if it is null. Types
                    // other than the two handled below do nothing.
                    String type=mList.get(position).c_type;
                   if(type.equals("二手车")){
                       Intent i=new Intent(mContext,SecondHandCarInfoActivity.class);
                       i.putExtra("detailsUrl", mList.get(position).c_article_url);
                       i.putExtra("c_tableName", mList.get(position).c_coop_code);
                       i.putExtra("c_id", mList.get(position).c_id  );
                       mContext.startActivity(i);
                   }
                    else if(type.equals("活动")){
                       Intent in = new Intent(mContext,
                               WebViewHomeActivity.class);
                       in.putExtra("share", false);
                       String url = mList.get(position).c_article_url;
                       PersonCenterInfo mUserData = new UserData(mContext)
                               .GetPersonCenterInfo();
                       String mKey = mContext.getString(R.string.request_key);
                       // The signed payload is built from the user ID; the request key, this
                       // payload and the current time go into the token, and the same ID, time and
                       // token are sent in the query.
                       String data = "userID"
                               + mUserData.UserID
                               + "username" + mUserData.UserID;
                       String time = Utils.GetCurTime();
                       String token = Utils.getNewTokenKey(mKey, data, time);
                       // An address that contains no "http" text at all gets an http scheme
                       // prefixed.
                       if (!url.contains("http")) {
                           url = "http://" + url;
                       }
                       // The parameters travel in their own extra, apart from the URL. They start
                       // with & when the URL already has a query string and with ? otherwise, so
                       // appending them gives a single query string.
                       if (url.contains("?")) {
                           in.putExtra("param",
                                   "&userID=" + mUserData.UserID
                                           + "&username=" + mUserData.UserID
                                           + "&sign=" + token + "&time="
                                           + time);
                       } else {
                           in.putExtra("param",
                                   "?userID=" + mUserData.UserID
                                           + "&username=" + mUserData.UserID
                                           + "&sign=" + token + "&time="
                                           + time);
                       }
                       in.putExtra("title", "今日推荐");
                       in.putExtra("url", url);
                       mContext.startActivity(in);
                    }
                }
            });
        }
        return mViews.get(position);
    }
}
