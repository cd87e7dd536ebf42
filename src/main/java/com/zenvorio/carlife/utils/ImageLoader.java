/*
 * Holds Universal Image Loader display options chosen by the constructor, then displays URLs into
 * ImageViews through the library's singleton, which has to be initialised before these calls.
 * Every variant caches on disk, honours EXIF orientation, does no scaling and decodes as
 * ARGB_8888.
 */
package com.zenvorio.carlife.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenvorio.carlife.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoader {

    public DisplayImageOptions options;

    /**
     * type == 20：车辆加载图，不做圆角
     * 其他：头像加载图，圆形显示
     */
    public ImageLoader(int type) {
        // Type 20 shows the car placeholder while loading, for an empty URI and on failure. Any
        // other value uses the person image and rounds corners with a 360 px radius, which draws
        // square images up to 720 px as circles.
        if (type == 20) {
            options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.second_car_loding)
                    .showImageForEmptyUri(R.drawable.second_car_loding).showImageOnFail(R.drawable.second_car_loding)
                    .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_8888).build();
        } else {

            options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_people)
                    .showImageForEmptyUri(R.drawable.image_people).showImageOnFail(R.drawable.image_people)
                    .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .displayer(new RoundedBitmapDisplayer(360))
                    .bitmapConfig(Bitmap.Config.ARGB_8888).build();
        }
    }

    /**
     * 不加载加载图
     */
    public ImageLoader() {
        // No placeholders, so the view shows nothing until the image arrives; the fade-in lasts
        // zero milliseconds.
        options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.NONE)
                .displayer(new FadeInBitmapDisplayer(0))
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    public ImageLoader(String name) {
        // Car placeholder for loading, empty URI and failure, plus a 100 ms fade-in.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.second_car_loding)
                .showImageForEmptyUri(R.drawable.second_car_loding).showImageOnFail(R.drawable.second_car_loding)
                .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.NONE)
                .displayer(new FadeInBitmapDisplayer(100))
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    public ImageLoader(int reSId, int reSId1, String name) {
        // The only variant that also caches in memory; it sets no placeholders and no displayer.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.NONE)

                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }


    /**
     * Static because both caches belong to the library singleton, so clearing affects images
     * loaded through every instance.
     */
    public static void clear() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();//磁盘清除
    }

    public static void clearMeorry() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();//内存清除
    }

    public void loadImage(String imageUrl, ImageView imageView) {
        // A null or empty URL is skipped entirely, so the view keeps whatever it showed before
        // instead of an empty-URI placeholder.
        if (!TextUtils.isEmpty(imageUrl))
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
    }

    public void loadImageListener(String imageUrl, final ImageView imageView, ImageLoadingListener imageLoadingListener) {

        System.out.println("imageUrl: " + imageUrl);
        // Unlike loadImage, this passes the URL through even when empty, so the options' empty-URI
        // image and the listener callbacks apply.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, imageView, options, imageLoadingListener);
    }

}
