package com.zenvorio.carlife.object;

public class SecondHandCarBanner {

	public String c_id;//ID
	public String c_type;//类型
	/**
	 * c_order_number is text, so lexical sorting puts "10" before "2".
	 */
	public String c_order_number;//排序
	public String c_digest;//描述
	public String c_coop_code;//合作
	public String c_title;//标题
	public String c_article_url;//文章url
	public String c_cover_img;//图片
	
}
