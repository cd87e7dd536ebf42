/*
 * Holds one feedback entry with its time, type, content and reply flag, plus a nested reply
 * record.
 */
package com.zenvorio.carlife.object;

public class AdviceBean{
	
	public String FeedbackID;
	public String time;
	public boolean isReply;
	public String type;  //1-问题反馈   2--功能建议
	public String content;
	public ReplyModel replyModel;

	public static class ReplyModel{
		public String praise;
		public String Department;
		public String ReplyTime;
		public String ReplyContent;
	}
}
