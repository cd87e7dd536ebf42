/*
 * Shows the redeem details of one fuel-card order and lets the user apply for a redemption or
 * withdraw one. onCreate reads the order status and ID from the launching Intent and sets which
 * buttons show for that status. It then fetches the detail figures, which fill the text fields,
 * three counting-up numbers and a ring whose fill is the unredeemed share of the paid amount. The
 * confirm and cancel buttons open a shared confirmation dialog whose first button sends the apply
 * or withdraw request, and a success updates orderStatus and isRedeemGoing, which together decide
 * later clicks. Each exit path (the back view, the back key, and cancel with no pending
 * application) returns result code 100 with the current orderStatus so the caller can refresh.
 */
package com.zenvorio.carlife.newoils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.view.DonutProgress;
import com.zenvorio.carlife.view.RiseNumberTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class OilRedeemActivity extends BaseActivity implements View.OnClickListener{
	public LinearLayout ll_redeem_detail_content;//详情主体
	public FrameLayout my_oils_back;//返回键
	public TextView tv_oil_confirm_redeem, tv_oil_cancel_redeem;//确定赎回，取消
	public TextView tv_oil_redeem_num, tv_oil_cant_redeem_num;//期数
	public RiseNumberTextView rtv_oil_total, rtv_oil_redeem, rtv_oil_cant_redeem;//动画数字
	public DonutProgress dp_oil_redeem;//加载圆环
	public TextView tv_payAmount, tv_finish_num, tv_unfinish_num, tv_shouxufei, tv_youhuiquan, tv_back_yue, tv_back_jine;//已支付，已完成，未完成，手续费，优惠券，退回余额，退回金额
	private TextView tv_redeem_status;//赎回状态
	private View tv_back_time_container;//退款到账时间容器
	private TextView tv_back_time;//退款到账时间
	public Map <String, String> params;
	public String detailUrl = "https://service.example/s/OilOrder/ApplyRedeemDetails?";//详情地址
	public String redeemUrl = "https://service.example/s/OilOrder/ApplyRedeem?";//确定赎回地址
	public String cancelUrl = "https://service.example/s/OilOrder/CancelApplyRedeem?";//取消赎回地址
	public String orderStatus;//作为返回标志
	public String orderID;//订单ID
	public double payAmount, balanceValue, returnValue, notReturnValue, 
		returnPayValue;//已支付，退回余额，回款，未回款，退回现金
	double serviceAmount;//手续费
	public int returnChangeNum, notReturnChargeNum, couponValue;//已兑换期数，未兑换期数，优惠券
	/**
	 * Created anew for each detail reply; it drives the ring one step per tick and is cancelled by
	 * its own task once the target is reached.
	 */
	public Timer timer;
	/**
	 * Target ring value in percent, set from the detail reply; both the timer task and mHandler
	 * compare the ring's current progress against it.
	 */
	public int progress;
	/**
	 * True when an application is pending or the order is already redeemed; it decides whether the
	 * cancel button asks for confirmation, and it stops reqRedeem from sending another
	 * application.
	 */
	public boolean isRedeemGoing = false;//赎回申请状态。默认没提交申请
	public CarLifeDialog mApplyDialog;
	Context mContext;
	/**
	 * The order of calls matters: getData must run before initView, which reads orderStatus, and
	 * initView must run before requestNetData and initClik, whose callbacks and listeners use the
	 * bound views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oil_redeem);
	    mContext = this;
	 	//获取上下文
		getData();
		//获取Activity传过来的订单状态和订单ID
		initView();
		//初始化控件
		requestNetData();
		//请求网络数据
		initClik();
		//初始化点击事件
	}
	/**
	 * Binds every view and then adjusts the buttons for the status passed in; a status not listed
	 * below, such as "进行中", keeps both buttons as laid out.
	 */
	private void initView() {
		ll_redeem_detail_content = (LinearLayout) findViewById(R.id.ll_redeem_detail_content);
		my_oils_back = (FrameLayout) findViewById(R.id.my_oils_back);
		tv_oil_confirm_redeem = (TextView) findViewById(R.id.tv_oil_confirm_redeem);
		tv_oil_cancel_redeem = (TextView) findViewById(R.id.tv_oil_cancel_redeem);
		tv_oil_redeem_num = (TextView) findViewById(R.id.tv_oil_redeem_num);
		tv_oil_cant_redeem_num = (TextView) findViewById(R.id.tv_oil_cant_redeem_num);
		rtv_oil_total = (RiseNumberTextView) findViewById(R.id.rtv_oil_total);
		rtv_oil_redeem = (RiseNumberTextView) findViewById(R.id.rtv_oil_redeem);
		rtv_oil_cant_redeem = (RiseNumberTextView) findViewById(R.id.rtv_oil_cant_redeem);
		dp_oil_redeem = (DonutProgress) findViewById(R.id.dp_oil_redeem);//圆环
		tv_payAmount = (TextView) findViewById(R.id.tv_payAmount);
		tv_finish_num = (TextView) findViewById(R.id.tv_finish_num);
		tv_unfinish_num = (TextView) findViewById(R.id.tv_unfinish_num);
		tv_shouxufei = (TextView) findViewById(R.id.tv_shouxufei);
		tv_youhuiquan = (TextView) findViewById(R.id.tv_youhuiquan);
		tv_back_yue = (TextView) findViewById(R.id.tv_back_yue);
		tv_back_jine = (TextView) findViewById(R.id.tv_back_jine);
		tv_redeem_status = (TextView) findViewById(R.id.tv_redeem_status);
		tv_back_time = (TextView) findViewById(R.id.tv_back_time);
		tv_back_time_container = findViewById(R.id.tv_back_time_container);
		//根据orderStatus这个标志的不同对布局进行不同的调整
		if(orderStatus.trim().equals("申请赎回中")) {
			tv_oil_confirm_redeem.setVisibility(View.GONE);//隐藏掉确定赎回的布局
			tv_oil_cancel_redeem.setText("取消申请");
			tv_redeem_status.setText(orderStatus);
		}
		if(orderStatus.trim().equals("已赎回")) {
			tv_oil_confirm_redeem.setVisibility(View.GONE);//隐藏掉确定赎回的布局
			tv_oil_cancel_redeem.setVisibility(View.GONE);//隐藏掉取消赎回按钮
			tv_redeem_status.setText(orderStatus);
		}
		if(orderStatus.trim().equals("赎回中")) {
			tv_oil_confirm_redeem.setVisibility(View.GONE);//隐藏掉确定赎回的布局
			tv_oil_cancel_redeem.setVisibility(View.GONE);//隐藏掉取消赎回按钮
			tv_redeem_status.setText(orderStatus);
		}
	}
	
	/**
	 * 获取Activity传过来的数据
	 */
	private void getData() {
		// Requires the orderStatus extra; if it is missing, orderStatus is null and the trim()
		// call below throws a NullPointerException.
		Intent intent = getIntent();
		orderStatus = intent.getStringExtra("orderStatus");//订单状态
		orderID = intent.getStringExtra("orderID");//订单ID
		// Only these two statuses count as in progress; "赎回中" leaves isRedeemGoing false, but
		// initView hides both buttons for it anyway.
		if(orderStatus.trim().equals("申请赎回中") || orderStatus.trim().equals("已赎回")) {//判断是否是申请赎回
			isRedeemGoing = true;//设置申请赎回中正在进行
		}
	}
	/** 
	 * 网络请求
	 * 
	 * */
	private void requestNetData() {
		//请求网络获取申请详情
		HashMap<String, String> params = new HashMap<>();//创建map
		params.put("orderID", orderID);//添加订单id到map中
		// The reply arrives in this callback; failures reach onFilare, which does nothing, so the
		// screen keeps the values from its layout.
		HttpHandler.getInstance(mContext).getRequestDataNew(detailUrl, params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject jObject = new JSONObject(object.toString());
					// Only a reply with success true fills the screen; otherwise, or when the JSON
					// fails to parse, nothing is shown.
					if(jObject.optBoolean("success")) {	
						JSONObject sObject = jObject.getJSONObject("data");
						//获取任意数据
						payAmount = sObject.optDouble("payAmount");//已支付
						returnChangeNum = sObject.optInt("returnChangeNum");//已兑换
						notReturnChargeNum = sObject.optInt("notReturnChargeNum");//未兑换
						couponValue = sObject.optInt("couponValue");//优惠价值
						serviceAmount = sObject.optDouble("serviceAmount");//手续费
						balanceValue = sObject.optDouble("balanceValue");//退回余额
						returnValue = sObject.optDouble("returnValue");//回款
						notReturnValue = sObject.optDouble("notReturnValue");//未回款
						returnPayValue = sObject.optDouble("returnPayValue");//退回现金
						//给相关TextView设置数据
						tv_oil_redeem_num.setText("(" + notReturnChargeNum + "期)");
						tv_oil_cant_redeem_num.setText("(" + returnChangeNum + "期)");
						// Each number counts up from 0 to its value over 1500 ms; the double
						// amounts are narrowed to float for the view.
						rtv_oil_total.withNumber((float)payAmount);
						rtv_oil_total.setFromNumber(0.0f);
						rtv_oil_total.setDuration(1500);
						rtv_oil_total.start();
						rtv_oil_redeem.withNumber((float)returnValue);
						rtv_oil_redeem.setFromNumber(0.0f);
						rtv_oil_redeem.setDuration(1500);
						rtv_oil_redeem.start();
						rtv_oil_cant_redeem.withNumber((float)notReturnValue);
						rtv_oil_cant_redeem.setFromNumber(0.0f);
						rtv_oil_cant_redeem.setDuration(1500);
						rtv_oil_cant_redeem.start();
						tv_payAmount.setText("¥" + payAmount);
						tv_finish_num.setText(returnChangeNum + "期");
						tv_unfinish_num.setText(notReturnChargeNum + "期");
						tv_shouxufei.setText("-¥" + serviceAmount);
						tv_back_yue.setText("¥" + balanceValue);
						tv_back_jine.setText("¥" + returnPayValue);
						// couponValue is read again as a string, so the server's own text form is
						// shown instead of the int field.
						tv_youhuiquan.setText("-¥" + sObject.optString("couponValue"));
						//已支付金额取整为0时不计算进度，避免除以0
						progress = (int)payAmount == 0 ? 0 : ((int)notReturnValue * 100) / (int)payAmount;
						timer = new Timer();
						// Only a redeemed order has a refund arrival time to show; the time text
						// is shown as the server sends it.
						if("已赎回".equals(orderStatus)) {
							tv_back_time.setText(sObject.optString("returnTime"));
							tv_back_time_container.setVisibility(View.VISIBLE);
						} else {
							tv_back_time_container.setVisibility(View.GONE);
						}
						// The task starts after 45 ms and repeats every 45 ms, running each step
						// on the UI thread; a target of 40 takes about 40 ticks, roughly 1.8 s.
						if(progress > 0) {
							timer.schedule(new TimerTask() {  
	                            @Override  
	                            public void run() {  
	                            runOnUiThread(new Runnable() {  
              
	                                @Override  
	                                public void run() {  
	                                    // The ring rises by one per tick until it equals progress;
	                                    // then the timer stops and message 1 is handed to
	                                    // mHandler.
	                                    if(dp_oil_redeem.getProgress() == progress) {  			
	                                    	timer.cancel();//进度到达目标值时停止计时，向Handler发送信息
	                                    	Message message = Message.obtain();
	                        				message.what = 1;
	                        				mHandler.sendMessage(message);  
	                                    } else {  
	                                    	dp_oil_redeem.setProgress((dp_oil_redeem.getProgress() + 1));
	                                    }  	
	                                }  
	                            });    
	                            }  
	                              
	                        }, 45, 45);//圆环转动的动画
						}
						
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
	/** 
	 * 点击事件相关
	 * 
	 * */
	private void initClik() {
		my_oils_back.setOnClickListener(this);
		tv_oil_confirm_redeem.setOnClickListener(this);
		tv_oil_cancel_redeem.setOnClickListener(this);
	}
	/**
	 * The back, confirm and cancel views share this listener and are told apart by view ID.
	 */
	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		switch (id) {
		case R.id.my_oils_back:
			Intent intent = new Intent();
			intent.putExtra("orderStatus", orderStatus);
			// Result code 100 with the current orderStatus tells the caller whether an application
			// was made or withdrawn on this screen.
			setResult(100, intent);//返回是否申请赎回的标志
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.tv_oil_confirm_redeem:
			// A pending or redeemed order ignores the click; reqRedeem repeats the check through
			// isRedeemGoing.
			if(!orderStatus.equals("申请赎回中") && !orderStatus.equals("已赎回")) {//过滤掉申请赎回中的状态
				redeemOil();
			}		
			break;
		case R.id.tv_oil_cancel_redeem:
			cancelRedeem();
			break;
		default:
			break;
		}
	}
	/**
	* 点击取消申请
	* 申请赎回中时弹出Dialog确认取消赎回，否则直接返回
	* */
	private void cancelRedeem() {
		//判断赎回申请状态
		if(isRedeemGoing) {//如果正在申请赎回状态中
		    // The dialog is built once and shared with redeemOil; the listener is replaced on each
		    // open, so button 1 runs the request of whichever flow opened it.
		    if( mApplyDialog== null ){
		        mApplyDialog = new CarLifeDialog(this);
		      }
		    mApplyDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
			    @Override
			    public void onButton1Click(View v) {
			    	//点击（确定）后执行取消赎回的网络请求reqCancel();
			    	reqCancel();
			    	mApplyDialog.dismiss();
			    }
			    @Override
			    public void onButton2Click(View v) {
			    	//点击（考虑一下）后只关闭dialog
			        mApplyDialog.dismiss();
			    }
		    });
			mApplyDialog.ShowDialog("确定", "考虑一下", 
					"取消赎回", "确定取消赎回嘛？", null, null, 
					Gravity.CENTER, Gravity.CENTER);
		} else {
			//直接finish该Activity
			Intent intent = new Intent();
			intent.putExtra("orderStatus", orderStatus);
			// With no pending application, the cancel button just leaves the screen and returns
			// the same result as the back view, without a network call.
			setResult(100, intent);//返回是否申请赎回的标志
			finish();
		}
	}
	/** 
	 * 点击确认申请
	 * 申请赎回弹出Dialog
	 * */
	private void redeemOil() {
		if(mApplyDialog== null ){
	        mApplyDialog = new CarLifeDialog(this);
	      }
	      mApplyDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
		      @Override
		      public void onButton1Click(View v) {
		    	  //点击（确定）后执行确定赎回中的网络请求reqRedeem();
		    	  reqRedeem();
		    	  mApplyDialog.dismiss();
		      }
		      @Override
		      public void onButton2Click(View v) {
		    	  //点击（取消）后只关闭dialog
		    	  mApplyDialog.dismiss();
		      }
	      });
	      // This is the same dialog as in cancelRedeem, but with a left-aligned message.
	      mApplyDialog.ShowDialog("确定", "取消", 
				"取消赎回", "赎回后，客服将在3-5个工作日内与您联系，这期间内完成的充值，无法完成退款。依审核成功时数据为准", 
				null, null, 
				Gravity.CENTER, Gravity.LEFT);
	}
	/** 
	 * 取消赎回联网接口
	 * */
	public void reqCancel() {
		//取消赎回
		HashMap<String, String> params = new HashMap<>();//创建map
		params.put("orderID", orderID);//添加订单id到map中
		HttpHandler.getInstance(mContext).getRequestDataNew(cancelUrl, params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject jObject = new JSONObject(object.toString());
					// msg is read before success is checked, so a reply without msg throws here
					// and is only printed, with no toast even when the withdrawal succeeded.
					String msg = jObject.getString("msg");
					if(jObject.optBoolean("success")) {
						isRedeemGoing = false;//设置申请赎回准备
						//取消赎回成功
						tv_oil_confirm_redeem.setVisibility(View.VISIBLE);//显示确定赎回布局
						tv_oil_confirm_redeem.setText("确定赎回");//文字变换
						// Resetting orderStatus and isRedeemGoing together reopens the apply flow:
						// the confirm click passes its status filter, and reqRedeem will send
						// again.
						orderStatus = "进行中";//修改订单状态标志
						tv_redeem_status.setText("申请赎回");
						tv_oil_confirm_redeem.setBackgroundResource(R.drawable.icon_person_new_login_bg);
						tv_oil_confirm_redeem.setClickable(true);//确定赎回可点击
						Toast.makeText(OilRedeemActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
					} else if(!jObject.optBoolean("success")) {
						Toast.makeText(OilRedeemActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}		
			@Override
			public void onFilare(Exception e){
				
			}
		});
	}
	/** 
	 * 确定赎回联网接口
	 * */
	public void reqRedeem() {
		//申请赎回中不请求网络	
		if(!isRedeemGoing) {
			//申请赎回
			HashMap<String, String> params = new HashMap<>();//创建map
			params.put("orderID", orderID);//添加订单id到map中
			// The request is skipped while isRedeemGoing is true, so a dialog confirmed after a
			// pending application sends nothing.
			HttpHandler.getInstance(mContext).getRequestDataNew(redeemUrl, params, new HttpCallBackInterface() {
				@Override
				public void onSuccess(int code, Object object) {
					try {
						JSONObject jObject = new JSONObject(object.toString());
						String msg = jObject.getString("msg");
						if(jObject.optBoolean("success")) {
							// After a success the confirm button is hidden while the cancel button
							// stays, so the next cancel click opens the withdraw dialog.
							isRedeemGoing = true;//设置申请赎回正在进行中
							//申请赎回成功
							orderStatus = "申请赎回中";
							tv_redeem_status.setText(orderStatus);
							tv_oil_confirm_redeem.setVisibility(View.GONE);//隐藏掉确定赎回的布局
							Toast.makeText(OilRedeemActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						} else if(!jObject.optBoolean("success")) {
							Toast.makeText(OilRedeemActivity.this, msg, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}		
				@Override
				public void onFilare(Exception e){
				
				}
			});
		}
	}
	/**
	 * Receives message 1 once the timer finds the ring at its target. If the ring is at progress,
	 * it clears queued messages; otherwise it turns the ring's starting angle back by one degree
	 * and re-posts itself after 6 ms, rotating the ring the other way until the values match.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(dp_oil_redeem.getProgress() == progress) {
					mHandler.removeMessages(1);
				}
				else {
					dp_oil_redeem.setStartingDegree(dp_oil_redeem.getStartingDegree()-1);//实现圆环的反向转动
					Message message = Message.obtain();
					message.what = 1;
					mHandler.sendMessageDelayed(message, 6);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("orderStatus", orderStatus);
		// Returns the same result as the back view before finishing.
		setResult(100, intent);//返回是否申请赎回的标志
		finish();
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
