package com.zenvorio.carlife.object;

/**
 * n_order_number is a string, so sorting by it directly is lexical and puts "10" before "2".
 */
public class InformationNewInfo {
	/**文章url**/
    public String n_article_url;
    /**合作ID**/
    public String n_coop_code;
    /**banner封面图**/
    public String n_cover_img;
    /**描述**/
    public String n_digest;
    /**文章ID**/
    public String n_news_id;
    /**排序**/
    public String n_order_number;
    /**标题**/
    public String n_title;
    /**文章类型**/
    public String n_type;
}
