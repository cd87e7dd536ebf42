/*
 * Changes a logged-in user's password. submitChangePassword checks the lengths, checks the old
 * password against the locally stored UserInfo when a password is stored there, and checks that
 * the new password and its confirmation match. It then sends the old and new values through
 * ApiClient.modifyPassword. The back, done and find-password views share one
 * ModifyPasswdClickListener, and ModifyPasswdCallback handles the reply. userInfo is loaded at the
 * end of onCreate and must be set before submitChangePassword runs.
 */
package com.zenvorio.carlife.personcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.object.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ModiyPasswdActivity extends Activity{
	
	private EditText oldPasswdEdit;	//原密码输入框
	private EditText newPasswdEdit;	//新密码输入框
	EditText confirmPasswdEdit;	//确认密码输入框
	
	private LinearLayout backBtn;	//返回按钮
	private LinearLayout moreBtn;	//完成按钮
	
	private TextView findPasswdText;
	
	UserInfo userInfo;
	
	LoadingDialog loadingDialog;
	
	View.OnClickListener clickListener = new ModifyPasswdClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modify_passwd_activity);
        
        findViews();
        bindListeners();
        userInfo = new UserData(ModiyPasswdActivity.this).GetPersonInfo();
	}
	
	private void findViews(){
		backBtn = (LinearLayout) findViewById(R.id.view_register_new_back);
		moreBtn = (LinearLayout) findViewById(R.id.more_btn);
		oldPasswdEdit = (EditText) findViewById(R.id.old_passwd);
		newPasswdEdit = (EditText) findViewById(R.id.new_passwd);
		confirmPasswdEdit = (EditText) findViewById(R.id.new_passwd_2);
		findPasswdText = (TextView) findViewById(R.id.find_passwd);
		
	}
	
	private void bindListeners(){
		backBtn.setOnClickListener(clickListener);
		moreBtn.setOnClickListener(clickListener);
		findPasswdText.setOnClickListener(clickListener);
	}
	
	/**
	 * The checks run in order and stop at the first failure with one toast: new password of at
	 * least 6 characters, confirmation of at least 6, old password matching the stored one, then
	 * new equal to confirmation. Longer passwords also pass, for example "abcdefgh".
	 */
	public void submitChangePassword(){
		
		if(newPasswdEdit.getText().toString().length() < 6){
			
			Toast.makeText(this, "请输入6位新密码", Toast.LENGTH_SHORT).show();
			
		}else if(confirmPasswdEdit.getText().toString().length() < 6){
			
			Toast.makeText(this, "请输入6位确认密码", Toast.LENGTH_SHORT).show();
			
		}else if(userInfo.passWord != null	// the phone login keeps no password: the server checks it
				&& !userInfo.passWord.equals(oldPasswdEdit.getText().toString())){
			
			Toast.makeText(this, "当前密码错误", Toast.LENGTH_SHORT).show();
		}else if(!newPasswdEdit.getText().toString().equals(confirmPasswdEdit.getText().toString())){
			Toast.makeText(this, "新密码前后输入不同", Toast.LENGTH_SHORT).show();
		} else {
			// The first submit only constructs the dialog, and later submits reuse it by calling
			// display().
			if(loadingDialog == null){
				loadingDialog = new LoadingDialog(this);	
			}else{
				loadingDialog.display();
			}
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("oldPwd", oldPasswdEdit.getText().toString());
			// The confirmation field is sent as the new password; it equals newPasswdEdit here
			// because of the check above.
			params.put("newPwd", confirmPasswdEdit.getText().toString());
			// userInfo.Uid identifies the user; it comes from the person info read in onCreate.
			params.put("userID", userInfo.Uid);
			
			ApiClient.modifyPassword(params, new ModifyPasswdCallback(this));
		}
	}
}
