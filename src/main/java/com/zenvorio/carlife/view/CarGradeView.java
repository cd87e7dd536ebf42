/*
 * A five-image rating row inflated from a layout. setGrade(int) stores a grade, turns zero or
 * negative values into 5, and repaints all five images from it. setType(1) makes each image
 * tappable, so tapping the k-th image sets grade k. The int constructor stores type but attaches
 * no listeners, so setType must still be called.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvorio.carlife.R;

/**
 * 如果有用户评价数据，则获取显示用户评价的评分数据实现５颗星星的方式来展示用户评分
 * */
public class CarGradeView extends LinearLayout{
	/**
	 * Defaults to 5, but the images are not painted from it until setGrade(int) runs.
	 */
	private int grade = 5;
	Resources res = null;
	private ImageView gradeImage1,gradeImage2,gradeImage3,gradeImage4,gradeImage5;
	int type;
	
	public CarGradeView(Context context,int type) {
		super(context);
		this.type = type;
		initView(context);
	}
	
	public CarGradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){

		// Inflating with this as root attaches the layout's children to this view, so the lookups
		// below must find all five ids, since later methods use the fields without null checks.
		View mView = View.inflate(context, R.layout.layout_car_gradeview_item, this);
		gradeImage1 = (ImageView)mView.findViewById(R.id.img1);
		gradeImage2 = (ImageView)mView.findViewById(R.id.img2);
		gradeImage3 = (ImageView)mView.findViewById(R.id.img3);
		gradeImage4 = (ImageView)mView.findViewById(R.id.img4);
		gradeImage5 = (ImageView)mView.findViewById(R.id.img5);

	}
	
	/**
	 * Resets all five images to car_grade1, then switches the first grade images to car_grade2.
	 * For grade 3, images 1 to 3 show car_grade2 and 4 and 5 keep car_grade1; any grade above 5
	 * switches all five.
	 */
	private void setGrade(){
		if(grade >= 0){
			gradeImage1.setImageResource(R.drawable.car_grade1);
			gradeImage2.setImageResource(R.drawable.car_grade1);
			gradeImage3.setImageResource(R.drawable.car_grade1);
			gradeImage4.setImageResource(R.drawable.car_grade1);
			gradeImage5.setImageResource(R.drawable.car_grade1);
			if(grade >= 1){
				gradeImage1.setImageResource(R.drawable.car_grade2);
			}
			if(grade >= 2){
				gradeImage2.setImageResource(R.drawable.car_grade2);
			}
			if(grade >= 3){
				gradeImage3.setImageResource(R.drawable.car_grade2);
			}
			if(grade >= 4){
				gradeImage4.setImageResource(R.drawable.car_grade2);
			}
			if(grade >= 5){
				gradeImage5.setImageResource(R.drawable.car_grade2);
			}
		}
	}
	
	public void setGrade(int grade){
		this.grade = grade;
		// Zero or a negative value is replaced by 5, so setGrade(0) ends with all five images set
		// to car_grade2.
		if (this.grade <= 0) {
			this.grade = 5;
		}
		setGrade();
	}
	
	/**
	 * Only type 1 adds listeners, and each calls setGrade with its own position. Any other type
	 * adds none and leaves listeners set earlier in place.
	 */
	public void setType(int type){
		if (type == 1) {
			gradeImage1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setGrade(1);
				}
			});
			
			gradeImage2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setGrade(2);
				}
			});
			
			gradeImage3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setGrade(3);
				}
			});
			
			gradeImage4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setGrade(4);
				}
			});
			
			gradeImage5.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setGrade(5);
				}
			});
		}
		
	}
	
	public int getGrade() {
		return grade;
	}
	
}
