/*
 * Shows a bottom-sheet dialog for sharing one link (title, text, image) to QQ, Weibo, WeChat or
 * WeChat Moments through ShareSDK, and reports the result to a server. The constructor stores the
 * content and builds a Handler. ShowDialog must then run: it creates the dialog the Handler later
 * dismisses, wires the buttons and starts a thread that downloads the share image. That image is
 * saved to the file every platform share reads. ShareSDK callbacks and the download thread post
 * only integer codes to the Handler, which does all toasts, dismissals, broadcasts and server
 * reports.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.CustomScoreToast;
import com.bugtags.library.agent.instrumentation.HttpInstrumentation;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享对话框
 *
 */
public class ShareNewDialog {

	/**
	 * Created only in ShowDialog; the Handler's share-result branches and the close button dismiss
	 * it, so ShowDialog has to run before any share result arrives.
	 */
	Dialog mDia;
	View mView;
	private View mQQ;
	private View mWeibo;
	private View mWeiXin;
	private View mPengYou;
	private View view_close;
	Context mContext;
	
	String mUrl;
	String mTitle;
	String mText;
	/**
	 * Image URL; ShowDialog may replace it with a default or with the first entry of a
	 * "|"-separated list before downloading.
	 */
	String mPic;
	
	/**
	 * Compared against two activity names in the Handler to decide whether a successful share is
	 * broadcast and reported for reward points.
	 */
	String type;

	/**
	 * Travels in Message.arg1 through the same switch as SHARE_SUCCESS and SHARE_ERROR, so the
	 * three values must stay distinct.
	 */
	public static final int SUCCESS = 1004;
	final int SHARE_SUCCESS=1;
	final int SHARE_ERROR=2;
	
	private Bitmap mBitmap;
	private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/download_information/";
	String mFileName = "";
	
	/**
	 * Equals ALBUM_PATH plus the "share.png" name that connectNet stores in mFileName, so the file
	 * saveFile writes is the one the share methods attach.
	 */
	private static final String ImgPath=Environment.getExternalStorageDirectory().toString()+"/download_information/share.png";
	private Thread connectThread;
	
	Platform mPlatQQ;
	Platform mPlatWeibo;
	Platform mPlatWechat;
	Platform mPlatWechatMoment;

	Message msg = new Message();
	private Handler mHandler;
	
	/**
	 * Endpoint for the reward report sent by sendShareSuccess; the query string is left open for
	 * HttpHandler to append the parameters.
	 */
	private String url = "http://uc.sharehost.example/s/AppShareDataReport/ShareDataReport?";

	public ShareNewDialog(Context context,String url,String title,String text,String pic,String type)
	{
		mContext = context;
		mUrl = url;
		mTitle = title;
		mText = text;
		mPic = pic;
		this.type = type;
		
		// Platforms are looked up once here; each share method replaces its platform's listener
		// before sharing.
		mPlatQQ = ShareSDK.getPlatform(QQ.NAME);
		mPlatWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		mPlatWechat = ShareSDK.getPlatform(Wechat.NAME);
		mPlatWechatMoment = ShareSDK.getPlatform(WechatMoments.NAME);

		// The no-argument Handler binds to the looper of the thread running the constructor, so
		// the dialog must be built on a looper thread; ShareSDK callbacks and the download thread
		// reach the UI only by posting here.
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				switch(msg.arg1)
				{
				case SHARE_SUCCESS:
					// Only the "WebViewHomeActivity" and "InformationNewWebViewAcrivity" callers
					// get the success broadcast, the record and the reward request; every other
					// type still gets the toast and dismissal.
					if(ShareNewDialog.this.type.equals("WebViewHomeActivity")){
						mContext.sendBroadcast(new Intent("com.zenvorio.share.success"));
						AddBannerShareRecord("分享成功");
						
						sendShareSuccess();
					}else if(ShareNewDialog.this.type.equals("InformationNewWebViewAcrivity")){
						mContext.sendBroadcast(new Intent("com.zenvorio.share.success"));
						AddBannerShareRecord("分享成功");
						
						sendShareSuccess();
					}
					Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
					mDia.dismiss();
					
					break;
				case SHARE_ERROR:
					// Failures are recorded only for the "WebViewHomeActivity" caller.
					if(ShareNewDialog.this.type.equals("WebViewHomeActivity")){
						AddBannerShareRecord("分享失败");
					}
					Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
					mDia.dismiss();
					
					break;
				case SUCCESS:
					// The downloaded bitmap is written on a fresh thread so file I/O stays off the
					// Handler's thread.
					new Thread(saveFileRunnable).start();
					break;
				}
			}
		};
	}
	
	
	/**
	 * 发送奖励分数
	 */
	private void sendShareSuccess(){
		String sUrl=null;
		
		// NO_WRAP keeps the encoded URL on one line, unlike the DEFAULT flag used in
		// AddBannerShareRecord.
		byte[] enUrlBytes = Base64.encode(mUrl.getBytes(), Base64.NO_WRAP);
		try {
			sUrl = new String(enUrlBytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("shareurl", sUrl);
		params.put("userid", new UserData(mContext).GetPersonCenterInfo().UserID);
		params.put("tile", mTitle);
		params.put("idfa", Utils.getIMEI(mContext));
		params.put("state", "成功");
		
		HttpHandler.getInstance(mContext).getRequestDataNew(url, params, new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int requestCode, Object result)
			{
				try
				{
					System.out.print(result.toString());
					JSONObject resultJson = new JSONObject(result.toString());
					JSONObject data = resultJson.optJSONObject("data");
					// A response without a "data" object ends quietly; a missing "Integral" key
					// throws JSONException, which is caught below.
					if(data == null){
						return;
					}
					int Integral = data.getInt("Integral");
					// For example, {"data":{"Integral":5}} shows a "+5" score toast, while 0 or a
					// negative value shows nothing.
					if(Integral > 0){
						new CustomScoreToast(1, "+" + Integral).ToastShow(mContext);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFilare(Exception error)
			{
			}
		});
	}
	public void ShowDialog()
	{
		mDia = new AlertDialog.Builder(mContext).create();
		View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_new, null);
		mDia.show();
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);

		//获取页面控件
		mQQ = mView.findViewById(R.id.share_qq);
		mWeibo = mView.findViewById(R.id.share_weibo);
		mWeiXin = mView.findViewById(R.id.share_weixin);
		mPengYou=mView.findViewById(R.id.share_weixin_pengyou);
		view_close=mView.findViewById(R.id.view_close);
		Window win = mDia.getWindow();
		win.setWindowAnimations(R.style.main_menu_animstyle);

		DisplayMetrics d = new DisplayMetrics();
		// The dialog spans the full screen width in pixels and wraps its content height, anchored
		// to the bottom.
		int x = mContext.getResources().getDisplayMetrics().widthPixels;
		int y= WindowManager.LayoutParams.WRAP_CONTENT;
		win.setBackgroundDrawableResource(R.color.transparent);
		win.setGravity(Gravity.BOTTOM);
		win.setLayout(x, y);
		
		mQQ.setOnClickListener(new MyClick());
		mWeibo.setOnClickListener(new MyClick());
		mWeiXin.setOnClickListener(new MyClick());
		mPengYou.setOnClickListener(new MyClick());
		view_close.setOnClickListener(new MyClick());
		
		// For example, "a.png|b.png" becomes "a.png", while a null or empty value becomes the
		// fixed default icon URL.
		if(mPic == null || mPic.equals(""))
			mPic = "http://uc.sharehost.example/iconimages.png";
		else if(mPic.contains("|")){
			String[] mPics = mPic.split("\\|");
			if(mPics.length > 0){
				mPic = mPics[0];
			}
		}
		
		// The share buttons do not wait for this thread; ImgPath gets its content only after the
		// download, decode and save steps all finish.
		connectThread=new Thread(connectNet);
		connectThread.start();	
		
	}
	class MyClick implements View.OnClickListener{
		@Override
		public void onClick(View arg0)
		{
			// Each platform button checks connectivity first and only toasts when offline, leaving
			// the dialog open.
			switch(arg0.getId())
			{
			case R.id.view_close:
				mDia.dismiss();
				break;
			case R.id.share_weixin:
				if(!Utils.isNetworkOK(mContext))
					Toast.makeText(mContext, "请连接网络", Toast.LENGTH_SHORT).show();
				else
					ShareByWechat();
				break;
			case R.id.share_weixin_pengyou:
				if(!Utils.isNetworkOK(mContext))
					Toast.makeText(mContext, "请连接网络", Toast.LENGTH_SHORT).show();
				else
					ShareByWechatMoments();
				break;
			case R.id.share_qq:
				if(!Utils.isNetworkOK(mContext))
					Toast.makeText(mContext, "请连接网络", Toast.LENGTH_SHORT).show();
				else
					ShareByQQ();
				break;
			case R.id.share_weibo:
				if(!Utils.isNetworkOK(mContext))
					Toast.makeText(mContext, "请连接网络", Toast.LENGTH_SHORT).show();
				else
					ShareByWeibo();
				break;
			}
		}
	}
	
	private void ShareByQQ()
	{
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(mTitle);
		params.setTitleUrl(mUrl);
		params.setText(mText);
		// The image goes by local file path (ImgPath), not by the remote mPic URL.
		params.setImagePath(ImgPath);
		
		mPlatQQ.setPlatformActionListener(new PlatformActionListener()
		{
			@Override
			public void onCancel(Platform platform, int action)
			{
				
			}
			
			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res)
			{
				ShowToastMessage(SHARE_SUCCESS);
			}
			
			@Override
			public void onError(Platform platform, int action, Throwable arg2)
			{
				arg2.printStackTrace();
				ShowToastMessage(SHARE_ERROR);
			}
		});
		
		mPlatQQ.share(params);
		
	}
	
	private void ShareByWechat()
	{
		Platform.ShareParams params=new Platform.ShareParams();
		params.setTitle(mTitle);
		params.setText(mText);	
		params.setImagePath(ImgPath);
		params.setUrl(mUrl);
		// SHARE_WEBPAGE makes WeChat send a link card that opens mUrl, with the title, text and
		// image as its preview.
		params.setShareType(Platform.SHARE_WEBPAGE);
		mPlatWechat.setPlatformActionListener(new PlatformActionListener()
		{
			@Override
			public void onCancel(Platform arg0, int arg1)
			{
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2)
			{
				ShowToastMessage(SHARE_SUCCESS);
			}

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2)
			{
				ShowToastMessage(SHARE_ERROR);
			}
		});  
		mPlatWechat.share(params);
	} 
	
	private void ShareByWeibo()
	{
		Platform.ShareParams params = new Platform.ShareParams();
		// No separate URL is set for Weibo, so the link is appended to the post text after two
		// spaces.
		params.text = mText + "  " + mUrl;
		params.imagePath = ImgPath;
		mPlatWeibo.setPlatformActionListener(new PlatformActionListener()
		{
			@Override
			public void onCancel(Platform arg0, int arg1)
			{
				
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2)
			{

				ShowToastMessage(SHARE_SUCCESS);
			}
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2)
			{
				arg2.printStackTrace();
				ShowToastMessage(SHARE_ERROR);
			}
		});

		mPlatWeibo.SSOSetting(true);
		mPlatWeibo.share(params);
	}
	
	private void ShareByWechatMoments()
	{
		Platform.ShareParams params=new Platform.ShareParams();
		params.setTitle(mTitle);
		params.setText(mText);	
		params.setImagePath(ImgPath);
		params.setUrl(mUrl);
		params.setShareType(Platform.SHARE_WEBPAGE);
		mPlatWechatMoment.setPlatformActionListener(new PlatformActionListener()
		{
			@Override
			public void onCancel(Platform arg0, int arg1)
			{
				
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2)
			{
				ShowToastMessage(SHARE_SUCCESS);
			}

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2)
			{
				ShowToastMessage(SHARE_ERROR);
			}
		});  
		mPlatWechatMoment.share(params);
	}
	
	/**
	 * Wraps a code in Message.arg1 so results from any thread are handled on the Handler's thread.
	 */
	private void ShowToastMessage(int msg)
	{
		Message m = new Message();
		m.arg1=msg;
		mHandler.sendMessage(m);
	}
	
	/**
	 * 从网络上加载图片
	 */
	  public InputStream getImageStream(String path) throws Exception{  
	        URL url = new URL(path);  
	        HttpURLConnection con = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());  
	        con.setConnectTimeout(5000);  
	        con.setRequestMethod("GET");  
	        // Returns null for any status other than 200, so callers must check for null.
	        if(con.getResponseCode() == 200){  
	            return con.getInputStream();  
	        }  
	        return null;  
	    } 
	
	/**
	 * Reads the whole response body into memory and returns null when the status is not 200.
	 */
	public byte[] getImage(String path) throws Exception{  
        URL url = new URL(path);  
        HttpURLConnection con = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());  
        con.setConnectTimeout(5000);  
        con.setRequestMethod("GET");  
        InputStream inStream = con.getInputStream();  
       
        if(con.getResponseCode() == 200){  
            return readStream(inStream);   
        }  
         return null;  
    } 
	
	/**
	 * Downloads mPic, decodes it, and posts SUCCESS only when decoding yields a bitmap; any
	 * exception is printed and nothing is posted, so no file is saved.
	 */
	private Runnable connectNet=new Runnable()
	{
			@Override
			public void run()
			{
				try{
					mFileName = "share.png";
					byte[] data = getImage(mPic);
					if(data!=null) 
					{
						mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						if(mBitmap != null)
							ShowToastMessage(SUCCESS);
					}
					else{
						Toast.makeText(mContext, "Image error!", Toast.LENGTH_LONG).show();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}	
	}; 
	
	private Runnable saveFileRunnable = new Runnable() {
		public void run() {
			try {
				// Uses the mBitmap and mFileName set by connectNet, which posts SUCCESS only after
				// both are set.
				saveFile(mBitmap, mFileName);
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * 保存方法
	 * @throws IOException 
	 */
	protected void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(ALBUM_PATH);
		if(!dirFile.exists()){
				// mkdir creates only the last directory level, which is enough because the parent
				// is the external storage root.
				dirFile.mkdir();
			}
		
		File myCaptureFile = new File(ALBUM_PATH  + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		// Written as JPEG at quality 80 whatever the file name's extension, overwriting any
		// earlier share image.
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
	}
	
	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams; the
	 * caller's stream is closed by this method.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception{  
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
        byte[] buffer = new byte[1024];  
        int len = -1;  
        while((len=inStream.read(buffer)) != -1){  
            outStream.write(buffer, 0, len);  
       }  
        outStream.close();  
        inStream.close();  
        return outStream.toByteArray();  
    } 

	/**
	 * Reports a share outcome for the banner record; a user who is not logged in is sent as "-1",
	 * and the server response is ignored.
	 */
	public void AddBannerShareRecord(String state){
		String userid = "-1";
		UserData us= new UserData(mContext);
		if(us.GetIsAlreadyLogin()){
			userid = us.GetPersonCenterInfo().UserID;
		}
				
		// DEFAULT inserts line breaks into longer encodings and ends with a newline, so this value
		// can differ from the NO_WRAP encoding used in sendShareSuccess.
		String strBase64 = new String(Base64.encode(mUrl.getBytes(), Base64.DEFAULT));
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("url", strBase64);
		params.put("userid", userid);
		params.put("state", state);
		params.put("idfi", Utils.getDeviceMac(mContext));
		
		String url ="http://uc.sharehost.example/s/PersonalCenter/AddBannerShareRecord?";
    
		HttpHandler.getInstance(mContext).getRequestDataNew(url, params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int type, Object result) {}
			
			@Override
			public void onFilare(Exception error) {}
		});
	}
}
