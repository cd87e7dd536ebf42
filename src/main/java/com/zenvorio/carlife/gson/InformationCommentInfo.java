/*
 * Has the same String fields as InformationCommentBean, except that userComment here is a plain
 * String rather than another object. Nesting therefore stops at this level.
 */
package com.zenvorio.carlife.gson;

public class InformationCommentInfo {
    public String newsID;
    public String userID;//用户ID
    public String createTime;// 评论时间;
    public String replyTo; //绑定newsID或者commentID
    public String userContent;// 回复内容;
    public String orderNum;
    public String likeClick;//点赞
    public String isLikeClick;
    public String type;//1是咨询,2是评论
    public String userNickName; // 昵称
    public String userAvatar;// 头像
    public String nID;
    public String report;//是否被举报
    public String coopCode;
    public String userComment;//回复用户绑定的评论名字


}
