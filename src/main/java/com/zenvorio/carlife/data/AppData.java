/*
 * Holds the program's shared values as static members of one class: fixed int codes and string
 * keys that other code compares against, credential strings, and non-final fields that act as
 * process-wide state. Nothing here has behavior. Any class can read or overwrite the non-final
 * fields, so a value read depends on whichever code assigned it last, and every field returns to
 * its initializer when the class is loaded again in a new process. The final String and int
 * members initialized with literals are compile-time constants, so the compiler copies their
 * values into the classes that use them, and changing one means rebuilding those classes too.
 */
package com.zenvorio.carlife.data;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class AppData {

	/**
	 * Compared as an int; hotspot_code_main below holds the same digits as a String, and an int
	 * never equals a String, so the two can't stand in for each other.
	 */
	public static final int SUCCESS = 1000;
	/**
	 * Starts null, like TOKEN, OnActivity and the Activity_ fields, so readers must handle null
	 * until some code assigns it.
	 */
	public static String MODELID;
	/**
	 * The mode values are not consecutive (3 and 6 are unused). Every final int code in this class
	 * currently differs from the others, so a switch over several of them compiles; a new code
	 * should take a value not yet used.
	 */
	public static final int Map_Seach_Mode_Jia_you_zhan = 1;
	public static final int Map_Seach_Mode_Ting_che_chang = 2;
	public static final int Map_Seach_Mode_Bao_yang = 4;
	public static final int Map_Seach_Mode_Wei_zhang = 5;
	public static final int Map_Seach_Mode_Che_Guan_Suo = 7;
	public static final int Map_Seach_Mode_4S_Dian = 8;

	public static final String JPush_Open_Message = "btbo.jpush.open.message";
	public static final String JPush_Received_Message = "btbo.jpush.received.message";

	public static String OnActivity;

	public static boolean IsCarParClick = false;

	/**
	 * WXMCH_ID is final, but WXAPI_KEY and wxAppId are not and can be replaced at run time.
	 * wxAppId starts with the same text as Wechat_AppId, yet they are separate fields, so
	 * reassigning one leaves the other unchanged.
	 */
	public static final String WXMCH_ID = "YOUR_WECHAT_MCH_ID";
	public static String WXAPI_KEY = "";
	public static String wxAppId = "YOUR_WECHAT_APP_ID";

	public static final String QQ_AppId = "YOUR_QQ_APP_ID";
	public static final String QQ_AppKey = "YOUR_QQ_APP_KEY";
	public static final String Share_Sdk_AppKey = "YOUR_SHARESDK_APP_KEY";
	public static final String Sina_AppKey = "YOUR_SINA_APP_KEY";
	public static final String Sina_Secret = "YOUR_SINA_SECRET";
	public static final String Wechat_AppId = "YOUR_WECHAT_APP_ID";
	public static final String Wechat_AppSecret = "YOUR_WECHAT_APP_SECRET";

	public static final String BC_finish_wx_pay = "com.zenvorio.carlife.wxapi";

	public static final String BC_jpush_myreceiver = "btbo.jpush.myreceiver";
	public static final String BC_network_set_ok = "com.zenvorio.network.set.ok";
	public static final String BC_first_get_location_success = "com.first.get.location.success";
	public static final String BC_city_choose_success = "com.zenvorio.city.choose.success";

	/**
	 * 新闻点赞 状态改变
	 */
	public static final String BC_like_stute_change = "btbo.newfind.like.change";

	/**
	 * 主界面轮播图
	 */
	public static final String BC_main_image = "btbo.main.image";

	/**
	 * 非主流热点code
	 */
	public static final String hotsopt_code = "btbo.hotsopt.code";

	/**
	 * 主界面热点code
	 */
	public static final String hotspot_code_main = "1000";

	/**
	 * 车主公约热点code
	 */
	public static final String hotspot_code_owner_canon = "1002";

	/**
	 * 爱车热点code
	 */
	public static final String hotspot_code_vehicle = "2000";

	/**
	 * 发现热点code
	 */
	public static final String hotspot_code_found = "3000";

	/**
	 * 我的热点code
	 */
	public static final String hotspot_code_mine = "4000";

	public static final String personal_info_info = "btbo.personal.new.info";

	public static final String Personal_Center_Updata_username = "com.zenvorio.personal.center.updata.username";
	public static final String Personal_Center_Upload_Avatar = "com.zenvorio.personal.center.upload.avatar";
	public static final String Personal_Center_play_video = "com.zenvorio.personal.center.play.video";

	/**
	 * 是否是第一次打开 我的界面
	 */
	public static boolean IsFirstOpen = false;

	/**
	 * The four open actions differ only in their last digit, 1 to 4, which keeps each string
	 * unique; a new one needs a digit not yet used.
	 */
	public static final String BC_open_person_center_fragment = "com.zenvorio.open.1";

	public static final String BC_open_main_fragment = "com.zenvorio.open.2";

	public static final String BC_open_car_info_fragment = "com.zenvorio.open.3";

	public static final String BC_open_find_fragment = "com.zenvorio.open.4";

	public static String PUSH = "提前";

	/**
	 * 标识 headicon 拍照
	 */
	public static final int CAMERA = 100;
	/**
	 * 标识 headicon 选择图片
	 */
	public static final int PHOTO = 101;

	public static final int ADD_CAR = 103;

	/**
	 * Built from File.separator, so on a system whose separator is '/' it reads "carlife/.cache".
	 * The path is relative, so its parent folder depends on how the using code resolves it.
	 */
	public static final String IMAGECACHE = "carlife" + File.separator + ".cache";

	public static final int Modify_user_portrait_success = 25;
	/**
	 * 获取的结束时间
	 */
	public static long GETTIME = 0;
	/**
	 * 获取的开始时间
	 */
	public static long STARTIME = 0;
	/**
	 * 获取到该爆点为1 ，获取不到为null.
	 */
	public static String ArrivalNotice = null;

	public static final int Send_push_info = 36;

	/**
	 * These values differ from CAMERA (100) and PHOTO (101) above, so a check against one pair
	 * never matches a code from the other pair.
	 */
	public static final int Call_system_camera = 19;
	public static final int Call_system_photo = 20;
	public static final int Refresh_modify_activity_info = 22;
	public static final int car_info_vehicle_dialog = 51;

	/**
	 * Unlike the other BC_ members this one is an int, so it can't be matched against the String
	 * values the rest of them hold.
	 */
	public static final int BC_request_driving_get_ontouch = 52;// 行车平安BackCall_

	public static final int Car_info_new_add = 38;

	public static final String BC_car_new_info_insurance = "btbo.car.new.info.insurance";
	public static final String BC_car_new_info_insurance_fresh = "btbo.car.new.info.insurance.fresh";

	/**
	 * 更新用户爱车列表接口BackCall_
	 */
	public static final String BC_driving_new_search = "btbo.driving.new.search";
	public static final String BC_car_info_request_success = "btbo.car.new.info.vehicle.request.success";
	/**
	 * add/update/delete request success
	 */
	public static final String BC_request_add_car_info_success = "btbo.request.add.car.info.success";
	public static final String BC_request_car_info_check_illegal_city_success = "btbo.request.car.info.check.illegal_city_success";
	/**
	 * 设置默认接口BackCall_
	 */
	public static final String BC_car_new_info_vehicle_isfirst = "btbo.car.new.info.vehicle.isfirst";
	/**
	 * Compared with equals, this value is distinct, but it is also a prefix of the insurance,
	 * vehicle and bao values around it, so a startsWith check on it would match all of them.
	 */
	public static final String BC_car_new_info = "btbo.car.new.info";
	/**
	 * 更改爱车信息
	 */
	public static final String BC_car_new_info_bao = "btbo.car.new.info.bao";

	public static final String BC_illega_result_check = "btbo.illega.result.check";

	/**
	 * 支付成功BackCall_
	 */
	public static final String BC_pay_success = "btbo.pay.success";
	/**
	 * 租车订单支付成功BackCall_
	 */
	public static final String BC_rent_car_pay_success = "btbo.rent_car_pay_success";
	public static final String BC_car_new_updata_or_add_maintain = "com.zenvorio.carlife.vehicles.maintain";
	/**
	 * 添加或修改汽车个人资料(个人喜欢,标签,签名等...)BackCall_
	 **/
	public static final String BC_Car_info_Vehicle_Change = "btbo.car.new.info.vehice.change";
	/**
	 * 发现页面,创建新闻专题成功以后的广播
	 */
	public static final String BC_driving_new_order_success = "btbo.driving.new.order.success";
	/**
	 * 发现页面,创建新闻专题失败_
	 */
	public static final String BC_driving_new_order_false = "btbo.driving.new.order.false";
	/**
	 * 非主流活动分享成功
	 */
	public static final String BC_No_Activity_Status = "btbo.no.illegal.activity.status";

	public static final String BC_request_message_info_success = "btbo.request.message.info.success";
	public static final String BC_request_message_unread_num_success = "btbo.request.message.unread.num.success";
	public static final String BC_push_message_exist = "btbo.push.message.exist";
	/**
	 * 登录成功
	 */
	public static final String BC_login_success = "com.zenvorio.login.success";
	/**
	 * 退出登录成功
	 */
	public static final String BC_logout_success = "com.zenvorio.logout.success";

	/**
	 * 点击登录取消
	 */
	public static final String BC_login_cancel = "com.zenvorio.login.cancel";
	/**
	 * One static value is seen by every reader in the process; it stays null until some code
	 * assigns it.
	 */
	public static String TOKEN;
	/**
	 * 车险简介中的链接
	 */
	public static String Activity_Url;
	public static String Activity_Type;
	public static String Activity_Img;
	public static String Activity_Title;
	public static String Activity_Content;

	public static final String BC_update_person_email = "btbo.update.person.email";

	public static final String BC_chewu_cancel_order_success = "btbo.chewu.cancel.order.success";
	/**
	 * This value differs from BC_chewu_cancel_order_success on the line above, so code comparing
	 * against one will not match the other.
	 */
	public static final String BC_chewu_order_cancle_success = "com.zenvorio.bussi.cancle_order";
	public static final String Illegal_Order_status_Change = "com.zenvorio.illegal.new.order.info.change";

	public static final String BC_oils_add_card_success = "com.zenvorio.oils.add_card";
	public static final String BC_oils_order_cancle_success = "com.zenvorio.oils.cancle_order";
	public static String OILS_TYPE = "套餐充值";

	public static final String BC_refresh_integral_state = "com.zenvorio.refresh.integral.state";

	public static String NEWS_ID = "";

	public static String NEWS_LIKE = "";

	public static final int My_oils = 39;

	public static int MCURPOSITON = 0;

	public static boolean isinformatinshow = false;

	public static final String ILLEGAL_CITY_CONTENT = "illegal_city_content";

	/**
	 * Each element maps String keys to String values. The list is created once, when the class
	 * loads, and shared by all code, so adding to or clearing it changes what every reader sees.
	 * Because the field is not final, it can also be replaced by a new list, which leaves any
	 * earlier references on the old one.
	 */
	public static ArrayList<Map<String, String>> illegalist = new ArrayList<>();

	public static int informationtext = 2;

	public static int IsFirstInformation = 0;

	public static int WEIXINTYPE = -1;

	// 二手车精准搜索数据

	public static String mSeries = "";
	/**
	 * Like mSeries above, each search field starts as an empty String rather than null, so String
	 * methods can be called on it until some code assigns null. Nothing groups these fields, so
	 * resetting a search means writing each one back separately.
	 */
	public static String mCarType = "";
	public static String mDisplacement = "";
	public static String mYear = "";
	public static String mMileage = "";
	public static String mCoopCode = "";
	public static String mLabel = "";
	public static String mSourceType = "";

	/**
	 * 支付的返回码
	 */
	public static int JUMP_PAY_SUCCESS = 1;

	public static String CARID = "";
	public static String SECONDCITY = "";
	public static int INFORMATIONBIAN = 1;

	/**
	 * 首页功能，特殊车联网广告返回值
	 */
	public static final String Item_Home_Ad_Function_Carrental = "Carrental";
	/**
	 * Each value matches the last word of its field name, as Carrental does above, and comparisons
	 * with String.equals are case-sensitive, so "driving" would not match.
	 */
	public static final String Item_Home_Ad_Function_Driving = "Driving";
	public static final String Item_Home_Ad_Function_Carsale = "Carsale";
	public static final String Item_Home_Ad_Function_Search = "Search";
	public static final String Item_Home_Ad_Function_Mall = "Mall";
	public static final String Item_Home_Ad_Function_Usedcar = "Usedcar";
	public static final String Item_Home_Ad_Function_Navigation = "Navigation";
	public static final String Item_Home_Ad_Function_Information = "Information";
	public static final String Item_Home_Ad_Function_Illegal = "Illegal";
	public static final String Item_Home_Ad_Function_Insurance = "Insurance";

	/**
	 * 综合回本码
	 */
	public static final String BC_share_success = "com.zenvorio.share.success";

	public static final String BC_request_o2o_merchant_cancel_collect_success = "btbo.request.o2o.merchant.cancel.collect.success";
	/**
	 * 二手车取消回调
	 */
	public static final String BC_request_sencond_hand_car_cancel = "btbo.request.second.hand.car.cancel";
	/**
	 * 资讯测评取消回调
	 */
	public static final String BC_request_information_collect_success = "btbo.request.information.collect.success";
	/**
	 * 违章取消回调
	 */
	public static final String BC_request_illegal_Information_cancel = "btbo.request.illegal.information.cancel";
	/**
	 * 添加图片
	 */
	public static final String BC_request_picture_upload_success = "btbo.request.picture.upload.success";

	public static final String BC_request_seller_collect_success = "btbo.request.seller.collect.success";
	/**
	 * Both order ids start null, and each holds only the last id assigned to it, since a later
	 * assignment replaces the earlier one.
	 */
	public static String YOUKAmOrderId;
	public static String WEIZHANGOrderId;
}
