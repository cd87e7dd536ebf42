package com.zenvorio.carlife.object;

/**
 * 新车车源
 */
public class SencondHandCarNewCarInfo {

	/**
	 * Same fields as the authentication entry, except that this class has no c_name.
	 */
	public String c_id;
	public String c_coop_code;//合作码
	public String c_is_certification;//认证 0 -未认证   1-认证
	public String detailsUrl;//文章url
	public String c_img;// 图片
	public String c_issued_time;//发布时间
	public String c_license_time;//上牌时间
	public String c_price;//价格 
	public String c_roadhaul;//公里数
	public String c_source_type;//车源类型 0-优车  1-认证车源 2 -新车
	public String c_tableName;//网址
	public String c_title;//标题
	public String c_labels;
}
