/*
 * Shows a fuel card order and lets the user either report the card lost or request a replacement
 * card, with tabs switching between the two forms. getData reads the order from the launching
 * Intent, initView fills the summary and wires the input watchers, and initClik locks a form whose
 * status is already recorded; getData must run first because the other two read its fields.
 * Submitting validates the input and asks for confirmation in a CarLifeDialog, then doMain posts
 * to the loss or change endpoint according to processMode. A successful response updates the
 * status fields and disables the form, and leaving the screen returns the current statuses, new
 * card number and reason to the caller.
 */
package com.zenvorio.carlife.newoils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.SerializableMap;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class OilLostChangeActivity extends BaseActivity implements OnClickListener {

	/**
	 * Read by onClick for validation and by doMain to pick the endpoint; the tab handlers set it
	 * together with type so the two stay in step.
	 */
	public int processMode = 1;// 1,挂失，2换卡

	public LinearLayout ll_back, ll_request_changeCard;
	public TextView tv_oil_have_recharge, tv_oil_wait_recharge, tv_oil_card_num, tv_oil_applyInfo, tv_get_verify_Code;
	public EditText et_lost_card_reason, et_oil_cardNum_init, et_oil_cardNum_sure;
	public EditText et_verify_code;// 验证码
	public TextView tv_lostCard, tv_changeCard;
	public View view_lostCard, view_changeCard;
	public RelativeLayout rl_lostCard_Tab, rl_changeCard_tab, rl_request_lostCard;
	public CarLifeDialog mApplyDialog;
	public String orderID;// 订单id
	public String cardNum, lossReason, reason, VerificationCode, oilCompany, newCardNum;// 加油卡，挂失原因，拒绝原因，验证码
	public String lossStatus, changeStatus;// 挂失的状态，换卡的状态
	public String returnValue, notReturnValue;// 充值完成的金额，未充完的金额
	public ImageView iv_oil_card_type;// 显示中石化还是中石油
	private InputFilter[] mFilters;// 最大输入长度
	/**
	 * Maximum characters for both card fields, including the spaces the watchers insert: 23 holds
	 * 19 digits plus four spaces, and 19 holds 16 digits plus three.
	 */
	public int num;
	public Map<String, String> params;
	Context mContext;
	public String mStrCardNumInit = "";// 去掉空格后的第一次卡号
	public String mStrCardNumSure = "";// 去掉空格后的第二次卡号
	public RelativeLayout rl_already_lost, rl_status_tab;
	public TextView tv_status_text;
	public String lostUrl = "https://service.example/s/OilOrder/ApplyLossCard?";
	public String codeUrl = "https://service.example/s/OilOrder/GetVerificationCode?";
	public String changeUrl = "https://service.example/s/OilOrder/ApplyChangeCard?";
	/**
	 * Sent as the type parameter of the verification code request, so the code request matches the
	 * tab last chosen.
	 */
	public String type = "挂失";// 用户标识，挂失或者是换卡
	/**
	 * Set from the incoming statuses in initClik or after a successful submission; the tab
	 * handlers use them to choose between the locked and the editable form.
	 */
	public boolean isApplyLoss = false, isApplyChange = false;// 是否已经申请挂失了，是否已经申请换卡了

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_oil_lost_change);
		mContext = this;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// getData must come before initView, which reads cardNum, oilCompany and the amounts that
		// getData sets.
		getData();
		initView();
		initClik();
	}

	private void getData() {
		Intent intent = getIntent();
		// The order fields come from the SerializableMap under "data", while the statuses, new
		// number and reason come from separate string extras that may be null.
		params =  ((SerializableMap) intent.getSerializableExtra("data")).getMap();
		oilCompany = params.get("oilCompany");
		orderID = params.get("orderID");
		cardNum = params.get("cardNum");
		returnValue = params.get("returnValue");
		notReturnValue = params.get("notReturnValue");

		lossStatus = intent.getStringExtra("myLossStatus");
		changeStatus = intent.getStringExtra("myChangeStatus");
		newCardNum = intent.getStringExtra("myNewCardNum");
		lossReason = intent.getStringExtra("myLossReason");
	}

	/**
	 * 加油卡号自动以4位一空格分割
	 * @param str
	 */
	public String format(String str) {
		String newStr = str;
		String regex = "(.{4})";
		// Appends a space after every complete group of four characters, so a 19-digit number
		// becomes 1234 5678 9012 3456 789, and a length that is a multiple of four ends with a
		// trailing space.
		newStr = newStr.replaceAll(regex, "$1 ");
		return newStr;
	}

	private void initView() {
		rl_status_tab = (RelativeLayout) findViewById(R.id.rl_status_tab);
		tv_status_text = (TextView) findViewById(R.id.tv_status_text);
		rl_lostCard_Tab = (RelativeLayout) findViewById(R.id.rl_lostCard_tab);// 挂失
		rl_changeCard_tab = (RelativeLayout) findViewById(R.id.rl_changeCard_tab);// 换卡

		rl_request_lostCard = (RelativeLayout) findViewById(R.id.rl_request_lostCard);
		ll_request_changeCard = (LinearLayout) findViewById(R.id.ll_request_changeCard);
		tv_lostCard = (TextView) findViewById(R.id.tv_lostCard);
		tv_changeCard = (TextView) findViewById(R.id.tv_changeCard);
		view_lostCard = findViewById(R.id.view_lostCard);
		view_changeCard = findViewById(R.id.view_changeCard);

		tv_oil_applyInfo = (TextView) findViewById(R.id.tv_oil_applyInfo);// 提交
		tv_get_verify_Code = (TextView) findViewById(R.id.tv_get_verify_Code);
		tv_oil_card_num = (TextView) findViewById(R.id.tv_oil_card_num);
		tv_oil_wait_recharge = (TextView) findViewById(R.id.tv_oil_wait_recharge);
		tv_oil_have_recharge = (TextView) findViewById(R.id.tv_oil_have_recharge);
		iv_oil_card_type = (ImageView) findViewById(R.id.iv_oil_card_type);
		et_lost_card_reason = (EditText) findViewById(R.id.et_lost_card_reason);

		et_oil_cardNum_init = (EditText) findViewById(R.id.et_oil_cardNum_init);
		et_oil_cardNum_sure = (EditText) findViewById(R.id.et_oil_cardNum_sure);

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		rl_already_lost = (RelativeLayout) findViewById(R.id.rl_already_lost);

		tv_oil_card_num.setText(format(cardNum));
		tv_oil_wait_recharge.setText(notReturnValue + "元");
		tv_oil_have_recharge.setText(returnValue + "元");

		// oilCompany must be non-null here. The first branch expects 19-digit cards and the other
		// 16-digit cards, matching the length checks in onClick.
		if (oilCompany.equals("中国石化")) {
			num = 23;
			iv_oil_card_type.setImageResource(R.drawable.icon_oil_card_shi_hua_selected);
		} else {
			num = 19;
			iv_oil_card_type.setImageResource(R.drawable.icon_oil_card_shi_you_selected);
		}
		mFilters = new InputFilter[] { new InputFilter.LengthFilter(num) };

		et_lost_card_reason.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Kept in step with every edit, so applyLostCard and the result Intent read the
				// latest trimmed reason without touching the view.
				lossReason = s.toString().trim();
			}
		});

		et_verify_code = (EditText) findViewById(R.id.et_verify_code);
		et_verify_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stored on every edit; onClick tests this field, not the view, to decide whether
				// a code was entered.
				VerificationCode = s.toString().trim();
			}
		});

		et_oil_cardNum_sure.setFilters(mFilters);
		et_oil_cardNum_init.setFilters(mFilters);
		et_oil_cardNum_init.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Strips all spaces so the stored value holds digits only; for 19 digits the
				// inserts at 4, 9, 14 and 19 give 1234 5678 9012 3456 789, which is 23 characters.
				StringBuffer sb = new StringBuffer(s.toString().trim().replaceAll(" ", ""));
				// setText below fires this watcher again; the stripped text then equals
				// mStrCardNumInit, so this guard stops the loop.
				if (!mStrCardNumInit.equals(sb.toString())) {
					mStrCardNumInit = sb.toString();
					// Each insertion index counts the spaces already added, so every group stays
					// four digits wide; a 16-digit number reaches length 19 after three inserts
					// and gets no trailing space.
					if (sb.length() > 4) {
						sb.insert(4, ' ');
					}
					if (sb.length() > 9) {
						sb.insert(9, ' ');
					}
					if (sb.length() > 14) {
						sb.insert(14, ' ');
					}
					if (sb.length() > 19) {
						sb.insert(19, ' ');
					}
					final String finalText = sb.toString();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (finalText != null) {
								et_oil_cardNum_init.setText(finalText);
								// Puts the cursor after the last character so typing continues at
								// the end of the reformatted text.
								et_oil_cardNum_init.setSelection(finalText.length());
							}
						}
					});
				}
			}
		});

		et_oil_cardNum_sure.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same formatting and loop guard as the first card field, tracking mStrCardNumSure
				// instead.
				StringBuffer sb = new StringBuffer(s.toString().trim().replaceAll(" ", ""));
				if (!mStrCardNumSure.equals(sb.toString())) {
					mStrCardNumSure = sb.toString();
					if (sb.length() > 4) {
						sb.insert(4, ' ');
					}
					if (sb.length() > 9) {
						sb.insert(9, ' ');
					}
					if (sb.length() > 14) {
						sb.insert(14, ' ');
					}
					if (sb.length() > 19) {
						sb.insert(19, ' ');
					}
					final String finalText = sb.toString();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (finalText != null) {
								et_oil_cardNum_sure.setText(finalText);
								et_oil_cardNum_sure.setSelection(finalText.length());
							}
						}
					});
				}
			}
		});
	}

	private void initClik() {
		rl_lostCard_Tab.setOnClickListener(this);
		rl_changeCard_tab.setOnClickListener(this);
		tv_oil_applyInfo.setOnClickListener(this);
		tv_get_verify_Code.setOnClickListener(this);
		ll_back.setOnClickListener(this);

		// A non-empty loss status means a loss request already exists, so the loss form is locked
		// and flagged; the already-lost banner appears only when no change status is present.
		if (!TextUtils.isEmpty(lossStatus)) {
			if (TextUtils.isEmpty(changeStatus)) {
				rl_already_lost.setVisibility(View.VISIBLE);
			}
			setLostButtonState();
			isApplyLoss = true;
		}
		if (!TextUtils.isEmpty(changeStatus)) {
			isApplyChange = true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			// Hands back the statuses, the space-free digits of the first card field and the
			// reason with result code 119; onBackPressed sends the same extras.
			Intent intent = new Intent();
			intent.putExtra("lossStatus", lossStatus);
			intent.putExtra("changeStatus", changeStatus);
			intent.putExtra("newCardNum", mStrCardNumInit);
			intent.putExtra("lossReason", lossReason);
			setResult(119, intent);
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.rl_lostCard_tab:
			processMode = 1;
			type = "挂失";
			changeLostTabStyle();
			break;
		case R.id.rl_changeCard_tab:
			processMode = 2;
			type = "换卡";
			changeTabStyle();
			break;
		case R.id.tv_get_verify_Code:// 获取验证码
			getVerifyCode();
			break;
		case R.id.tv_oil_applyInfo:// 提交申请挂失/换卡
			// Loss mode only needs a verification code. Change mode also checks both card entries
			// for length and equality, then rejects a new number equal to cardNum.
			if (processMode == 1) {
				if (TextUtils.isEmpty(VerificationCode)) {
					Toast.makeText(OilLostChangeActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				if (oilCompany.equals("中国石化")) {
					// The lengths are those of the space-free digits, so 19 and 16 are the digit
					// counts that num leaves room for.
					if (mStrCardNumInit.length() < 19 || mStrCardNumSure.length() < 19) {
						Toast.makeText(OilLostChangeActivity.this, "请输入19位加油卡号", Toast.LENGTH_SHORT).show();
						return;
					} else if (!mStrCardNumInit.equals(mStrCardNumSure)) {
						// 两次输入加油卡号不一致
						Toast.makeText(OilLostChangeActivity.this, "两次输入的卡号不相同，请检查重新输入", Toast.LENGTH_SHORT).show();

						return;
					}
				} else {
					if (mStrCardNumInit.length() < 16 || mStrCardNumSure.length() < 16) {
						Toast.makeText(OilLostChangeActivity.this, "请输入16位加油卡号", Toast.LENGTH_SHORT).show();

						return;
					} else if (!mStrCardNumInit.equals(mStrCardNumSure)) {
						// 两次输入加油卡号不一致
						Toast.makeText(OilLostChangeActivity.this, "两次输入的卡号不相同，请检查重新输入", Toast.LENGTH_SHORT).show();

						return;
					}
				}
				if (TextUtils.isEmpty(VerificationCode)) {
					Toast.makeText(OilLostChangeActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// Compared against the raw cardNum from the order. On a match both fields are
					// cleared, and the watchers then reset the stored digits to empty.
					if (mStrCardNumSure.equals(cardNum)) {
						// 新卡号与原卡号一致
						Toast.makeText(OilLostChangeActivity.this, "与原卡号一致，请重新输入", Toast.LENGTH_SHORT).show();
						et_oil_cardNum_init.setText("");
						et_oil_cardNum_sure.setText("");
						return;
					}
				}
			}
			// The dialog is reused across submissions and its listener is replaced on each show.
			// Only the first button proceeds, and doMain sends the request before the dialog is
			// dismissed.
			if (mApplyDialog == null) {
				mApplyDialog = new CarLifeDialog(this);
			}
			mApplyDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {

				@Override
				public void onButton1Click(View v) {
					doMain();
					mApplyDialog.dismiss();

				}

				@Override
				public void onButton2Click(View v) {
					mApplyDialog.dismiss();
				}
			});
			mApplyDialog.ShowDialog("继续", "取消", "提示", "申请挂失/换卡后需要3到5个工作日审核，此时间内的充值损失需由用户自行承担", null, null, Gravity.CENTER, Gravity.CENTER);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("lossStatus", lossStatus);
		intent.putExtra("changeStatus", changeStatus);
		intent.putExtra("newCardNum", mStrCardNumInit);
		intent.putExtra("lossReason", lossReason);
		// setResult must come before finish for the caller to receive these extras.
		setResult(119, intent);
		finish();
		super.onBackPressed();
	}

	/**
	 * 获取验证码
	 */
	private void getVerifyCode() {
		// A TimerCountButton is built with 60000 and 1000 on the code button and started before
		// the request goes out; both callbacks of the request are empty, so the response is never
		// inspected.
		TimerCountButton timerButton = new TimerCountButton(60000, 1000, tv_get_verify_Code);
		timerButton.start();

		Map<String, String> params = new HashMap<String, String>();
		params.put("orderID", orderID);
		params.put("type", type);

		HttpHandler.getInstance(mContext).getRequestDataNew(codeUrl, params, new HttpCallBackInterface()

		{
			@Override
			public void onSuccess(int loadingType, Object result) {

			}

			@Override
			public void onFilare(Exception arg0) {

			}
		});
	}

	/**
	 * 执行申请
	 * 
	 */
	private void doMain() {
		// Uses processMode as it stands when the confirm button is pressed.
		if (processMode == 1) {
			applyLostCard();
		} else {
			applyChangeCard();
		}

	}

	/**
	 * 申请换卡
	 */
	private void applyChangeCard() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderID", orderID);
		// Sends the digits of the confirming entry, which onClick already required to equal the
		// first entry.
		params.put("cardNum", mStrCardNumSure);
		params.put("VerificationCode", VerificationCode);

		HttpHandler.getInstance(mContext).getRequestDataNew(changeUrl, params, new HttpCallBackInterface()

		{
			@Override
			public void onSuccess(int loadingType, Object result) {
				try {
					JSONObject jObject = new JSONObject(result.toString());
					String msg = jObject.optString("msg");
					// A missing or false success flag shows the server's msg. On success the
					// change is recorded, the loss banner is hidden and the change form is locked.
					if (!jObject.optBoolean("success")) {
						Toast.makeText(OilLostChangeActivity.this, msg, Toast.LENGTH_SHORT).show();
					} else if (jObject.optBoolean("success")) {
						isApplyChange = true;
						rl_already_lost.setVisibility(View.GONE);
						changeStatus = "申请换卡中";// 改变之前状态
						// Re-formats both fields from the stored digits; the watchers see the same
						// digits, so their guards leave the stored values unchanged.
						et_oil_cardNum_init.setText(format(mStrCardNumInit));
						et_oil_cardNum_sure.setText(format(mStrCardNumInit));
						setIsChangeButton();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception arg0) {

			}
		});

	}

	/**
	 * 申请挂失
	 */
	private void applyLostCard() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderID", orderID);
		// lossReason stays null if the reason field was never edited and the Intent carried none.
		params.put("reason", lossReason);
		params.put("VerificationCode", VerificationCode);
		HttpHandler.getInstance(mContext).getRequestDataNew(lostUrl, params, new HttpCallBackInterface()

		{
			@Override
			public void onSuccess(int loadingType, Object result) {
				try {
					JSONObject jObject = new JSONObject(result.toString());
					String msg = jObject.optString("msg");
					// Success needs both a true success flag and a msg exactly equal to 提交成功; a
					// true flag with any other message changes nothing and shows nothing.
					// getString throws when msg is absent, and the catch below only prints the
					// trace.
					if (jObject.optBoolean("success") && jObject.getString("msg").equals("提交成功")) {
						isApplyLoss = true;
						lossStatus = "申请挂失中";// 改变之前状态
						setLostButtonState();
						rl_already_lost.setVisibility(View.VISIBLE);

					} else if (!jObject.optBoolean("success")) {
						Toast.makeText(OilLostChangeActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception arg0) {
			}
		});
	}

	/**
	 * 申请中，获取验证码，申请挂失 按钮 不可点击，且文字颜色改变
	 */
	public void setLostButtonState() {
		// Locks the loss form by clearing and disabling the code field, greying the code button,
		// showing lossReason read-only and disabling submit. It runs both for a status from the
		// Intent and after a successful loss request.
		et_verify_code.setText("");
		et_verify_code.setEnabled(false);
		tv_get_verify_Code.setTextColor(Color.parseColor("#a2a2a2"));
		tv_get_verify_Code.setClickable(false);
		// Setting the text fires the reason watcher, which writes the trimmed text back into
		// lossReason.
		et_lost_card_reason.setText(lossReason);
		et_lost_card_reason.setEnabled(false);
		tv_oil_applyInfo.setClickable(false);
		tv_oil_applyInfo.setBackgroundResource(R.drawable.icon_driving_order_comment_bg);
		rl_status_tab.setVisibility(View.VISIBLE);

		// Keeps the previous status text when lossStatus is empty.
		if (!TextUtils.isEmpty(lossStatus)) {
			tv_status_text.setText(lossStatus);
		}
	}

	/**
	 * Change-form counterpart of setLostButtonState that also disables both card fields; unlike
	 * the loss version it shows changeStatus without an empty check.
	 */
	protected void setIsChangeButton() {
		et_oil_cardNum_init.setEnabled(false);
		et_oil_cardNum_sure.setEnabled(false);
		et_verify_code.setText("");
		et_verify_code.setEnabled(false);
		tv_get_verify_Code.setTextColor(Color.parseColor("#a2a2a2"));
		tv_get_verify_Code.setClickable(false);
		tv_oil_applyInfo.setClickable(false);
		tv_oil_applyInfo.setBackgroundResource(R.drawable.icon_driving_order_comment_bg);

		rl_status_tab.setVisibility(View.VISIBLE);
		tv_status_text.setText(changeStatus);
	}

	/**
	 * 重置 所有按钮为可点击以及初始状态
	 */
	public void resetBottonState() {
		// Re-enables the shared code and submit controls when the current tab has no pending
		// request; the card and reason fields keep their current state.
		et_verify_code.setText("");
		et_verify_code.setEnabled(true);
		tv_get_verify_Code.setClickable(true);
		tv_get_verify_Code.setTextColor(Color.parseColor("#fc6621"));
		tv_oil_applyInfo.setClickable(true);
		tv_oil_applyInfo.setBackgroundResource(R.drawable.icon_person_new_login_bg);
	}

	/**
	 * 切换到换卡页
	 */
	private void changeTabStyle() {
		tv_changeCard.setTextColor(this.getResources().getColor(R.color.new_oil_tab_color_select));
		tv_lostCard.setTextColor(this.getResources().getColor(R.color.new_oil_tab_color_unselect));
		this.view_lostCard.setVisibility(View.GONE);
		this.view_changeCard.setVisibility(View.VISIBLE);
		ll_request_changeCard.setVisibility(View.VISIBLE);
		rl_request_lostCard.setVisibility(View.GONE);

		// A pending change shows the stored number: newCardNum from the Intent when present,
		// otherwise the digits typed in this session.
		if (isApplyChange) {
			rl_status_tab.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(newCardNum)) {
				et_oil_cardNum_init.setText(format(mStrCardNumInit));// 初始化格式化后的卡号
				et_oil_cardNum_sure.setText(format(mStrCardNumInit));
			} else {
				et_oil_cardNum_init.setText(format(newCardNum));
				et_oil_cardNum_sure.setText(format(newCardNum));
			}
			setIsChangeButton();
		} else {
			rl_status_tab.setVisibility(View.GONE);
			resetBottonState();
		}
	}

	/**
	 * 切换到挂失页
	 */
	private void changeLostTabStyle() {
		tv_lostCard.setTextColor(this.getResources().getColor(R.color.new_oil_tab_color_select));
		tv_changeCard.setTextColor(this.getResources().getColor(R.color.new_oil_tab_color_unselect));
		this.view_lostCard.setVisibility(View.VISIBLE);
		this.view_changeCard.setVisibility(View.GONE);
		rl_request_lostCard.setVisibility(View.VISIBLE);
		ll_request_changeCard.setVisibility(View.GONE);

		// setLostButtonState also shows the status tab, so only the unlocked path hides it.
		if (isApplyLoss) {
			setLostButtonState();
		} else {
			rl_status_tab.setVisibility(View.GONE);
			resetBottonState();
		}
	}
}
