/*
 * Shows a bottom-anchored share sheet for a link, with QQ, Weibo, WeChat and WeChat Moments
 * buttons, a QR-code panel and copy-to-clipboard. ShowDialog starts a background download of the
 * share image and decodes it; on success it posts SUCCESS to the handler, which starts a second
 * thread that writes the image to ImgPath. Every platform share then points at that file. Platform
 * callbacks post SHARE_SUCCESS or SHARE_ERROR through the same handler, which shows a toast,
 * dismisses the dialog and reports a statistic. ShowDialog must run before any share result
 * arrives, because the handler dismisses mDia.
 */
package com.zenvorio.carlife.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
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
import com.bugtags.library.agent.instrumentation.HttpInstrumentation;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareFriendDialog {
	
	Message msg = new Message();
	
	private View mQQ,mWeibo,mWeiXin,mPengYou,share_er,share_fu,view_close,view1,view2,view_close2;
	/**
	 * ImgPath is ALBUM_PATH plus "share.png", the same name connectNet puts in mFileName, so the
	 * platform shares read the file saveFile writes.
	 */
	private static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + "/download_information/";  
	private static final String ImgPath= Environment
			.getExternalStorageDirectory().toString()+"/download_information/share.png"; 
	
	View mView;
	Context mContext;
	
	/**
	 * ShowDialog can rewrite mPic. connectNet sets mFileName before saveFileRunnable reads it.
	 */
	String mUrl,mTitle,mText,mPic,mFileName="";
	Platform mPlatQQ,mPlatWeibo,mPlatWechat,mPlatWechatMoment;
	Dialog mDia;
	
	/**
	 * These codes travel in Message.arg1. SUCCESS is 1004, which keeps it apart from the two share
	 * results, 1 and 2.
	 */
	final int SHARE_SUCCESS = 1;
	final int SHARE_ERROR = 2;
	public static final int SUCCESS = 1004;
	ImageView img_er;
	Bitmap qrCodeBitmap;
	
	public ShareFriendDialog(Context c,String url,String title,String text,String pic)
	{
		mContext = c; 
		mUrl = url;
		mTitle = title;
		mText = text;
		mPic = pic;
		mPlatQQ = ShareSDK.getPlatform(QQ.NAME);
		mPlatWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		mPlatWechat = ShareSDK.getPlatform(Wechat.NAME);
		mPlatWechatMoment = ShareSDK.getPlatform(WechatMoments.NAME);
		
		// A Handler built without a Looper binds to the constructing thread's looper. SDK
		// callbacks and the download thread therefore reach the toasts and dismiss calls through
		// it, on that thread.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.arg1) {
				case SHARE_SUCCESS:
					Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
					mDia.dismiss();
					// The statistics type is "3" after a successful share and "4" after a failed
					// one.
					InviteFriendsStatistics("3");
					break;
				case SHARE_ERROR:
					Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
					mDia.dismiss();
					InviteFriendsStatistics("4");
					break;
				case SUCCESS:
					// The file write runs on its own thread, so the handler thread is not held up
					// by disk I/O.
					new Thread(saveFileRunnable).start();
					break;
				default:
					break;
				}
			}
			
		};
	}
	/**
	 * frist is true while view1, the share buttons, is showing, and false after the QR panel
	 * (view2) opens. The back key uses it to decide between closing the dialog and returning to
	 * view1.
	 */
	boolean frist = true;
	public void ShowDialog(){
		// setContentView comes after show(), because AlertDialog installs its own content when
		// first shown and would replace a view set earlier.
		mDia = new AlertDialog.Builder(mContext).create();
		View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_friend, null);
		mDia.show();
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		mQQ = mView.findViewById(R.id.share_qq);
		mWeibo = mView.findViewById(R.id.share_weibo);
		mWeiXin = mView.findViewById(R.id.share_weixin);
		mPengYou = mView.findViewById(R.id.share_weixin_pengyou);
		view_close = mView.findViewById(R.id.view_close);
		share_er = mView.findViewById(R.id.share_er);
		share_fu = mView.findViewById(R.id.share_fu);
		img_er = (ImageView) mView.findViewById(R.id.img_er);
		view2 = mView.findViewById(R.id.view2);
		view1 = mView.findViewById(R.id.view1);
		view_close2 = mView.findViewById(R.id.view_close2);
		
		Window win = mDia.getWindow();
		win.setWindowAnimations(R.style.main_menu_animstyle);
		DisplayMetrics dm = new DisplayMetrics();
		int width = mContext.getResources().getDisplayMetrics().widthPixels;
		win.setBackgroundDrawableResource(R.color.transparent);
		win.setGravity(Gravity.BOTTOM);
		// The window spans the full display width, wraps its content height and sits at the bottom
		// of the screen.
		win.setLayout(width, LayoutParams.WRAP_CONTENT);
		mQQ.setOnClickListener(new MyClick());
		mWeibo.setOnClickListener(new MyClick());
		mWeiXin.setOnClickListener(new MyClick());
		mPengYou.setOnClickListener(new MyClick());
		view_close.setOnClickListener(new MyClick());
		share_er.setOnClickListener(new MyClick());
		share_fu.setOnClickListener(new MyClick());
		view_close2.setOnClickListener(new MyClick());
		mView.findViewById(R.id.view2).setOnClickListener(new MyClick());
		// An empty or null picture falls back to a default icon. A list is cut to its first entry:
		// "a.png|b.png" splits on the escaped pipe into ["a.png","b.png"] and keeps "a.png".
		if(mPic == null ||mPic.equals("")){
			mPic = "http://uc.app-host.example/iconimages.png";
		}else if(mPic.contains("|")){
			String[] mPics = mPic.split("\\|");
			// The guard matters for input such as "|": split drops the trailing empty strings and
			// returns a length-0 array, so mPic stays "|".
			if(mPics.length>0){
				mPic = mPics[0];
			}
		}
		
		// Each call to ShowDialog starts a fresh download of mPic.
		connectThread = new Thread(connectNet); 
		connectThread.start(); 
		mDia.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				 // The listener handles only key-up and consumes it. From the QR panel, back
				 // restores view1 instead of closing the dialog.
				 if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {  
					 if(frist){
						 mDia.dismiss();
					 }else{
							view1.setVisibility(View.VISIBLE);
							view2.setVisibility(View.GONE);
							frist = true;
					 }
	                    return true;  
	                }  
				return false;
			}  
        });
	}
	
	private Handler mHandler;
	/**
	 * The title links to mUrl. The image is read from ImgPath, so it is only present once saveFile
	 * has written it.
	 */
	private void ShareByQQ(){
		Platform.ShareParams sp = new Platform.ShareParams();

		sp.setTitle(mTitle);
		sp.setTitleUrl(mUrl);
		sp.setText(mText);
		sp.setImagePath(ImgPath);
		mPlatQQ.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform plat, int action, Throwable t) {
				t.printStackTrace();
				ShowToastMessage(SHARE_ERROR);
			}
			
			@Override
			public void onComplete(Platform plat, int action,
					HashMap<String, Object> res) {
				ShowToastMessage(SHARE_SUCCESS);
			}
			
			// Cancelling posts nothing, so the dialog stays open and no statistic is sent.
			@Override
			public void onCancel(Platform plat, int action) {
				
			}
		});
		 // 执行图文分享  
		mPlatQQ.share(sp);
	}
	
	private void ShareByWechat(){
		Platform.ShareParams sp = new Platform.ShareParams();
		
        sp.setTitle(mTitle);  
        sp.setText(mText);  
        sp.setImagePath(ImgPath);
        sp.setUrl(mUrl); 
        // SHARE_WEBPAGE sends a web card that links to mUrl, with the title, text and image.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        
        mPlatWechat.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform plat, int action, Throwable t) {
				ShowToastMessage(SHARE_ERROR);
			}
			
			@Override
			public void onComplete(Platform plat, int action,
					HashMap<String, Object> res) {
				ShowToastMessage(SHARE_SUCCESS);
			}
			
			@Override
			public void onCancel(Platform plat, int action) {
				
			}
		});

        mPlatWechat.share(sp);
	}
	
	private void ShareByWeibo(){
		Platform.ShareParams sp = new Platform.ShareParams();
		
		// Weibo has no title or link field here, so the link goes into the text: mText, two
		// spaces, then mUrl.
		sp.text = mText+"  "+mUrl;
		sp.imagePath = ImgPath;
        mPlatWeibo.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform plat, int action, Throwable t) {
				t.printStackTrace();
				ShowToastMessage(SHARE_ERROR);				
			}
			
			@Override
			public void onComplete(Platform plat, int action,
					HashMap<String, Object> res) {
				ShowToastMessage(SHARE_SUCCESS);	
			}
			
			@Override
			public void onCancel(Platform plat, int action) {
				
			}
		});

        mPlatWeibo.SSOSetting(true); 
        mPlatWeibo.share(sp);
	}
	
	private void ShareByWechatMoments(){
		Platform.ShareParams sp = new Platform.ShareParams();

        sp.setTitle(mTitle);  
        sp.setText(mText);  
        sp.setImagePath(ImgPath);
        sp.setUrl(mUrl); 
        sp.setShareType(Platform.SHARE_WEBPAGE);
        
        mPlatWechatMoment.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform plat, int action, Throwable t) {
				ShowToastMessage(SHARE_ERROR);
			}
			
			@Override
			public void onComplete(Platform plat, int action,
					HashMap<String, Object> res) {
				ShowToastMessage(SHARE_SUCCESS);
			}
			
			@Override
			public void onCancel(Platform plat, int action) {
				
			}
		});
        
        mPlatWechatMoment.share(sp);
	}
	
	class MyClick implements View.OnClickListener{

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			// Each platform button checks connectivity first and shows a toast without sharing
			// when the network is down.
			switch (v.getId()) {
			case R.id.share_qq:
				if(!Utils.isNetworkOK(mContext)){
					Toast.makeText(mContext, "请连接网络", Toast.LENGTH_SHORT).show();
					return;
				}
				ShareByQQ();
				break;
			case R.id.share_weibo:
				if(!Utils.isNetworkOK(mContext)){
					Toast.makeText(mContext, "请连接网络", Toast.LENGTH_SHORT).show();
					return;
				}
				ShareByWeibo();
				break;
			case R.id.share_weixin:
				if(!Utils.isNetworkOK(mContext)){
					Toast.makeText(mContext, "请连接网络", Toast.LENGTH_SHORT).show();
					return;
				}
				ShareByWechat();
				break;
			case R.id.share_weixin_pengyou:
				if(!Utils.isNetworkOK(mContext)){
					Toast.makeText(mContext, "请连接网络", Toast.LENGTH_SHORT).show();
					return;
				}
				ShareByWechatMoments();
				break;
			case R.id.view_close:
				mDia.dismiss();
				break;
			case R.id.view_close2:
				view1.setVisibility(View.VISIBLE);
				view2.setVisibility(View.GONE);
				frist = true;
				break;
			// The QR code is built from mUrl once and cached in qrCodeBitmap, so later taps reuse
			// it. If building it throws, the error is printed and the panel still switches. With
			// mUrl null, the tap does nothing.
			case R.id.share_er:
				if(mUrl!=null){
					frist = false;
					try {
						if(qrCodeBitmap == null){
							qrCodeBitmap = Utils.CreateTwoDCode(mUrl,mContext);
						}
						img_er.setImageBitmap(qrCodeBitmap);
					} catch (Exception e) {
						e.printStackTrace();
					} 
					view1.setVisibility(View.GONE);
					view2.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.share_fu:
				ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				// The clip has a null label and carries only the plain URL text.
				ClipData clipData = ClipData.newPlainText(null, mUrl);
				cmb.setPrimaryClip(clipData);
                Toast.makeText(mContext, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
		
	}

	/**
	 * Each call builds a fresh Message, since a Message already in a queue cannot be sent again.
	 * The handler switches on arg1, not on what.
	 */
	private void ShowToastMessage(int what){
		Message msg = new Message();
		msg.arg1 = what;
		mHandler.sendMessage(msg);
	}

	/** 
	* Opens a stream to an image on the network 
	* @param path The path of image 
	* @return the response stream, or null if the response code is not 200 
	* @throws Exception 
	*/ 
	public InputStream getImageStream(String path) throws Exception{
	URL url = new URL(path); 
	// The connection passes through HttpInstrumentation before use. Only a 5-second connect
	// timeout is set, with no read timeout.
	HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection()); 
	conn.setConnectTimeout(5 * 1000); 
	conn.setRequestMethod("GET"); 
	if(conn.getResponseCode() == 200){ 
		return conn.getInputStream(); 
		} 
	return null; 
	}


	/**
	 * getImage returns the whole response body as bytes for status 200, and null for other codes
	 * that reach the check.
	 */
	public byte[] getImage(String path) throws Exception{ 
	URL url = new URL(path); 
	HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection()); 
	conn.setConnectTimeout(5 * 1000); 
	conn.setRequestMethod("GET"); 
	InputStream inStream = conn.getInputStream();
	if(conn.getResponseCode() == 200){ 
		return readStream(inStream); 
		} 
	return null; 
	}


	private Thread connectThread; 
	/**
	 * connectNet runs on connectThread. A null byte array or a bitmap that fails to decode posts
	 * nothing, so no file is saved. Thrown exceptions are only printed.
	 */
	private Runnable connectNet = new Runnable() {
		@Override
		public void run() {
		 try {
				mFileName = "share.png";
				byte[] data = getImage(mPic); 
				 if(data != null){
					 //set image
					 mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					 if(mBitmap != null){
						 ShowToastMessage(SUCCESS);
					 }
				 }
				 else{
					 Toast.makeText(mContext,"Image error!", Toast.LENGTH_LONG).show();
				 }
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	};
	
	private Bitmap mBitmap;
	private Runnable saveFileRunnable = new Runnable(){
		public void run(){
			 try {
				saveFile(mBitmap, mFileName);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * mkdir creates only the last directory level. The file at ALBUM_PATH plus fileName is
	 * overwritten on each call, with the bitmap compressed as JPEG at quality 80.
	 */
	protected void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(ALBUM_PATH);
		if(!dirFile.exists()){
			dirFile.mkdir();
		}
		File myCaptureFile = new File(ALBUM_PATH + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
	}

	/**
	 * 从输入流中获取数据
	 * @param inStream 输入流
	 * @return
	 * @throws Exception 
	 */
	public static byte[] readStream(InputStream inStream) throws Exception{
	// readStream copies the stream in 1024-byte chunks until read returns -1, then closes both
	// streams. An empty stream yields a zero-length array.
	ByteArrayOutputStream outStream = new ByteArrayOutputStream();
	byte[] buffer = new byte[1024];
	int len = 0;
	while( (len=inStream.read(buffer)) != -1){
	outStream.write(buffer, 0, len);
	}
	outStream.close();
	inStream.close();
	return outStream.toByteArray();
	}

	/**
	 * 上报邀请好友分享统计
	 */
	public void InviteFriendsStatistics(String type){
		// The request sends Userid, Idfa (from Utils.getDeviceMac), the type code and the fixed
		// channel "invite_friends".
		String url = "http://uc.app-host.example/s/InviteFriendsInterface/InviteFriendsStatistics?";
		Map<String,String> map = new HashMap<String,String>();
		map.put("Userid", new UserData(mContext).GetPersonCenterInfo().UserID);
		map.put("Idfa",Utils.getDeviceMac(mContext));
		map.put("type",type);
		map.put("channel", "invite_friends");

		HttpHandler.getInstance(mContext).getRequestDataNew(url, map,
				new HttpCallBackInterface() {
			@Override
			public void onSuccess(int resultCode, Object resultData) {
				try {
					// The response is parsed and its "success" field is read, but nothing follows
					// from it. A JSON error is only printed, and the failure callback is empty.
					JSONObject obj = new JSONObject(resultData.toString());
					if(obj.getString("success").equals("true")){
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFilare(Exception e) {
				
			}
		});
	}
}
