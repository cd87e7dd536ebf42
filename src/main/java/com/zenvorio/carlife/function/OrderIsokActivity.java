/*
 * Shows an order of fines fetched by its id and lets the user pay it through Baidu Wallet or
 * Alipay, reacting to server results that arrive as broadcasts. onCreate reads the order id from
 * the intent, registers OrderReceiver for three actions and asks ApiClient for the order. The
 * order broadcast fills the views and the shared fields carNumber, createTime, orderTotal and
 * orderAmount. A coupon broadcast then either requests an order update, when the coupon has
 * expired, or starts payment with the method named in payTypeView. Both payment builders read
 * those shared fields, so they must run only after an order broadcast has been handled.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.paysdk.api.BaiduPay;
import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.alipay.RsaSigner;
import com.zenvorio.carlife.adapter.FineListAdapter;
import com.zenvorio.carlife.baidupay.PayResultParser;
import com.zenvorio.carlife.baidupay.SignUtil;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.model.OrderDetail;
import com.tencent.stat.StatService;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderIsokActivity extends Activity
{
	Context context;
	View topBar,backButton;
	LoadingDialog loadingHelper;
	/**
	 * Declared but not assigned in this class; applyTopBarTheme builds its own UserData instead.
	 */
	UserData themeConfig;
	LinearLayout baiduPayLayout,alipayLayout;
	ImageView alipayIcon,baiduPayIcon;
	String baiduSpId,baiduPayKey;
	private ListView fineListView ;
	private TextView orderTotalView,fineView,serviceFeeView,carNumberView,
		createTimeView,submitView,couponView;
	/**
	 * Its text doubles as the selected payment method: OrderReceiver compares it to the two wallet
	 * labels to decide which payment path to start.
	 */
	TextView payTypeView;
	private FineListAdapter fineAdapter;
	private OrderReceiver receiver;
	private IntentFilter receiverFilter;
	/**
	 * fineItems backs the list after the first order load, and updatedFineItems backs it after a
	 * coupon update; each is only appended to.
	 */
	private ArrayList<OrderDetail> fineItems=new ArrayList<OrderDetail>();
	private ArrayList<OrderDetail> updatedFineItems=new ArrayList<OrderDetail>();
	private OrderDetail orderItem,updateItem;
	/**
	 * fineTotal and serviceFeeTotal are running sums over the order's detail rows, while
	 * orderTotal is the amount charged through Alipay.
	 */
	private double fineTotal,serviceFeeTotal,orderTotal;
	/**
	 * Whole-number part of the order total as read by getInt, so a total of 58.5 is held as 58;
	 * the Baidu order is built from this value.
	 */
	private int orderAmount;
	private String carNumber,createTime,orderCreateTime;
	String orderId="";
	/**
	 * couponState starts at -2 so it cannot be mistaken for -1, the value the receiver treats as
	 * an expired coupon.
	 */
	int couponId=-1,couponState=-2;
	//支付宝
	private String partnerId;
	private String sellerId;
	private String rsaPrivateKey;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_isok);
		context=this;
		loadingHelper = new LoadingDialog(this);
		// The dialog is dismissed at once and shown again only while an order request is
		// outstanding.
		loadingHelper.dismiss();
		partnerId=getResources().getString(R.string.partner);
		sellerId=getResources().getString(R.string.seller);
		rsaPrivateKey=getResources().getString(R.string.rsa_private);
		orderId=getIntent().getStringExtra("orderId");
		couponView=(TextView)this.findViewById(R.id.text_isok_servicefee_coupon);
		baiduSpId=getResources().getString(R.string.baidupay_id);
		baiduPayKey=getResources().getString(R.string.baidupay_key);
		topBar=findViewById(R.id.view_top_bar_order_isok);
		backButton=findViewById(R.id.view_back_order_isok);
		fineListView = (ListView) findViewById(R.id.listview_order_isok);
		carNumberView=(TextView)findViewById(R.id.text_isok_CarNumber);
		createTimeView=(TextView)findViewById(R.id.text_CreateTime);
		fineView=(TextView)findViewById(R.id.text_isok_fine);
		serviceFeeView=(TextView)findViewById(R.id.text_isok_servicefee);
		orderTotalView=(TextView)findViewById(R.id.text_isok_orderTotal);
		submitView=(TextView)findViewById(R.id.text_order_isok);
		alipayIcon=(ImageView)findViewById(R.id.img_alipay);
		baiduPayIcon=(ImageView)findViewById(R.id.img_baidupay);
		baiduPayLayout = (LinearLayout) this.findViewById(R.id.layout_baidupay);
		// Baidu Wallet is the preselected method, so the icon state and the label on the next
		// lines must agree with it.
		baiduPayIcon.setSelected(true);
		payTypeView = (TextView) this.findViewById(R.id.text_pay);
		payTypeView.setText("百度钱包");
		baiduPayLayout.setOnClickListener(new BaiduPayClickListener(this));
		alipayLayout = (LinearLayout) this.findViewById(R.id.layout_alipay);
		alipayLayout.setOnClickListener(new AlipayClickListener(this));
		receiverFilter=new IntentFilter();
		receiverFilter.addAction("btbo.request.illgal.order.info.success");
		receiverFilter.addAction("btbo.request.my.user.coupon.info.success");
		receiverFilter.addAction("btbo.request.my.user.coupon.update.success");
		receiver=new OrderReceiver();
		// From API 33 a runtime receiver must state whether it is exported. Older versions instead
		// restrict senders by permission.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, receiverFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, receiverFilter, Manifest.permission.APP_BROADCAST, null);
		}
		// Only a non-empty order id triggers the request; without one the loading dialog stays
		// hidden and the views keep their layout defaults.
		if(orderId.length()>0){
			loadingHelper.show();
			ApiClient.requester.requestOrderInfo(orderId);
		}
		submitView.setOnClickListener(new SubmitClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		applyTopBarTheme();
	}

	/**
	 * Builds the Baidu Wallet order string as two parallel parameter lists with identical field
	 * order: one is sent and one is signed. name is not used; the goods name comes from carNumber.
	 * Throws ParseException when createTime does not match the slash-separated pattern.
	 */
	private String buildBaiduOrder(String name, String price, String unitCount)
			throws ParseException {

		BigDecimal bdPrice = new BigDecimal(price);
		BigDecimal bdCount = new BigDecimal(unitCount);
		// total_amount is price times count; with price "5800" and count "1" it is 5800.
		BigDecimal bdTotal = bdPrice.multiply(bdCount);

		// Reformats the server's creation time from "yyyy/MM/dd HH:mm:ss" to the compact
		// "yyyyMMddHHmmss" form and also stores it in orderCreateTime.
		orderCreateTime = new SimpleDateFormat("yyyyMMddHHmmss").format(
				new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(createTime));
		String order_create_time = orderCreateTime;
		StringBuffer sbPart2 = new StringBuffer();
		String extra = "";

		sbPart2.append("currency=1");
		sbPart2.append("&extra=" + extra);

		// 发送的订单串中商品描述与名称以GBK做URL编码
		try {

			// In the sent string only the goods fields are URL-encoded, as GBK; every other value
			// goes in as plain text.
			sbPart2.append("&goods_desc="
					+ URLEncoder.encode("违章代缴", "GBK"));

			sbPart2.append("&goods_name="
					+ URLEncoder.encode("违章代缴" + carNumber, "GBK"));

			sbPart2.append("&goods_url=");
			sbPart2.append("&input_charset=1");
			sbPart2.append("&order_create_time=" + order_create_time);
			sbPart2.append("&order_no=" + orderId);
			sbPart2.append("&pay_type=" + 2);
			sbPart2.append("&return_url=" + "http://test.pay-notify.example/api/Pay/baidu/payNotifyUrl.aspx"); 
			sbPart2.append("&service_code=1");
			sbPart2.append("&sign_method=1");
			sbPart2.append("&sp_no=" + baiduSpId);
			sbPart2.append("&total_amount=" + bdTotal);
			sbPart2.append("&transport_amount=" + 0);
			sbPart2.append("&unit_amount=" + bdPrice.toString());
			sbPart2.append("&unit_count=" + bdCount.toString());

			sbPart2.append("&version=2");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 签名串使用未做URL编码的原始字段
		StringBuffer sbSign = new StringBuffer();

		{
			sbSign.append("currency=1");
			sbSign.append("&extra=" + extra);

			// The signed string carries the raw text instead. encodeUtf8 yields UTF-8-style bytes,
			// which Android's default UTF-8 charset turns back into the same characters.
			sbSign.append("&goods_desc="
					+ new String(encodeUtf8("违章代缴")));

			sbSign.append("&goods_name="
					+ new String(encodeUtf8("违章代缴" + carNumber)));

			sbSign.append("&goods_url=");
			sbSign.append("&input_charset=1");
			sbSign.append("&order_create_time=" + order_create_time);
			sbSign.append("&order_no=" + orderId);
			sbSign.append("&pay_type=" + 2);
			sbSign.append("&return_url=" + "http://test.pay-notify.example/api/Pay/baidu/payNotifyUrl.aspx"); 
			sbSign.append("&service_code=1");
			sbSign.append("&sign_method=1");
			sbSign.append("&sp_no=" + baiduSpId);
			sbSign.append("&total_amount=" + bdTotal);
			sbSign.append("&transport_amount=" + 0);
			sbSign.append("&unit_amount=" + bdPrice.toString());
			sbSign.append("&unit_count=" + bdCount.toString());

			sbSign.append("&version=2");
		}

		// The merchant key is appended only to the signed text, never to the sent string. The
		// signature is then added as the last parameter.
		sbSign.append("&key=" + baiduPayKey);

		sbPart2.append("&sign=" + SignUtil.sign(sbSign.toString()));

		return sbPart2.toString();
	}

	final void payWithBaidu(int type, String token) throws ParseException {
		// Price is given in hundredths with a unit count of 1, so an orderAmount of 58 produces
		// unit_amount and total_amount 5800. type and token are not read.
		String orderInfo = buildBaiduOrder("违章代缴", (orderAmount*100)+"", 1 + "");

		Map<String, String> bfpExtras = new HashMap<String, String>();

		bfpExtras.put("cashier_type", "0");

		BaiduPay.getInstance().doPay(this, orderInfo, new BaiduPayCallback(this), bfpExtras);
	}
	// 编码
    public static byte[] encodeUtf8(String str){
           // Allocates the worst case of three bytes per char and trims afterwards. Each char is
           // written as one byte when it is at most 0x7f, otherwise as three bytes.
           int l = str.length();
           byte[] out = new byte[l*3];
           
           int op = 0;
           for(int r=0; r<l; ++r){
              char ch = str.charAt(r);
              if(ch > 0x7f){
                // For a char of value 0x4E2D the three bytes are 0xE4 (top 4 bits), 0xB8 (middle 6
                // bits) and 0xAD (low 6 bits).
                out[op++]=((byte) (0xe0|((ch >> 0xc) & 0x0f)));
                out[op++]= ((byte) (0x80|((ch >> 0x6) & 0x3f)));
                out[op++]= ((byte) (0x80|(ch & 0x3f)));
              }
              else {
                out[op++] = ((byte)ch);
              }

           }

           // With "A" plus one char above 0x7f, the buffer holds 6 bytes but op is 4, so it is
           // copied into a 4-byte array.
           if(op<out.length){
             byte[] _out = new byte[op];
             System.arraycopy(out, 0, _out, 0, op);
             out = _out;
           }
           return out;
    }
	final void handleBaiduResult(int resultCode, String resultMsg) {

		try {

			// The state code lies between "statecode={" and "};order_no=". For a message starting
			// "statecode={0};order_no=", begin is 0, begin+11 is 11 and end is 12, giving "0". If
			// either marker is absent, substring throws, and the catch shows the failure toast.
			int begin = resultMsg.indexOf("statecode=");
			int end = resultMsg.indexOf("};order_no=");

			String stateCode = resultMsg.substring(begin + "statecode={"
					.length(), end);

			// 0 --- 支付成功
			if ("0".equals(stateCode)) {
				// 验证返回结果的签名

				int result = PayResultParser.verify(baiduPayKey, resultMsg);

				// A verify result of 2 is the only one treated as a valid signature; any other
				// value reports a failed check even though the state code said success.
				if (result == 2) {

					Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
				} else
					Toast.makeText(this, "返回结果验签不通过",
							Toast.LENGTH_SHORT).show();
			}

			// 1 --- 支付处理中
			else if ("1".equals(stateCode)) {
				Toast.makeText(this, "支付处理中", Toast.LENGTH_SHORT).show();
			}

			// 2 --- 取消
			else if ("2".equals(stateCode)) {
				Toast.makeText(this, "取消", Toast.LENGTH_SHORT).show();
			}

			// 3 --- 不支持的支付方式
			else if ("3".equals(stateCode)) {
				Toast.makeText(this, "不支持该种支付方式",
						Toast.LENGTH_SHORT).show();
			}

			// 4 --- 无效的登陆状态
			else if ("4".equals(stateCode)) {
				Toast.makeText(this, "无效的登陆状态", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
		}

		return;

	}
	/**
	 * Request code 23 with result -1 (RESULT_OK) is the only combination that starts a Baidu
	 * payment, and only when a non-empty token came back.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**
		 * 请求码23且返回码=-1时，用返回的token发起百度钱包支付
		 */
		if (requestCode == 23 && resultCode == -1) {
			String token = data.getStringExtra("token");
			if (!TextUtils.isEmpty(token)) {
				try {
					payWithBaidu(0, token);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 让ListView显示全部子项所需的高度
	 * 
	 * @param listView
	 */

	private void setListViewHeight(ListView listView) {

		// 获取ListView对应的Adapter

		ListAdapter listAdapter = listView.getAdapter();
		// A list with no adapter is left at its layout height.
		if (listAdapter == null) {
			return;
		}
		// Each row is measured with unspecified constraints and the heights are summed, then one
		// divider is added per gap. Three rows of 40 px with 2 px dividers give 120 + 2*2 = 124.
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * 支付宝支付业务
	 */

	public void payWithAlipay() {
		// 订单
		String orderInfo = buildAlipayParams("违章代缴", "违章代缴：" + carNumber,orderTotal + "");

		// 对订单做RSA 签名
		String sign = signWithRsa(orderInfo);
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ signTypeParam();

		// The payment call runs on a new background thread so it does not block the UI thread;
		// AlipayPayTask receives this activity and the finished payInfo.
		Runnable payRunnable = new AlipayPayTask(this,payInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	// 按主题设置标题栏背景
	private void applyTopBarTheme() {
		// Only theme 0 changes the top bar; any other theme keeps the background set by the
		// layout.
		switch (new UserData(this).GetChooseTheme()) {
		case 0:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_1);

			break;

		}

	}

	/**
	 * Dispatches the three registered actions; each carries its server JSON in the "data" extra,
	 * and a code other than 0 is ignored.
	 */
	class OrderReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context ctx, Intent intent) {
			if(intent.getAction().equals("btbo.request.illgal.order.info.success")){
				String arg=intent.getStringExtra("data");
				this.showOrderInfo(arg);
			}else if(intent.getAction().equals("btbo.request.my.user.coupon.info.success")){
				String arg=intent.getStringExtra("data");
				try {

					JSONObject ret = new JSONObject(arg);
					int code = ret.getInt("code");
					if (code == 0) {
						JSONObject coupon = ret.getJSONObject("data");
						// A state of -1 means the chosen coupon expired: the user is told and an
						// order update is requested instead of paying. Any other state pays at
						// once with the selected method.
						couponState=coupon.getInt("c_use_state");
						if(couponState==-1){
							//优惠券失效
							Toast.makeText(context, "你选择的优惠券已经过期,订单信息自动更新中...", 1).show();
							ApiClient.requester.updateOrderInfo(orderId);
						}else{
							if(payTypeView.getText().equals("支付宝")){
								payWithAlipay();
							}else if(payTypeView.getText().equals("百度钱包")){
								try {
									payWithBaidu(-1, null);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					} 
				}catch(Exception e){
					
				}
			}else if(intent.getAction().equals("btbo.request.my.user.coupon.update.success")){
				JSONObject ret;
				String arg=intent.getStringExtra("data");
				// Totals are reset because this branch recomputes them from the updated order's
				// detail rows.
				fineTotal=0;
				serviceFeeTotal=0;
				try {
					// The adapter is cleared first so the list never shows the old rows against
					// the new totals.
					fineListView.setAdapter(null);
					ret = new JSONObject(arg);
					int code = ret.getInt("code");
					if (code == 0) {
						JSONObject order = ret.getJSONObject("data");
						carNumber=order.getString("CarNumber");
						createTime=order.getString("CreateTime");
						createTimeView.setText(createTime);
						orderTotal=order.getDouble("ChebianlpreOrderTotal");
						// In this branch the coupon line is reset to zero and couponId is taken
						// straight from the order, not from a coupon object.
						orderAmount=order.getInt("ChebianlpreOrderTotal");
						couponId=order.getInt("couponId");

						DecimalFormat df = new DecimalFormat( "######0.00"); 
						orderTotalView.setText("￥"+df.format(orderTotal));
						couponView.setText("￥0.00");

						JSONArray orderDetails = order.getJSONArray("OrderDetails");
						for (int i = 0; i < orderDetails.length(); i++) {
							updateItem = new OrderDetail();
							JSONObject od = (JSONObject) orderDetails.get(i);

							String location = od.getString("Location");
							String fine = od.getString("Fine");
							String reason = od.getString("Reason");
							double serviceFee = od.getDouble("Servicefee");
	
							fineTotal +=Double.valueOf(fine);
							serviceFeeTotal += serviceFee;
							updateItem.location=location;
							updateItem.fine=fine;
							updateItem.reason=reason;
							updatedFineItems.add(updateItem);
						}
						fineAdapter = new FineListAdapter(
								updatedFineItems, OrderIsokActivity.this);
						fineListView.setAdapter(fineAdapter);
						setListViewHeight(fineListView);
						serviceFeeView.setText("￥"+df.format(serviceFeeTotal));
						fineView.setText("￥"+df.format(fineTotal));
						// After the update, other screens are told to refresh their order list.
						context.sendBroadcast(new Intent("btbo.request.illegal.order.lsit.refresh"));
					}

				} catch (Exception e) {
					
				}
			}

		}
		/**
		 * Parses the first order response and fills the views and shared fields. The totals are
		 * added onto their current values, which start at 0 on the first load.
		 */
		private void showOrderInfo(String arg){
			DecimalFormat df = new DecimalFormat( "######0.00"); 
			try {
				JSONObject ret = new JSONObject(arg);
				int code = ret.getInt("code");
				if (code == 0) {
					JSONObject data = ret.getJSONObject("data");
					JSONObject order = data.getJSONObject("order");

					// A positive couponId in the order means a coupon object is present; couponId
					// is then set from its c_id, otherwise it keeps its previous value.
					if(order.getInt("couponId")>0){//有优惠券
						JSONObject coupon=data.getJSONObject("coupon");
						if(coupon!=null){
							couponId=coupon.getInt("c_id");
						}
					}


					orderTotal=order.getDouble("ChebianlpreOrderTotal");
					orderAmount=order.getInt("ChebianlpreOrderTotal");
					orderTotalView.setText("￥"+df.format(orderTotal));
					
					carNumber=order.getString("CarNumber");
					carNumberView.setText(carNumber);
					int couponValue=order.getInt("couponValue");
					// A positive coupon value is shown as a deduction, such as "-￥5.00" for 5;
					// zero or less shows "￥0.00".
					if(couponValue>0){
						couponView.setText("-￥"+df.format(couponValue));
					}else{
						couponView.setText("￥0.00");
					}
					

					createTime=order.getString("CreateTime");
					createTimeView.setText(createTime);

					JSONArray orderDetails = order.getJSONArray("OrderDetails");
					for (int i = 0; i < orderDetails.length(); i++) {
						orderItem = new OrderDetail();
						JSONObject od = (JSONObject) orderDetails.get(i);

						String location = od.getString("Location");
						String fine = od.getString("Fine");
						String reason = od.getString("Reason");
						double serviceFee = od.getDouble("Servicefee");
						fineTotal +=Double.valueOf(fine);
						serviceFeeTotal += serviceFee;

						orderItem.location=location;
						orderItem.fine=fine;
						orderItem.reason=reason;
						fineItems.add(orderItem);
					}
					fineAdapter = new FineListAdapter(
							fineItems, OrderIsokActivity.this);
					fineListView.setAdapter(fineAdapter);
					setListViewHeight(fineListView);
					serviceFeeView.setText("￥"+df.format(serviceFeeTotal));
					fineView.setText("￥"+df.format(fineTotal));

					loadingHelper.dismiss();
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Dismissed again after the try, so the dialog also closes when parsing fails or the
			// code is not 0.
			loadingHelper.dismiss();

		}
	}
	Handler handler=new OrderHandler(this);
	/**
	 * Every value is wrapped in double quotes, and parameters are joined with "&" in a fixed
	 * order. The same string is both signed and sent, so the two must not diverge.
	 */
	public String buildAlipayParams(String subject,String body,String price) {
		StringBuilder sb = new StringBuilder();

		// 签约合作者身份ID
		sb.append("partner=\"" + partnerId + "\"");
		// 签约卖家支付宝账号
		sb.append("&seller_id=\"" + sellerId + "\"");

		// 商户网站唯一订单号
		sb.append("&out_trade_no=\"" + orderId + "\"");

		// 商品名称
		sb.append("&subject=\"" + subject + "\"");

		// 商品详情
		sb.append("&body=\"" + body + "\"");

		// 商品金额
		sb.append("&total_fee=\"" + price + "\"");

		// 服务器异步通知页面路径
		sb.append("&notify_url=\"" + "http://www.pay-notify.example/Pay/zhifubao/payNotifyUrl.aspx" + "\"");

		// 接口名称，固定值
		sb.append("&service=\"mobile.securitypay.pay\"");

		// 支付类型，固定值
		sb.append("&payment_type=\"1\"");

		// 参数编码，固定值
		sb.append("&_input_charset=\"utf-8\"");

		// 设置未付款交易的超时时间
		sb.append("&it_b_pay=\"30m\"");

		return sb.toString();
	}
	

	
	
	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String signWithRsa(String content) {
		// RsaSigner signs with the key loaded from resources in onCreate.
		return RsaSigner.sign(content,rsaPrivateKey);
	}

	
	
	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String signTypeParam() {
		// Appended after the signature, so it is not part of the signed content.
		return "sign_type=\"RSA\"";
	}
	
	
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Ends the page timing started in onResume under the same resource name; each resume must
		// be matched by this pause.
		StatService.trackEndPage(this,this.getString(R.string.count_Order_IsOk_Activity));
		StatService.onPause(this);
	}



	@Override
	protected void onResume()
	{
		super.onResume();
		StatService.trackBeginPage(this,this.getString(R.string.count_Order_IsOk_Activity));
		StatService.onResume(this);
	}
	@Override
	protected void onDestroy()
	{
		// Pairs with the registration in onCreate; it runs before super.onDestroy, so no broadcast
		// reaches views of a destroyed activity.
		this.unregisterReceiver(receiver);
		super.onDestroy();
	}



}
