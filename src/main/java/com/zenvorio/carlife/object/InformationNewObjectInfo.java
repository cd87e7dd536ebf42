/*
 * Holds one news list item's titles, digest, images, partner code, source, link, tag, ID,
 * image-count type and visit count as strings. It also carries two client-side flags that start
 * false.
 */
package com.zenvorio.carlife.object;

/**
 * Description: InformationWindowFragment--list<Object> 对象实体
 * 
 */
public class InformationNewObjectInfo {
	public String n_subtitle;
	public String n_digest;
	public String n_cover_img;
	public String n_coop_code;// 合作方代码
	public String n_title;
	public String n_source;
	public String n_url;
	public String n_tag;
	public String n_news_id;
	public String n_thumbnail_img;// 小图
	public String n_img_count_type;// 图片数量类型,不存在或为1/2/3：p1p2p3，为5number：p5+number，为6：p6
	public String n_visit_count;
	//true/false赞时点击用
	public boolean isLikeClick = false;
	
	/**item标记**/
	public boolean item = false;
}
