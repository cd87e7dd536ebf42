/*
 * Holds one comment with its author, time, content and like data, all as Strings. userComment is a
 * nested InformationCommentInfo, so one level of reply can sit inside each comment.
 */
package com.zenvorio.carlife.gson;

public class InformationCommentBean {

    public String newsID;
    public String userID;//用户ID
    public String createTime;// 评论时间;
    public String replyTo; //绑定newsID或者commentID
    public String userContent;// 评论内容;
    public String orderNum;
    public String likeClick;//点赞
    public String isLikeClick;
    public String type;//1是咨询,2是评论
    public String userNickName;// 昵称
    public String userAvatar;// 头像
    public String nID;
    public String report;
    public String coopCode;
    public InformationCommentInfo userComment;//回复用户信息


}
