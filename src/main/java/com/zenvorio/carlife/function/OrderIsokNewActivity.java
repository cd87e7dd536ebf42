/*
 * Shows an order confirmation screen for a traffic-fine payment order and starts payment through
 * either Baidu Wallet or Alipay. onCreate registers a receiver and asks ApiClient for the order;
 * the reply arrives as a broadcast and fills the fields and views. These fields are carNumber,
 * createTime, orderTotal, orderTotalInt, couponId and the detail list. A coupon-info broadcast
 * either starts payment with the method named by payTypeView's text, or requests a coupon update,
 * whose broadcast reloads the order. Both payment builders read the fields filled by those
 * broadcasts, so order data must arrive before any payment starts.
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
import com.zenvorio.carlife.adapter.OrderDetailAdapter;
import com.zenvorio.carlife.baidupay.PayResultParser;
import com.zenvorio.carlife.baidupay.SignUtil;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.model.OrderDetail;
import com.tencent.stat.StatService;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderIsokNewActivity extends Activity
{
    Context context;
    String baiduPayId;
    String baiduPayKey;
    /**
     * Running sums of the detail rows' Fine and Servicefee values, shown in fineView and
     * serviceFeeView.
     */
    private double totalFine;
    private double totalServiceFee;
    /**
     * orderTotal keeps the fractional total for display and for Alipay's total_fee. orderTotalInt
     * holds the same JSON key read as an int and feeds the Baidu amount.
     */
    private double orderTotal;
    private int orderTotalInt;
    private String carNumber;
    /**
     * Set by getBaiduPayParams to createTime reformatted as yyyyMMddHHmmss.
     */
    private String orderCreateTimeText;
    /**
     * Server text that must match yyyy/MM/dd HH:mm:ss, or getBaiduPayParams throws ParseException.
     */
    private String createTime;
    private ArrayList<OrderDetail> orderDetails = new ArrayList<OrderDetail>();
    private ArrayList<OrderDetail> pendingDetails = new ArrayList<OrderDetail>();
    private OrderDetail orderDetail;
    OrderDetailAdapter detailAdapter;

    private TextView orderTotalView;
    private TextView fineView;
    private TextView serviceFeeView;
    private TextView carNumberView;
    private TextView createTimeView;
    private TextView submitView;
    private TextView couponView;
    private ListView orderList;
    private TextView recordsCountView;

    private IntentFilter intentFilter;
    private OrderBroadcastReceiver receiver;
    LoadingDialog loadingDialog;
    View topBarView;
    View backButton;
    UserData userPrefs;
    String userId;

    /**
     * orderId comes from the launching intent. couponId stays -1 until an order reply supplies
     * one. couponState stays -2 until a coupon-info reply arrives, where 0 means the coupon may be
     * used.
     */
    String orderId = "";
    int couponId = -1;
    int couponState = -2;
    private String sellerId;
    private String partnerId;
    private String rsaPrivateKey;

    ImageView alipayIcon;
    ImageView baiduPayIcon;
    LinearLayout alipayLayout;
    LinearLayout baiduPayLayout;
    /**
     * The label text also serves as the selected payment method: the receiver compares it with the
     * Alipay and Baidu Wallet strings to choose which payment to start.
     */
    TextView payTypeView;
    Handler handler = new PayHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_order_new_isok);
        context = this;
        loadingDialog = new LoadingDialog(this);
        loadingDialog.hideLoading();
        // Alipay partner, seller and RSA key come from string resources and are read later by
        // buildAlipayOrderInfo and signAlipayContent.
        partnerId = this.getResources().getString(R.string.partner);
        sellerId = this.getResources().getString(R.string.seller);
        rsaPrivateKey = this.getResources().getString(R.string.rsa_private);
        Intent intent = this.getIntent();
        orderId = intent.getStringExtra("orderId");
        couponView = (TextView) this.findViewById(R.id.text_isok_servicefee_coupon);
        baiduPayId = this.getResources().getString(R.string.baidupay_id);
        baiduPayKey = this.getResources().getString(R.string.baidupay_key);
        topBarView = (View) this.findViewById(R.id.view_top_bar_order_isok);
        backButton = (View) this.findViewById(R.id.view_back_order_isok);
        // userId is sent with useCoupon after a verified Baidu payment.
        userId = new UserData(context).GetPersonCenterInfo().UserID;
        orderList = (ListView) this.findViewById(R.id.listview_order_isok);
        carNumberView = (TextView) this.findViewById(R.id.text_isok_CarNumber);
        createTimeView = (TextView) this.findViewById(R.id.text_CreateTime);
        fineView = (TextView) this.findViewById(R.id.text_isok_fine);
        serviceFeeView = (TextView) this.findViewById(R.id.text_isok_servicefee);
        orderTotalView = (TextView) this.findViewById(R.id.text_isok_orderTotal);
        submitView = (TextView) this.findViewById(R.id.text_order_isok);
        recordsCountView = (TextView) this.findViewById(R.id.text_acrivity_new_isok_recordscount);

        this.alipayIcon = (ImageView) this.findViewById(R.id.img_alipay);
        this.baiduPayIcon = (ImageView) this.findViewById(R.id.img_baidupay);
        this.baiduPayLayout = (LinearLayout) this.findViewById(R.id.layout_baidupay);
        // Baidu Wallet starts out selected, and the label is set to match, because the receiver
        // dispatches on the label text.
        this.baiduPayIcon.setSelected(true);
        this.payTypeView = (TextView) this.findViewById(R.id.text_pay);
        this.payTypeView.setText("百度钱包");
        this.baiduPayLayout.setOnClickListener(new BaiduPayClickListener(this));
        this.alipayLayout = (LinearLayout) this.findViewById(R.id.layout_alipay);
        this.alipayLayout.setOnClickListener(new AlipayClickListener(this));

        // These three actions are the only ones OrderBroadcastReceiver tells apart: order info,
        // coupon info and coupon update.
        intentFilter = new IntentFilter();
        intentFilter.addAction("btbo.request.illgal.order.info.success");
        intentFilter.addAction("btbo.request.my.user.coupon.info.success");
        intentFilter.addAction("btbo.request.my.user.coupon.update.success");

        receiver = new OrderBroadcastReceiver();
        // The RECEIVER_NOT_EXPORTED flag form exists from API 33 and limits delivery to this app's
        // own broadcasts. Older releases use the form that requires the sender to hold
        // APP_BROADCAST.
        if (Build.VERSION.SDK_INT >= 33)
        {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else
        {
            registerReceiver(receiver, intentFilter, Manifest.permission.APP_BROADCAST, null);
        }

        // The request is made only for a non-empty id. applyOrderInfo hides the loading dialog
        // once the reply is handled.
        if (orderId.length() > 0)
        {
            loadingDialog.showLoading();
            ApiClient.instance.requestOrderInfo(orderId);
        }

        submitView.setOnClickListener(new SubmitClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        applyTopBarStyle();
    }

    /**
     * Builds two strings with the same keys in the same alphabetical order. sbSignSrc carries the
     * values that are signed, and sbEnparams carries GBK URL-encoded values that are sent.
     * total_amount is unit amount times unit count, so "12500" and "1" give 12500.
     */
    private String getBaiduPayParams(String goodsName, String totalAmount, String unitCount)
            throws ParseException
    {
        BigDecimal totalAmountBig = new BigDecimal(totalAmount);
        BigDecimal unitCountBig = new BigDecimal(unitCount);
        BigDecimal transportAmountBig = totalAmountBig.multiply(unitCountBig);
        StringBuffer sbSignSrc = new StringBuffer();
        sbSignSrc.append("currency=1");
        sbSignSrc.append("&extra=");

        // Reparses createTime and writes the same fields as one run of fourteen digits, the form
        // order_create_time uses in both strings.
        SimpleDateFormat output = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat input = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date d1 = input.parse(createTime);
        orderCreateTimeText = output.format(d1);

        // The encodeUtf8 bytes are turned back into a String with the platform default charset,
        // which on Android is UTF-8.
        sbSignSrc.append("&goods_desc=").append(new String(encodeUtf8("违章代缴")));
        sbSignSrc.append("&goods_name=").append(new String(encodeUtf8("违章代缴" + carNumber)));
        sbSignSrc.append("&goods_url=").append("");
        sbSignSrc.append("&input_charset=1");
        sbSignSrc.append("&order_create_time=").append(orderCreateTimeText);
        sbSignSrc.append("&order_no=").append(orderId);
        sbSignSrc.append("&pay_type=2");
        sbSignSrc.append("&return_url=http://www.carservice.example/Pay/baidu/payNotifyUrl.aspx");
        sbSignSrc.append("&service_code=1");
        sbSignSrc.append("&sign_method=1");
        sbSignSrc.append("&sp_no=").append(baiduPayId);
        sbSignSrc.append("&total_amount=").append(transportAmountBig);
        sbSignSrc.append("&transport_amount=0");
        sbSignSrc.append("&unit_amount=").append(totalAmountBig.toString());
        sbSignSrc.append("&unit_count=").append(unitCountBig.toString());
        sbSignSrc.append("&version=2");

        StringBuffer sbEnparams = new StringBuffer();
        sbEnparams.append("currency=1");
        sbEnparams.append("&extra=");

        // If GBK encoding throws, the appends after that point are skipped, and the string sent
        // holds only the keys added before it.
        try
        {
            sbEnparams.append("&goods_desc=").append(URLEncoder.encode("违章代缴", "GBK"));
            sbEnparams.append("&goods_name=").append(URLEncoder.encode("违章代缴" + carNumber, "GBK"));
            sbEnparams.append("&goods_url=").append("");
            sbEnparams.append("&input_charset=1");
            sbEnparams.append("&order_create_time=").append(orderCreateTimeText);
            sbEnparams.append("&order_no=").append(orderId);
            sbEnparams.append("&pay_type=2");
            sbEnparams.append("&return_url=http://www.carservice.example/Pay/baidu/payNotifyUrl.aspx");
            sbEnparams.append("&service_code=1");
            sbEnparams.append("&sign_method=1");
            sbEnparams.append("&sp_no=").append(baiduPayId);
            sbEnparams.append("&total_amount=").append(transportAmountBig);
            sbEnparams.append("&transport_amount=0");
            sbEnparams.append("&unit_amount=").append(totalAmountBig.toString());
            sbEnparams.append("&unit_count=").append(unitCountBig.toString());
            sbEnparams.append("&version=2");
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        // The key is appended only to the signed text, never to the sent string. The receiver of
        // the payment checks the sign by appending its own copy.
        String sign = SignUtil.sign(sbSignSrc.toString() + "&key=" + baiduPayKey);
        String orderInfo = sbEnparams.toString() + "&sign=" + sign;
        return orderInfo;
    }

    final void startBaiduPay(int requestCode, String token) throws ParseException
    {
        // The amount passed is orderTotalInt times 100. A total of 125 therefore becomes the unit
        // amount "12500" with a unit count of "1".
        String orderInfo = getBaiduPayParams("违章代缴", "" + this.orderTotalInt*100, "1");

        Map<String, String> payExtras = new HashMap<String, String>();
        // cashier_type is passed to the SDK separately from the signed order string.
        payExtras.put("cashier_type", "0");
        // 创建调用支付时的回调函数，处理支付结果
        BaiduPayCallback delegate = new BaiduPayCallback(this);
        // 调用百度钱包
        BaiduPay.getInstance().doPay(this, orderInfo, delegate, payExtras);
    }

    /**
     * Writes ASCII characters as one byte and every other char as three bytes of the form 1110xxxx
     * 10xxxxxx 10xxxxxx. The buffer is sized for the worst case of three bytes per char and
     * trimmed to pos. Shifts bind tighter than &, so c >> 6 & 0x3f is the middle six bits. For
     * char 0x4E2D the output is E4 B8 AD.
     */
    public static byte[] encodeUtf8(String s)
    {
        final int len = s.length();
        byte res[] = new byte[len * 3];
        int pos = 0;
        for (int i = 0; i < len; i++)
        {
            char c = s.charAt(i);
            if (c < 0x80 && c >= 0)
            {
                res[pos++] = (byte) c;
                continue;
            } else
            {
                res[pos++] = (byte) (0xe0 | c >> 12);
                res[pos++] = (byte) (0x80 | c >> 6 & 0x3f);
                res[pos++] = (byte) (0x80 | c & 0x3f);
            }
        }
        if (res.length != pos)
        {
            byte tmp[] = new byte[pos];
            System.arraycopy(res, 0, tmp, 0, pos);
            res = tmp;
        }
        return res;
    }

    /**
     * Handles the Baidu result text. Only status 0 that also passes PayResultParser.verify with
     * the value 2 counts as paid. Codes 1 to 4 show a toast, other codes do nothing, and any
     * exception ends in the generic failure toast.
     */
    final void handleBaiduPayResult(int requestCode, String resultData)
    {
        try
        {
            // 取出 statecode={...} 中的状态码
            int pos = resultData.indexOf("statecode=");
            // The status is the text between "statecode={" and "};order_no=". For
            // "statecode={0};order_no=..." that is "0". If the closing marker is missing, the end
            // index is -1, substring throws, and the catch handles it.
            String statesString = resultData.substring("statecode={".length() + pos,
                    resultData.indexOf("};order_no="));
            if ("0".equals(statesString))
            {
                int state = PayResultParser.verify(baiduPayKey, resultData);
                if (state == 2)
                {
                    Toast.makeText(OrderIsokNewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    // When no coupon was attached, couponId is still -1 and "-1" is sent. The
                    // broadcast lets other screens refresh, and finish removes this screen behind
                    // the order info screen.
                    ApiClient.instance.useCoupon(userId, "" + couponId);
                    Intent intent = new Intent("btbo.request.illegal.order.handle.success");
                    context.sendBroadcast(intent);
                    Intent goto_order_info = new Intent(OrderIsokNewActivity.this,
                            OrderInfoActivity.class);
                    goto_order_info.putExtra("orderId", orderId);
                    startActivity(goto_order_info);
                    finish();
                } else
                {
                    Toast.makeText(OrderIsokNewActivity.this, "返回结果验签不通过", Toast.LENGTH_SHORT).show();
                }
            } else if ("1".equals(statesString))
            {
                Toast.makeText(OrderIsokNewActivity.this, "支付处理中", Toast.LENGTH_SHORT).show();
            } else if ("2".equals(statesString))
            {
                Toast.makeText(OrderIsokNewActivity.this, "取消", Toast.LENGTH_SHORT).show();
            } else if ("3".equals(statesString))
            {
                Toast.makeText(OrderIsokNewActivity.this, "不支持该种支付方式", Toast.LENGTH_SHORT).show();
            } else if ("4".equals(statesString))
            {
                Toast.makeText(OrderIsokNewActivity.this, "无效的登陆状态", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e)
        {
            Toast.makeText(OrderIsokNewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 23 with RESULT_OK and a non-empty token starts Baidu payment. Failures
        // from building the parameters are only printed.
        if (requestCode == 23 && resultCode == RESULT_OK)
        {
            // 用户token
            String token = data.getStringExtra("token");

            if (!TextUtils.isEmpty(token))
            {
                try
                {
                    startBaiduPay(0, token);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class OrderBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The action is never null here because the filter admits only the three listed
            // actions.
            if (intent.getAction().equals("btbo.request.illgal.order.info.success"))
            {
                String data = intent.getStringExtra("data");
                applyOrderInfo(data);
            } else if (intent.getAction().equals("btbo.request.my.user.coupon.info.success"))
            {
                try
                {
                    String data = intent.getStringExtra("data");
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    // A non-zero code is ignored, and JSON errors in this branch are swallowed, so
                    // nothing happens on a bad reply.
                    if (code == 0)
                    {
                        JSONObject couponObject = jsonObject.getJSONObject("data");
                        couponState = couponObject.getInt("c_use_state");
                        // An unused coupon starts payment right away. Otherwise the server is
                        // asked to update the order's coupon, and its reply comes back as the
                        // update action.
                        if (couponState == 0)
                        {
                            if (payTypeView.getText().equals("支付宝"))
                            {
                                startAlipayPay();
                            } else if (payTypeView.getText().equals("百度钱包"))
                            {
                                try
                                {
                                	startBaiduPay(-1,null);
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        } else
                        {
                            Toast.makeText(OrderIsokNewActivity.this.context, "你选择的优惠券已经过期或已使用,订单信息自动更新中...", Toast.LENGTH_LONG).show();
                            ApiClient.instance.updateOrderCoupon(orderId);
                        }
                    }
                } catch (Exception e)
                {

                }
            } else if (intent.getAction().equals("btbo.request.my.user.coupon.update.success"))
            {
                String data = intent.getStringExtra("data");
                // The totals and the adapter are reset before re-summing, so the reloaded order
                // replaces the old figures instead of adding to them.
                totalFine = 0;
                totalServiceFee = 0;
                try
                {
                    orderList.setAdapter(null);
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if (code == 0)
                    {
                        JSONObject orderObject = jsonObject.getJSONObject("data");
                        carNumber = orderObject.getString("CarNumber");
                        createTime = orderObject.getString("CreateTime");
                        createTimeView.setText(createTime);
                        // The same key is read twice. getInt drops any fraction, so 125.5 shows as
                        // ￥125.50 while orderTotalInt becomes 125.
                        orderTotal = orderObject.getDouble("ChebianlpreOrderTotal");
                        orderTotalInt = orderObject.getInt("ChebianlpreOrderTotal");
                        couponId = orderObject.getInt("couponId");
                        DecimalFormat df = new DecimalFormat("######0.00");
                        orderTotalView.setText("￥" + df.format(orderTotal));
                        // After a coupon update the coupon line shows ￥0.00 and couponId takes the
                        // order's new value.
                        couponView.setText("￥0.00");
                        JSONArray detailArray = orderObject.getJSONArray("OrderDetails");
                        // Clearing the shared list makes the new adapter show only the reloaded
                        // rows. If parsing fails after this point, the list stays detached and the
                        // catch does nothing.
                        orderDetails.clear();
                        for (int i = 0; i < detailArray.length(); i++)
                        {
                            orderDetail = new OrderDetail();
                            JSONObject orderD = (JSONObject) detailArray.get(i);
                            String location = orderD.getString("Location");
                            String fine = orderD.getString("Fine");
                            String reason = orderD.getString("Reason");
                            String degree = orderD.getString("Degree");
                            // The OccurTime value is stored in the detail's occurTime field.
                            String videoUrl = orderD.getString("OccurTime");

                            double tempServiceFee = orderD.getDouble("Servicefee");
                            // Fine arrives as a string and is parsed with Double.valueOf; text
                            // that is not a number throws into the silent catch.
                            totalFine = Double.valueOf(fine) + totalFine;
                            totalServiceFee = totalServiceFee + tempServiceFee;
                            orderDetail.location = location;
                            orderDetail.fine = fine;
                            orderDetail.reason = reason;
                            orderDetail.serviceFee = "" + tempServiceFee;
                            orderDetail.degree = degree;
                            orderDetail.occurTime = videoUrl;
                            orderDetails.add(orderDetail);
                        }
                        detailAdapter = new OrderDetailAdapter(orderDetails, OrderIsokNewActivity.this);
                        orderList.setAdapter(detailAdapter);
                        fitListViewHeight(orderList);
                        serviceFeeView.setText("￥" + df.format(totalServiceFee));
                        fineView.setText("￥" + df.format(totalFine));
                        // Sent after a successful reload so an order list elsewhere can refresh.
                        Intent gotoOrderList = new Intent("btbo.request.illegal.order.lsit.refresh");
                        OrderIsokNewActivity.this.context.sendBroadcast(gotoOrderList);
                    }
                } catch (Exception e)
                {

                }
            }
        }

        /**
         * Fills the order fields and views from the first order reply. Rows and totals are added
         * onto the current list and sums, which start empty and zero, and nothing is cleared
         * first.
         */
        private void applyOrderInfo(String data)
        {
            DecimalFormat df = new DecimalFormat("######0.00");
            try
            {
                JSONObject jsonObject = new JSONObject(data);
                int code = jsonObject.getInt("code");
                if (code == 0)
                {
                    JSONObject orderObject = jsonObject.getJSONObject("data");
                    JSONObject tempOrder = orderObject.getJSONObject("order");


                    // Only a positive couponId in the order leads to reading c_id from the nested
                    // coupon object, which replaces the default -1.
                    int tempCouponId = tempOrder.getInt("couponId");
                    if (tempCouponId > 0)
                    {
                        JSONObject couponObject = orderObject.getJSONObject("coupon");
                        if (couponObject != null)
                        {
                            couponId = couponObject.getInt("c_id");
                        }
                    }

                    int recordsCount = tempOrder.getInt("RecordsCount");
                    recordsCountView.setText("(共" + recordsCount + "次违章)");

                    orderTotal = tempOrder.getDouble("ChebianlpreOrderTotal");
                    orderTotalInt = tempOrder.getInt("ChebianlpreOrderTotal");
                    orderTotalView.setText("￥" + df.format(orderTotal));

                    carNumber = tempOrder.getString("CarNumber");
                    carNumberView.setText(carNumber);

                    // A positive coupon value is shown as a deduction with a leading minus; zero
                    // or less shows ￥0.00.
                    int couponValue = tempOrder.getInt("couponValue");
                    if (couponValue > 0)
                    {
                        couponView.setText("-￥" + df.format(couponValue));
                    } else
                    {
                        couponView.setText("￥0.00");
                    }

                    createTime = tempOrder.getString("CreateTime");
                    createTimeView.setText(createTime);
                    JSONArray detailArray = tempOrder.getJSONArray("OrderDetails");
                    for (int i = 0; i < detailArray.length(); i++)
                    {
                        orderDetail = new OrderDetail();
                        JSONObject orderD = (JSONObject) detailArray.get(i);
                        String location = orderD.getString("Location");
                        String fine = orderD.getString("Fine");
                        String reason = orderD.getString("Reason");
                        String degree = orderD.getString("Degree");
                        String videoUrl = orderD.getString("OccurTime");
                        double tempServiceFee = orderD.getDouble("Servicefee");
                        totalFine = Double.valueOf(fine) + totalFine;
                        totalServiceFee = totalServiceFee + tempServiceFee;
                        orderDetail.location = location;
                        orderDetail.fine = fine;
                        orderDetail.reason = reason;
                        orderDetail.serviceFee = "" + tempServiceFee;
                        orderDetail.degree = degree;
                        orderDetail.occurTime = videoUrl;
                        orderDetails.add(orderDetail);
                    }
                    detailAdapter = new OrderDetailAdapter(orderDetails, OrderIsokNewActivity.this);
                    orderList.setAdapter(detailAdapter);
                    fitListViewHeight(orderList);
                    serviceFeeView.setText("￥" + df.format(totalServiceFee));
                    fineView.setText("￥" + df.format(totalFine));
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            // The dialog is hidden outside the try, so it closes even when the reply cannot be
            // parsed.
            loadingDialog.hideLoading();
        }
    }

    /**
     * Sets the list's height to the sum of its measured rows so all rows are laid out without the
     * list scrolling. measure(0, 0) passes UNSPECIFIED specs, letting each row take its natural
     * height. Three rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364.
     */
    private void fitListViewHeight(ListView list)
    {
        ListAdapter listAdapter = list.getAdapter();
        if (listAdapter == null)
        {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++)
        {
            // Each row view is created fresh from the adapter, without a recycled view, only to
            // read its measured height.
            View listItem = listAdapter.getView(i, null, list);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = totalHeight + (list.getDividerHeight() * (listAdapter.getCount() - 1));
        list.setLayoutParams(params);
    }

    /**
     * Builds the Alipay order string, signs exactly that string, URL-encodes the signature, and
     * appends it in quotes with the sign type. The request runs on a new thread. total_fee is the
     * double rendered as text, so 125 becomes "125.0".
     */
    public void startAlipayPay()
    {
        String orderInfo = buildAlipayOrderInfo("违章代缴", "违章代缴：" + carNumber, "" + orderTotal);
        String sign = signAlipayContent(orderInfo);
        try
        {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        orderInfo += "&sign=\"" + sign + "\"&" + getAlipaySignType();
        AlipayRequestTask alipayTask = new AlipayRequestTask(this, orderInfo);
        Thread payThread = new Thread(alipayTask);
        payThread.start();
    }

    /**
     * Only theme index 0 changes the top bar background; other indices keep the layout's default.
     */
    private void applyTopBarStyle()
    {
        UserData params = new UserData(this);
        int styleIndex = params.GetChooseTheme();
        switch (styleIndex)
        {
            case 0:
                topBarView.setBackgroundResource(R.drawable.bg_top_bar_1);
                break;
        }
    }

    /**
     * Each value is wrapped in double quotes and joined with &, in the fixed key order the
     * signature is computed over. subject and body are inserted as given, without escaping.
     */
    public String buildAlipayOrderInfo(String subject, String body, String price)
    {
        String buffer = "partner=" + "\"" + partnerId + "\"";
        buffer += "&seller_id=" + "\"" + sellerId + "\"";
        buffer += "&out_trade_no=" + "\"" + orderId + "\"";
        buffer += "&subject=" + "\"" + subject + "\"";
        buffer += "&body=" + "\"" + body + "\"";
        buffer += "&total_fee=" + "\"" + price + "\"";
        buffer += "&notify_url=" + "\"" + "http://www.carservice.example/Pay/zhifubao/payNotifyUrl.aspx" + "\"";
        buffer += "&service=\"mobile.securitypay.pay\"";
        buffer += "&payment_type=\"1\"";
        buffer += "&_input_charset=\"utf-8\"";
    	buffer += "&it_b_pay=\"30m\"";
        return buffer;
    }

    /**
     * The signature covers the string before the sign and sign_type pairs are added, which is why
     * startAlipayPay appends them afterward.
     */
    public String signAlipayContent(String content)
    {
        return RsaSigner.sign(content, rsaPrivateKey);
    }

    public String getAlipaySignType()
    {
        return "sign_type=\"RSA\"";
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The page name matches the one used in onResume, so each tracked visit begins and ends
        // under the same key.
        StatService.trackEndPage(this, getString(R.string.count_Order_IsOk_Activity));
        StatService.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StatService.trackBeginPage(this, getString(R.string.count_Order_IsOk_Activity));
        StatService.onResume(this);
    }

    @Override
    protected void onDestroy()
    {
        // Undoes the single registration made in onCreate, before the activity is torn down.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
