/*
 * Edits the user's nickname. The current name arrives as the "username" intent extra and fills the
 * field, and submitNickName sends the new value through ApiClient.updateUserInfo together with the
 * user id taken from UserData. Back, clear, submit and text-change handling live in separate
 * listener classes that each receive this activity and reach its package-visible fields.
 * ModifyNickNameCallback handles the server reply.
 */
package com.zenvorio.carlife.personcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class ModifyNickNameActivity extends Activity{
	
	EditText nickNameEdit;		//用户名输入框
	
	private LinearLayout backBtn;	//返回按钮
	private LinearLayout moreBtn;	//完成按钮
	ImageView clearBtn;		//清空按钮
	
	String originalName;
	
	LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modify_nick_name_activity);
        
        // Read before the views are bound, because bindListeners puts this value into the input
        // field.
        originalName = getIntent().getStringExtra("username");
        
        findViews();
        bindListeners();
	}
	
	private void findViews(){
		nickNameEdit = (EditText) findViewById(R.id.nick_name);
		backBtn = (LinearLayout) findViewById(R.id.view_register_new_back);
		moreBtn = (LinearLayout) findViewById(R.id.more_btn);
		clearBtn = (ImageView) findViewById(R.id.clear);
	}
	
	private void bindListeners(){
		
		nickNameEdit.setText(originalName);
		
		backBtn.setOnClickListener(new NickNameBackListener(this));
		
		nickNameEdit.addTextChangedListener(new NickNameTextWatcher(this));
		
		moreBtn.setOnClickListener(new NickNameSubmitListener(this));
		
		clearBtn.setOnClickListener(new NickNameClearListener(this));
	}
	
	/**
	 * Only an empty field is rejected; text made of spaces passes, since the length is counted as
	 * typed.
	 */
	public void submitNickName(){
		
		if(nickNameEdit.getText().toString().length() == 0){
			
			Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
			
		}else{
			// The first submit only constructs the dialog, and later submits reuse the kept
			// instance by calling display().
			if(loadingDialog == null){
				loadingDialog = new LoadingDialog(this);	
			}else{
				loadingDialog.display();
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("updateType", "1");
			params.put("updateValue", nickNameEdit.getText().toString());
			// The user id is read from a new UserData at submit time, so it reflects the currently
			// stored login.
			params.put("userID", new UserData(ModifyNickNameActivity.this).GetPersonCenterInfo().UserID);
			
			ApiClient.updateUserInfo(params, new ModifyNickNameCallback(this));
		}
	}
}
