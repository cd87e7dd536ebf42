/*
 * Shows saved cars in a grid inside an AlertDialog and reports the user's pick through
 * onDialogCheckLister. The type string chooses between replace mode, whose title asks which plate
 * to replace and which hides the "none" option, and normal selection mode. Tapping a car records
 * it for getCar and calls onBtn1check only when a listener is set and the car's IsBuy is empty or
 * "true"; otherwise it shows a toast. The "none" option calls onBtn2check, and the cancel icon
 * dismisses the dialog. setonDialogCheckLister should be called before the user taps.
 */
package com.zenvorio.carlife.vehicles;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.object.CarInfoNew;

import java.util.ArrayList;
import java.util.List;

public class CarChooseDialog{
	private onDialogCheckLister lister;
	AlertDialog mDia;
	CarInfoNew mCarInfoNew;
	private CarChooseAdapter mAdapter;
	GridView gridview;
	TextView text_no;
	ImageView img_cancal;
	 private List<CarInfoNew> mCarInfoList = new ArrayList<CarInfoNew>();
	Context mContext;
	private final String mType;
	private UserData mUserData ;

	/**
	 * The list is kept by reference and shared with the adapter and the click handler, so later
	 * changes to it show up in both.
	 */
	public CarChooseDialog(Context context,List<CarInfoNew> mList,String type) {
		mContext = context;
		mUserData = new UserData(mContext);
		mCarInfoList = mList;
		mType = type;
	}
	
	public void ShowDialog(){
		mDia = new AlertDialog.Builder(mContext).create();
		View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_car_choose, null);
		// show comes before setContentView because AlertDialog installs its own layout when first
		// shown, which would replace content set earlier.
		mDia.show();
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the input method.
		mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		
		gridview = (GridView) mView.findViewById(R.id.gridview);
		text_no = (TextView) mView.findViewById(R.id.text_no);
		img_cancal = (ImageView) mView.findViewById(R.id.img_cancal);
		mAdapter = new CarChooseAdapter(mCarInfoList);
		gridview.setAdapter(mAdapter);
		TextView title = (TextView) mView.findViewById(R.id.title);
		View line = (View) mView.findViewById(R.id.line);
		// Replace mode is chosen only when type equals this exact string.
		if ("替换".equals(mType)) {
			title.setText("保存车辆已满,请选择要替换的车牌");
			text_no.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		} else {
			title.setText("选择已添加车牌");
			text_no.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							Log.d("wy",mCarInfoList.get(position).brand+"ddd"+mCarInfoList.get(position).CarPlateNum);
							// The tapped car is recorded even when it is blocked, so getCar
							// returns the last tapped car either way.
							mCarInfoNew = mCarInfoList.get(position);
							// The toast also appears for a selectable car when no listener is set.
							if(lister!=null && (TextUtils.isEmpty(mCarInfoList.get(position).IsBuy) || "true".equals(mCarInfoList.get(position).IsBuy))){
								lister.onBtn1check(mCarInfoNew);
							}else{
								Toast.makeText(mContext, "该车正参加活动!", Toast.LENGTH_SHORT).show();
							}
							
						}
					});
		
		text_no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog stays open after this callback; the caller closes it with disMiss.
				if(lister!=null){
					lister.onBtn2check();
				}
			}
		});
		
		img_cancal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				disMiss();
			}
		});
	}
	
	/**
	 * 设置对话框的监听接口
	 */
	public void setonDialogCheckLister(onDialogCheckLister diloglis){
		lister = diloglis;
	}
	
	/**
	 * 对话框消失方法
	 */
	public void disMiss(){
		// Does nothing if ShowDialog was never called or the dialog is already closed.
		if(mDia != null && mDia.isShowing()){
			mDia.dismiss();
		}
	}
	
	/**
	 * onBtn1check receives the chosen selectable car; onBtn2check signals the "none" option.
	 */
	public interface onDialogCheckLister{
		void onBtn1check(CarInfoNew mCarInfoNew);
		void onBtn2check();
	}
	
	/**
	 * Null until a car has been tapped.
	 */
	public CarInfoNew getCar() {
		return mCarInfoNew;
	}

}
