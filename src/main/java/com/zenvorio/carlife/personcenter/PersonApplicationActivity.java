/*
 * Account settings screen that shows the avatar, nickname, phone and email from UserData and lets
 * the user replace the avatar. All rows send their clicks to one PersonApplicationClickListener,
 * and ApiClient replies arrive in callback classes that receive this activity. showImageSelector
 * shows the source dialog. openCamera and openGallery start the pickers with request codes 100 and
 * 101, and onActivityResult decodes the returned image and hands it to UploadAvatarTask.
 * refreshUserInfo sets userInfo, which loadAccountInfo needs, and onResume reloads the score
 * balance each time the screen comes back.
 */
package com.zenvorio.carlife.personcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.dialog.ImageSourceDialog;
import com.zenvorio.carlife.dialog.UploadAvatarTask;
import com.zenvorio.carlife.object.UserInfo;
import com.zenvorio.carlife.utils.CommonUtils;
import com.zenvorio.carlife.utils.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 账户设置
 *
 */
public class PersonApplicationActivity extends Activity {

	private ImageView avatarImage;	//头像
	private TextView nickNameText;	//昵称
	TextView phoneText;	//手机号
	TextView emailText;	//邮箱
	private LinearLayout backBtn;	//返回按钮
	private LinearLayout phoneLayout;	//电话项
	private LinearLayout avatarLayout;	//头像项
	private LinearLayout nickNameLayout;	//昵称项
	private LinearLayout emailLayout;	//邮箱项
	private LinearLayout passwdLayout;	//密码项
	
	/**
	 * Found inside the popup's content view by initPopup, which must therefore run before
	 * showPopup.
	 */
	TextView popupTitleText;
	TextView popupMessageText;
	
	UserInfo userInfo;
	
	Context context;
	
	//图片管理器
	private ImageLoader imageLoader;
	//应用实例
	private BtboApp app;
	//选择图片
	private ImageSourceDialog imageSelector;
	
	UserData userManager;
	
	InfoPopupWindow popupWindow;
	
	/**
	 * Built at field initialisation with this activity and shared by every clickable row.
	 */
	View.OnClickListener clickListener = new PersonApplicationClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_recommended_application);
	
		context = this;
		
		userManager = new UserData(context);
		
		imageLoader = new ImageLoader();
		app = (BtboApp)getApplication();
		
		findViews();
		bindListeners();
		initPopup();
		
		// Runs last because it needs the views found above, and it sets userInfo for later use by
		// loadAccountInfo.
		refreshUserInfo();
	}
	
	public void findViews(){
		backBtn = (LinearLayout) findViewById(R.id.view_back_city_choice);
		phoneLayout = (LinearLayout) findViewById(R.id.phone_ll);
		avatarLayout = (LinearLayout) findViewById(R.id.tx_ll);
		nickNameLayout = (LinearLayout) findViewById(R.id.nick_name_ll);
		emailLayout = (LinearLayout) findViewById(R.id.eimal_ll);
		passwdLayout = (LinearLayout) findViewById(R.id.modify_passwd);
		
		avatarImage = (ImageView) findViewById(R.id.user_act);
		nickNameText = (TextView) findViewById(R.id.nick_name);
		phoneText = (TextView) findViewById(R.id.phone);
		emailText = (TextView) findViewById(R.id.eimal);
	}
	
	public void bindListeners(){
		backBtn.setOnClickListener(clickListener);
		phoneLayout.setOnClickListener(clickListener);
		emailLayout.setOnClickListener(clickListener);
		passwdLayout.setOnClickListener(clickListener);
		nickNameLayout.setOnClickListener(clickListener);
		avatarLayout.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		// Runs on every resume, including the first one right after onCreate, so the balance is
		// fetched again whenever the user returns from another screen.
		loadScoreBalance();
	}

	/**
	 * 刷新用户信息
	 */
	final void refreshUserInfo(){
		
		// Reads the stored info each time, so calling this again after UserData changes redraws
		// the screen with the new values.
		userInfo = userManager.GetPersonInfo();
		
		imageLoader.loadImage(userInfo.portrait, avatarImage);
		
		nickNameText.setText(userInfo.nickName);
		
		// The phone is shown only when it is non-null, not the literal text "null" and not empty;
		// a stored "null" shows the not-bound label.
		if(userInfo.phone != null && !userInfo.phone.equals("null") && userInfo.phone.length() != 0){
			phoneText.setText(userInfo.phone);
		}else{
			phoneText.setText("未绑定");
		}
		
		if(userInfo.email != null && !userInfo.email.equals("null") && userInfo.email.length() != 0){
			emailText.setText(userInfo.email);
		}else{
			
			// When no email is bound but one was entered earlier (getInputEmail is non-empty), the
			// pending-verification label is shown instead of not-bound.
			if (userManager.getInputEmail() != null && userManager.getInputEmail().length() != 0) {
				
				emailText.setText("待验证");
			} else {
				
				emailText.setText("未绑定");
			}
		}
	}
	
	private void initPopup(){
		popupWindow = new InfoPopupWindow(this);
		popupTitleText = (TextView) popupWindow.getContentView().findViewById(R.id.tv_1);
		popupMessageText = (TextView) popupWindow.getContentView().findViewById(R.id.tv_2);
	}
	
	public void showPopup(boolean hasTitle, String msg){
		
		if(hasTitle){
			
			popupTitleText.setVisibility(View.VISIBLE);
		}else{
			
			popupTitleText.setVisibility(View.GONE);
		}
		
		popupMessageText.setText(msg);
		
		// Anchored to the root view with id main, at the bottom centre with no offset.
		popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	public void loadAccountInfo(){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		params.put("userID", userInfo.Uid);
		
		ApiClient.getAccountInfo(params, new AccountInfoCallback(PersonApplicationActivity.this));
	}
	
	public void loadScoreBalance(){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userManager.GetPersonCenterInfo().UserID);
		
		ApiClient.getScoreBalance(params, new ApplicationScoreBalanceCallback(PersonApplicationActivity.this));
	}
	
	/**
	 * 显示选择上传图片来源
	 */
	final void showImageSelector(){
		
		// The dialog is created once and reused; its listener is set again on every call.
		if(imageSelector == null)
			imageSelector = new ImageSourceDialog(app, context);
		
		imageSelector.setListener(new ImageSourceSelectListener(this));
		imageSelector.display();
	}
	
	/**
	 * 开启摄像头
	 */
	final void openCamera(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);	    
		// Request code 100 marks the camera result in onActivityResult.
		startActivityForResult(intent, 100);
	}
	/**
	 * 打开相册
	 */
	final void openGallery(){
		Intent intent = new Intent(Intent.ACTION_PICK, 
				 MediaStore.Images.Media.EXTERNAL_CONTENT_URI);	    
				// Request code 101 marks the gallery result in onActivityResult.
				startActivityForResult(intent, 101);
	}

	@Override
	protected void onActivityResult(int reqcode, int rescode, Intent data) {
		super.onActivityResult(reqcode, rescode, data);
		
		if(reqcode == 100 && rescode == (Activity.RESULT_OK) && data != null){
			
			// A camera capture started without an output file returns a small bitmap in the "data"
			// extra.
			Bitmap temp = (Bitmap)data.getExtras().get("data");
			// Below API level 16 the bitmap first goes through CommonUtils.compatBitmap; on every
			// level it then passes through processBitmap before upload.
			Bitmap photo = CommonUtils.processBitmap(Build.VERSION.SDK_INT < 16 ? CommonUtils.compatBitmap(temp) : temp);

			UploadAvatarTask u = new UploadAvatarTask(app, context, photo);
			u.setListener(new CameraAvatarUploadListener(this));
			u.upload();
		}else if(reqcode == 101 && rescode == (Activity.RESULT_OK) && data != null){
			Uri uri = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			
			String picturePath = null;
			// Tries the file path from the DATA column first; the cursor is closed in finally even
			// if reading fails.
			Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
			if (cursor != null) {
				try {
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					// moveToFirst is false for an empty result and columnIndex is -1 when the
					// column is absent; in both cases picturePath stays null.
					if (cursor.moveToFirst() && columnIndex >= 0) {
						picturePath = cursor.getString(columnIndex);
					}
				} finally {
					cursor.close();
				}
			}
			
			Bitmap temp = picturePath != null ? BitmapFactory.decodeFile(picturePath) : null;
			// Falls back to the content URI's stream when no path was found or decodeFile returned
			// null.
			if (temp == null) {
				InputStream in = null;
				try {
					in = getContentResolver().openInputStream(uri);
					temp = BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					temp = null;
				} finally {
					if (in != null) {
						try {
							// A failure while closing is ignored, because the bitmap has already
							// been decoded or set to null by then.
							in.close();
						} catch (IOException e) {
						}
					}
				}
			}
			// If neither way produced a bitmap, nothing is uploaded and no message is shown.
			if (temp == null) {
				return;
			}
			Bitmap photo = CommonUtils.processBitmap(Build.VERSION.SDK_INT < 16 ? CommonUtils.compatBitmap(temp) : temp);

			UploadAvatarTask u = new UploadAvatarTask(app, context, photo);
			u.setListener(new GalleryAvatarUploadListener(this));
			u.upload();
		}
	}
}
