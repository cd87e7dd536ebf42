/*
 * A five-star row built in code rather than from a layout, showing a float grade in half-star
 * steps using three drawables, icon_kong, icon_ban and icon_quan. Every star starts as icon_kong.
 * setGrade(float) stores the value and repaints, while a negative grade, including the initial -1,
 * leaves the stars untouched.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvorio.carlife.R;

/**
 * 如果有用户评价数据，则获取显示用户评价的评分数据实现５颗星星的方式来展示用户评分
 * */
public class CopyOfMGradeView extends LinearLayout{
	private float grade = -1;
	Resources res = null;
	private ImageView gradeStar1,gradeStar2,gradeStar3,gradeStar4,gradeStar5;
	
	public CopyOfMGradeView(Context context) {
		super(context);
		initView(context);
	}
	
	public CopyOfMGradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){

			// One LayoutParams instance is shared by all five stars; setMargins takes pixels, so
			// the 5-pixel left gap is not scaled by screen density.
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(5, 0, 0, 0);
			res = getResources();
			gradeStar1 = new ImageView(context);
			gradeStar1.setImageResource(R.drawable.icon_kong);
			addView(gradeStar1, params);
			gradeStar2 = new ImageView(context);
			gradeStar2.setImageResource(R.drawable.icon_kong);
			addView(gradeStar2, params);
			gradeStar3 = new ImageView(context);
			gradeStar3.setImageResource(R.drawable.icon_kong);
			addView(gradeStar3, params);
			gradeStar4 = new ImageView(context);
			gradeStar4.setImageResource(R.drawable.icon_kong);
			addView(gradeStar4, params);
			gradeStar5 = new ImageView(context);
			gradeStar5.setImageResource(R.drawable.icon_kong);
			addView(gradeStar5, params);
	
	}
	
	/**
	 * Resets every star to icon_kong, then walks the thresholds in rising order so each later
	 * match overwrites an earlier one. For star n, a grade of at least n-0.5 gives icon_ban and at
	 * least n gives icon_quan; star 1 uses any grade above 0 instead of 0.5. For 3.7, stars 1 to 3
	 * get icon_quan, star 4 gets icon_ban and star 5 stays icon_kong. For 1.2, only star 1
	 * changes.
	 */
	private void setGrade(){
		if(grade < 0){

		}else{
			gradeStar1.setImageResource(R.drawable.icon_kong);
			gradeStar2.setImageResource(R.drawable.icon_kong);
			gradeStar3.setImageResource(R.drawable.icon_kong);
			gradeStar4.setImageResource(R.drawable.icon_kong);
			gradeStar5.setImageResource(R.drawable.icon_kong);
			if(grade >0){
				gradeStar1.setImageResource(R.drawable.icon_ban);
			}
			if(grade >= 1){
				gradeStar1.setImageResource(R.drawable.icon_quan);
			}if(grade >= 1.5){
				gradeStar2.setImageResource(R.drawable.icon_ban);
			}
			if(grade >= 2){
				gradeStar2.setImageResource(R.drawable.icon_quan);
			}
			if(grade >= 2.5){
				gradeStar3.setImageResource(R.drawable.icon_ban);
			}
			if(grade >= 3){
				gradeStar3.setImageResource(R.drawable.icon_quan);
			}
			if(grade >= 3.5){
				gradeStar4.setImageResource(R.drawable.icon_ban);
			}
			if(grade >= 4){
				gradeStar4.setImageResource(R.drawable.icon_quan);
			}
			if(grade >= 4.5){
				gradeStar5.setImageResource(R.drawable.icon_ban);
			}
			if(grade >= 5){
				gradeStar5.setImageResource(R.drawable.icon_quan);
			}
		}
	}
	
	/**
	 * No upper clamp: any value of 5 or more paints all five as icon_quan, and getGrade returns
	 * the value as stored.
	 */
	public void setGrade(float grade){
		this.grade = grade;
		setGrade();
	}
	
	public float getGrade() {
		return grade;
	}
	
}
