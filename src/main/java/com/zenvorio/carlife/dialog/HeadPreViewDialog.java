/*
 * Previews a new avatar bitmap and uploads it. The constructor writes the bitmap as a PNG cache
 * file on external storage and installs a static Handler. Confirming shows a loading dialog and
 * starts a thread that signs the request and posts the file through PortraitUpdate.PostPortrait.
 * Messages reaching mHandler with arg1 25 carry a status in arg2 and data in obj, which
 * UpdateCallback turns into a score toast, a portrait refresh and a broadcast on success, or a
 * retry toast on failure. mHandler is static, so building a new dialog replaces the handler of any
 * earlier one.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.ItemSelectInteface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.PortraitUpdate;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.CircleImageView;
import com.zenvorio.carlife.view.CustomScoreToast;

import java.io.File;
import java.io.FileOutputStream;

public class HeadPreViewDialog {

    Context mContext;
    Bitmap mBit;
    private CircleImageView mPreView;
    private TextView mCancel;
    private TextView mOk;
    private AlertDialog mDia;
    private String SDPATH;
    private File mFile;
    private String url;
    private BtboApp mApp;
    private ItemSelectInteface itemSelectInteface;
    /**
     * The handler is public and static so a sender can deliver upload results without holding this
     * instance; cancel and success set it to null.
     */
    public static Handler mHandler;
    private String content;
    private LoadingDialog mDialog;
    public HeadPreViewDialog(BtboApp app,Context context,Bitmap bit){
        mApp=app;
        mContext=context;
        mBit=bit;
        mDialog=new LoadingDialog(context);
        mDialog.setText("上传中,请稍候...");
        // The cache file is written before the handler is installed and before ShowDialog, so it
        // exists before any upload can start.
        ContentInit();
       
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Messages with any other arg1 are ignored.
                switch (msg.arg1) {
                case 25:
                    UpdateCallback(msg.arg2,msg.obj);
                    break;

                default:
                    break;
                }
            };
        };
    }
    public void setItemSelectInteface(ItemSelectInteface itemSelectInteface) {
        this.itemSelectInteface = itemSelectInteface;
    }
    private void ContentInit(){
        try {
            // The cache path is fixed at the external storage root plus "/btbo_cache.png", and any
            // existing file there is deleted first, so each new dialog overwrites the previous
            // avatar cache.
            SDPATH = Environment.getExternalStorageDirectory().toString();
            if(new UserData(mContext).getAppDebug()){
                mContext.getString(R.string.s_http_test_header);
            }else{
                mContext.getString(R.string.s_http_formal_header);
            }
            url=mContext.getResources().getString(R.string.s_http_request_portrait_update);
            String headPath=SDPATH+"/btbo_cache.png";
            mFile=new File(headPath);
            if(!mFile.exists()){
            }else{
                mFile.delete();
            }
            FileOutputStream out=new FileOutputStream(mFile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            mBit.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void ShowDialog() {
        mDia = new AlertDialog.Builder(mContext).create();
        View mView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_head_preview_layout, null);
        mDia.show();
        mDia.setContentView(mView);
        mDia.setCancelable(true);
        // Unlike the other dialogs, an outside tap does not close this one; only back or Cancel
        // do.
        mDia.setCanceledOnTouchOutside(false);
        Window win = mDia.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        int width = mContext.getResources().getDisplayMetrics().widthPixels
                - Utils.dip2px(mContext, 20);
        int height = Utils.dip2px(mContext, 210);
        win.setBackgroundDrawableResource(R.color.transparent);
        win.setLayout(width, height);
        mPreView=(CircleImageView) mView.findViewById(R.id.img_dialog_head_preview_preview);
        mOk=(TextView) mView.findViewById(R.id.text_dialog_head_preview_ok);
        mCancel=(TextView) mView.findViewById(R.id.text_dialog_head_preview_cancel);
        mPreView.setImageBitmap(mBit);
        mOk.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mDialog.show();
                // Signing and posting run on a new thread, which leaves the UI thread free while
                // the loading dialog shows.
                new Thread(new Runnable() {
                    
                    @Override
                    public void run() {
                        PersonCenterInfo person=new UserData(mContext).GetPersonCenterInfo();
                        String key=mContext.getString(R.string.request_key);
                        // The sign input is the literal "userid" joined to the ID, for example
                        // "userid42" for ID 42, combined with the current time and the request
                        // key. userid, sign and time are then appended straight onto the base URL
                        // with no separator, so that string must end where a query parameter can
                        // begin.
                        String userid="userid"+person.UserID;
                        String time=Utils.GetCurTime();
                        String ToKen=Utils.getNewTokenKey(key, userid, time);
                        final String turl=url+"userid="+person.UserID+"&"+"sign="+ToKen+"&"+"time="+time;
                        PortraitUpdate.PostPortrait(mContext,mFile.getAbsolutePath(),turl);
                    }
                }).start();
            }
        });
        mCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dialogs are hidden and the handler is nulled, so later results are no
                // longer handled here.
                mDia.dismiss();
                mDialog.dismiss();
                mHandler=null;
            }
        });
        
    }
    private void UpdateCallback(int fla,Object data){
        if(fla==1){//上传成功
            // On status 1, data must be an Integer or the cast throws. A positive value shows a
            // score toast; for example, 5 shows "+5".
            if((Integer)data>0){
                CustomScoreToast mScoreToast=new CustomScoreToast(1,"+"+data);
                mScoreToast.ToastShow(mContext);
            }
            try {
                // On success the portrait is updated in the app, the cache file is removed, and
                // listeners are told through a broadcast before both dialogs close.
                mApp.SetPortraitBit(mBit);
                Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
                if(mFile.exists()){
                    mFile.delete();
                }
                mContext.sendBroadcast(new Intent("com.zenvorio.personal.center.upload.avatar"));
                mDialog.dismiss();
                mDia.dismiss();
                mHandler=null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(fla==0){//上传失败
            mDialog.dismiss();
            Toast.makeText(mContext, "上传失败,请重试", Toast.LENGTH_SHORT).show();
        }
    }
    private void SendMessageToModifyActivity(){
        if(itemSelectInteface!=null){
        itemSelectInteface.select(22);
        }
    }
}
