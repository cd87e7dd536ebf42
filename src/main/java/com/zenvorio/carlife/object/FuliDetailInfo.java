/*
 * Wraps a response with a success flag, a message and one Info record whose fields are all
 * strings.
 */
package com.zenvorio.carlife.object;

/**
 * Description: 福利 领取
 * 
 */
public class FuliDetailInfo{

    public boolean success;
    public String msg;
    public Info data;

	/**
	 * Info is an inner, non-static class, so an instance can only be created through an enclosing
	 * FuliDetailInfo, as in outer.new Info().
	 */
	public class Info
	{

        public String b_id;
        public String b_title;
        public String b_subtitle;
        public String b_total_num;
        public String b_source_id;
        public String b_start_time;
        public String b_end_time;
        public String b_source_value;
        public String b_label;
        public String b_get_count;
        public String b_used_area;
        public String b_regular_desc;
        public String b_detail_pic;
        public String GrapStatus;
        public String b_customer;
        public String b_customer_desc;
        public String b_questions;
	}
}
