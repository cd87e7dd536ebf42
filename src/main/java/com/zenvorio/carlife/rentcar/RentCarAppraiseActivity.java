/*
 * Shows the reviews for one store. onCreate reads the store id from the intent, asks ApiClient for
 * that store's comments and registers AppraiseReceiver. The receiver turns each JSON review in a
 * success broadcast into a CarReview and appends it to the list behind the ListView adapter. A
 * loading dialog is created in onCreate and dismissed once a broadcast is handled, and onDestroy
 * unregisters the receiver.
 */
package com.zenvorio.carlife.rentcar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.ReviewAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.model.CarReview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RentCarAppraiseActivity extends Activity {
	ListView reviewList;
	View backView;
	
	String storeId;
	
	Context context;
	
	CarReview tempReview;

	private AppraiseReceiver receiver;
	private IntentFilter intentFilter;
	
	/**
	 * Shared with reviewAdapter, so reviews added by the receiver appear after
	 * notifyDataSetChanged.
	 */
	private List<CarReview> reviews=new ArrayList<CarReview>();
	
	ReviewAdapter reviewAdapter;

	private LoadingDialog reviewLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rent_car_appraise);
		
		reviewList=(ListView)findViewById(R.id.list_appraise);
		backView=findViewById(R.id.view_back);
		
		
		context=this;
		
		storeId=getIntent().getStringExtra("storeid");
		ApiClient.httpRequester.requestStoreComments(storeId);
		
		intentFilter=new IntentFilter();
		intentFilter.addAction("btbo.request.get.rent.car.comment.success");
		
		receiver=new AppraiseReceiver();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter, Manifest.permission.APP_BROADCAST, null);
		}
		
		
		
        reviewAdapter=new ReviewAdapter(reviews, context);
        reviewList.setAdapter(reviewAdapter);

        backView.setOnClickListener(new AppraiseBackListener(this));

		// reviewLoader is null on a fresh activity, so this branch only creates the dialog;
		// showDialog runs only when a dialog already exists.
		if (reviewLoader==null) {
			reviewLoader=new LoadingDialog(context);
		} else {
			reviewLoader.showDialog();
		}
	}

	
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
    
	class AppraiseReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if(intent.getAction().equals("btbo.request.get.rent.car.comment.success")) {
				
				String json=intent.getStringExtra("data");
				try {
					JSONObject jsonObject=new JSONObject(json);
			
					String state=jsonObject.getString("success");
					if(state.equals("true")) {
						JSONArray array=jsonObject.getJSONArray("data");
						
						
						for (int i = 0; i < array.length(); i++) {
							tempReview=new CarReview();
							
							String userName,score,comment,commentTime;
							JSONObject obj=(JSONObject) array.get(i);
							// Each review needs all four keys; a missing one throws JSONException,
							// leaving the earlier reviews added but not yet shown.
							userName=obj.getString("username");
							score=obj.getString("review_score");
							comment=obj.getString("review_comment");
							// Replaces every T with a space, which turns the T between date and
							// time in an ISO-style timestamp into a space.
							commentTime=obj.getString("comment_time").replaceAll("T", " ");
							
							//初始化评价实体
							tempReview.userName=userName;
							tempReview.score=score;
							tempReview.comment=comment;
							tempReview.commentTime=commentTime;
							
							reviews.add(tempReview);
						}
						// The list refreshes only when success is "true".
						reviewAdapter.notifyDataSetChanged();
					} 
					// Dismissed whether or not success is "true", but not when parsing throws
					// JSONException.
					reviewLoader.dismissDialog();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}	
		}
	}

	
}
