/*
 * Shows a cancelable dialog with a message from the caller on a custom layout. Tapping the text_no
 * view or touching outside the dialog closes it. Each ShowDialog call builds a new AlertDialog and
 * replaces mDia.
 */
package com.zenvorio.carlife.vehicles;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvorio.carlife.R;

/***
 * 
 *	车辆过户成功的提示Dialog
 *
 */
public class CarSellSuccessDialog 
{
	Context mContext;
	AlertDialog mDia;
	TextView text_no,textView;
	String message;
	
	public CarSellSuccessDialog(Context mContext,String message)
	{
		this.mContext = mContext;
		this.message = message;
	}
	
	public void ShowDialog()
	{
		mDia = new AlertDialog.Builder(mContext).create();
		LayoutInflater mLayoutInflater= LayoutInflater.from(mContext);
		View mView = mLayoutInflater.inflate(R.layout.dialog_car_sell, null);
		mDia.show();
		// The custom layout is set only after show(), when the dialog's window already exists.
		// Clearing FLAG_ALT_FOCUSABLE_IM then lets that window work with the soft keyboard.
		mDia.setContentView(mView);
		mDia.setCancelable(true);
		mDia.setCanceledOnTouchOutside(true);
		mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		textView=(TextView)mView.findViewById(R.id.text);
		textView.setText(message);
		text_no=(TextView)mView.findViewById(R.id.text_no);
		text_no.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The dialog is dismissed only if it still exists and is showing, since an outside
				// touch may already have closed it.
				if(mDia != null && mDia.isShowing())
					mDia.dismiss();
			}
		});
		
	}

	
}
