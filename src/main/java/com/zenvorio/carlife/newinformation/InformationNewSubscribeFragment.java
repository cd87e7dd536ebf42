/*
 * Shows news sources from a server request in a grid and lets the user switch an edit mode that
 * stores which sources are subscribed. Each fetch rebuilds the full list from the response. It
 * then applies the statuses saved in the user's local store, or marks a few default sources when
 * nothing is saved. Finally it reorders a display copy with subscribed items first and attaches a
 * fresh adapter. Each tap on the edit label flips the mode, saves the display list as JSON and
 * fetches again, so the grid is redrawn from the server's list plus the newly saved statuses.
 */
package com.zenvorio.carlife.newinformation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.InformationSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationNewSubscribeFragment extends Fragment{
	Context mContext;
	GridView mGridView;
	SecondInformationSubscribeAdapter adapter;
	/**
	 * Full list built from the latest server answer, each item holding its merged status. list2 is
	 * the copy the grid shows and the one getJson saves.
	 */
	List<InformationSubscribe> list = new ArrayList<InformationSubscribe>();
	List<InformationSubscribe> list2 = new ArrayList<InformationSubscribe>();
	List<InformationSubscribe> list3 = new ArrayList<InformationSubscribe>();
	InformationSubscribe subscribedItem,unsubscribedItem,informationSubscribe;
	TextView text_bianji;
	UserData user;
	/**
	 * Edit mode, either 1 or 2; the label toggles it and it is handed to each new adapter.
	 */
	int bian = 1;
	/**
	 * Reused buffer for the JSON that getJson writes.
	 */
	StringBuffer stb = new StringBuffer();
	public static final int ADAPTER = 0;
	/**
	 * Because this is static, it refers to the handler of the most recently created view. A
	 * message whose what is ADAPTER sets the global flag to 2 and redraws whatever adapter is
	 * current.
	 */
	public static Handler mHandler;
	int frist = 1;
	/**
	 * Saved subscription JSON read from the user store. It must be read before each fetch, because
	 * the response handler merges it.
	 */
	String strDing;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mContext = getActivity();
		View v = inflater.inflate(
				R.layout.fragment_information_subscribe, container, false);
		 mGridView = (GridView)v.findViewById(R.id.gridview);
		 // This first adapter shows an empty list2. The grid is only filled once the fetch answers
		 // and GetCooperativeClient3 swaps in a new adapter.
		 adapter = new SecondInformationSubscribeAdapter(list2, mContext, bian, frist);
		 mGridView.setAdapter(adapter);
		 user = new UserData(mContext);
		 text_bianji = (TextView) v.findViewById(R.id.text_bianji);
		 mHandler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case ADAPTER:
						for(int i = 0;i<list2.size();i++){
						}
						AppData.INFORMATIONBIAN = 2;
						adapter.notifyDataSetChanged();
						break;
					default:
						break;
					}
				};
			};
		 
		 
		return v;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Read before the fetch starts, because onSuccess parses strDing.
		strDing = user.getDingYue();
		GetCooperativeClient();
		final Animation animation1 = AnimationUtils.loadAnimation(mContext, 
				R.anim.subscride_enter);
		final Animation animation2 = AnimationUtils.loadAnimation(mContext, 
				R.anim.subscride_out);
		text_bianji.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Mode 1 becomes mode 2 with the "完成" label, and mode 2 turns back into mode 1.
				// Both branches save and refetch through getJson, then set the global flag to 1 or
				// 2 respectively.
				if(bian == 1){
					text_bianji.setVisibility(View.GONE);
				text_bianji.setVisibility(View.VISIBLE);
				text_bianji.setAnimation(animation1);
				text_bianji.startAnimation(animation1);
					bian = 2;
					text_bianji.setText("完成");
					text_bianji.setTextColor(Color.parseColor("#00caff"));
					text_bianji.setBackgroundResource(R.drawable.shape_second_information_ding_yue_bg4);
					System.out.println("animation1");
					for(int i = 0;i<list2.size();i++){
					}
					getJson();
					AppData.INFORMATIONBIAN = 1;
				}else if(bian == 2){
					bian = 1;
					text_bianji.setVisibility(View.GONE);
					text_bianji.setVisibility(View.VISIBLE);
					text_bianji.setAnimation(animation2);
					text_bianji.startAnimation(animation2);
					text_bianji.setText("编辑订阅");
					text_bianji.setTextColor(Color.parseColor("#767676"));
					text_bianji.setBackgroundResource(R.drawable.shape_second_information_ding_yue_bg3);
					System.out.println("animation");
				for(int i = 0;i<list2.size();i++){
				}
				getJson();
				AppData.INFORMATIONBIAN = 2;
				}
				
				
				
			}
		});
		mGridView.setOnItemClickListener(null);
	}
	public void GetCooperativeClient(){
        String url = "http://ns.carlife.example/s/NewsQuery/GetCooperativeClient?";
        Map<String,String> map = new HashMap<String,String>();
        map.put("userID","0");
        map.put("type","订阅");
        map.put("appClientType","Android");
        // All of the merging and the grid rebuild happen in this callback. A failed request does
        // nothing, so the lists and grid stay as they were.
        HttpHandler.getInstance(mContext).getRequestDataNew(url, map, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int rCode, Object rObject) {

                // The list is cleared before parsing. A JSONException partway through leaves it
                // holding only the items parsed so far, and it skips GetCooperativeClient3, so the
                // grid keeps its old contents.
                list.clear();
                try {
                    JSONArray jsonarray = new JSONObject(rObject.toString()).getJSONArray("data");
                    
                    	if(strDing.length()>0){
                           
                            // apply the statuses saved locally to the server's list
                            JSONArray jsonStrList = new JSONObject(strDing.toString()).getJSONArray("strlist");
                            if(jsonarray.length()>0){
                                for (int i = 0;i<jsonarray.length();i++){
                                    informationSubscribe = new InformationSubscribe();
                                    JSONObject jsonInformation = (JSONObject)jsonarray.get(i);

                                    informationSubscribe.coopCode = jsonInformation.getString("coopCode");
                                    informationSubscribe.coopName = jsonInformation.getString("coopName");
                                    informationSubscribe.bgColor = jsonInformation.getString("bgColor");
                                    informationSubscribe.logo = jsonInformation.getString("logo");
                                    informationSubscribe.status = "未订阅";
                                    // Every saved entry is compared by coopName, so if several
                                    // entries match, the last one's status wins. A server source
                                    // with no saved entry stays "未订阅", and saved entries for
                                    // sources the server no longer returns are dropped. Example:
                                    // the server returns A and B and only A is saved as "订阅", so A
                                    // becomes "订阅" and B "未订阅".
                                    for(int j = 0;j<jsonStrList.length();j++){
                                    		subscribedItem = new InformationSubscribe();
                                    		JSONObject jsonStatus = (JSONObject)jsonStrList.get(j);
                                    		if(informationSubscribe.coopName.equals(jsonStatus.getString("coopName"))){
                                    			informationSubscribe.status = jsonStatus.getString("status");
                                    			
                                    		}
                                    }
                                    list.add(informationSubscribe);
                                }
                            }

                        }else {

                            // nothing saved yet: subscribe to the default sources
                            for (int i = 0; i<jsonarray.length(); i++) {
                                informationSubscribe = new InformationSubscribe();
                                JSONObject jsonInformation = (JSONObject) jsonarray.get(i);
                                informationSubscribe.coopCode = jsonInformation.getString("coopCode");
                                informationSubscribe.coopName = jsonInformation.getString("coopName");
                                informationSubscribe.bgColor = jsonInformation.getString("bgColor");
                                informationSubscribe.logo = jsonInformation.getString("logo");
                                informationSubscribe.status = "未订阅";

                                // This is a substring test, so any name containing one of these
                                // three marks is subscribed by default.
                                if(informationSubscribe.coopName.contains("车生活")||informationSubscribe.coopName.contains("车主之家")||
                                		informationSubscribe.coopName.contains("车讯")){
                                	informationSubscribe.status = "订阅";
                                }

                                list.add(informationSubscribe);
                            }
                       }
                    	GetCooperativeClient3();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFilare(Exception error) {

            }
        });
    }
	
	/**
	 * Fills list2 with copies of the items whose status is "订阅", leaving out every other status.
	 * It then installs a new adapter on list2 with the current mode and global flag.
	 */
	public void GetCooperativeClient2(){
		list2.clear();
		for(int i = 0;i<list.size();i++){
			subscribedItem = new InformationSubscribe();
			subscribedItem.coopCode = list.get(i).coopCode;
			subscribedItem.coopName = list.get(i).coopName;
			subscribedItem.status = list.get(i).status;
			subscribedItem.bgColor = list.get(i).bgColor;
			subscribedItem.logo = list.get(i).logo;
			if(list.get(i).status.equals("订阅")){
				list2.add(subscribedItem);
			}
		}
		
		adapter = new SecondInformationSubscribeAdapter(list2, mContext,bian, AppData.INFORMATIONBIAN);
		mGridView.setAdapter(adapter);
		
		
		
	}
	
	// subscribed items first, then the unsubscribed ones
	public void GetCooperativeClient3(){
		list2.clear();
		for(int i = 0;i<list.size();i++){
			// list2 gets copies rather than references, so a change made to a list2 item does not
			// reach list.
			subscribedItem = new InformationSubscribe();
			subscribedItem.coopCode = list.get(i).coopCode;
			subscribedItem.coopName = list.get(i).coopName;
			subscribedItem.status = list.get(i).status;
			subscribedItem.bgColor = list.get(i).bgColor;
			subscribedItem.logo = list.get(i).logo;
			if(list.get(i).status.equals("订阅")){
				list2.add(subscribedItem);
			}
		}
		
		for(int j = 0;j<list.size();j++){
			unsubscribedItem = new InformationSubscribe();
			unsubscribedItem.coopCode = list.get(j).coopCode;
			unsubscribedItem.coopName = list.get(j).coopName;
			unsubscribedItem.status = list.get(j).status;
			unsubscribedItem.bgColor = list.get(j).bgColor;
			unsubscribedItem.logo = list.get(j).logo;
			// An item whose status is neither "订阅" nor "未订阅" passes neither test and is not shown.
			// Example: A (未订阅), B (订阅), C (订阅) gives list2 in the order B, C, A.
			if(list.get(j).status.equals("未订阅")){
				list2.add(unsubscribedItem);
			}
		}
		// A new adapter is built rather than calling notifyDataSetChanged, so it picks up the
		// current bian and global flag.
		adapter = new SecondInformationSubscribeAdapter(list2, mContext,bian, AppData.INFORMATIONBIAN);
		mGridView.setAdapter(adapter);
		
	}
	
	
	
	public void getJson(){
		// Both the buffer and, at the save, the stored value are reset, so nothing from an earlier
		// save carries over. An empty list2 (no answer yet, or a failed one) is not saved: what is
		// stored stays.
		stb.delete(0,stb.length() );
		// Example: one item named A with status 订阅 gives
		// {"strlist":[{"coopName":"A","status":"订阅","bgColor":…,"logo":…,"coopCode":…}]}. Since
		// each item closes with "},", the last comma is the only one to remove.
		stb.append("{\"strlist\":[");
		for(int i=0;i<list2.size();i++){
			// JSONObject.quote escapes quotes and backslashes in the values. Names containing them
			// therefore still parse when GetCooperativeClient reads the store back.
			stb.append("{\"coopName\":"+JSONObject.quote(list2.get(i).coopName)+",");
			stb.append("\"status\":"+JSONObject.quote(list2.get(i).status)+",");
			stb.append("\"bgColor\":"+JSONObject.quote(list2.get(i).bgColor)+",");
			stb.append("\"logo\":"+JSONObject.quote(list2.get(i).logo)+",");
			stb.append("\"coopCode\":"+JSONObject.quote(list2.get(i).coopCode)+"},");
			
		}
		// drop the trailing comma
		if(list2.size()>0){
			stb.deleteCharAt(stb.length()-1);
		}
		stb.append("]}");
		if(list2.size()>0){
			user.clearDingYue();
			user.saveDingYue(stb.toString());
		}
		// Reread so the fetch below merges what was just saved. If nothing was saved, it merges
		// the unchanged stored value.
		strDing = user.getDingYue();
		GetCooperativeClient();
	}

}
