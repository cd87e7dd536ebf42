/*
 * Draws a five-star rating as a row of image views, each showing an empty, half or full star
 * drawable. initView builds the row with every star empty, and setGrade(float) stores the value
 * before the private setGrade redraws all five stars from it. A grade of zero or below is stored
 * as 5.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvorio.carlife.R;

public class MGradeView extends LinearLayout {

	Resources res = null;
	private ImageView star1;
	private ImageView star2;
	private ImageView star3;
	private ImageView star4;
	private ImageView star5;
	private float grade = 5;

	public MGradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MGradeView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// -2 means wrap content in both directions, and the 5-pixel left margin spaces the stars.
		// All five stars share this one params object.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
		lp.setMargins(5, 0, 0, 0);
		res = getResources();
		star1 = new ImageView(context);
		star1.setImageResource(R.drawable.grade_wu);
		this.addView(star1, lp);
		star2 = new ImageView(context);
		star2.setImageResource(R.drawable.grade_wu);
		this.addView(star2, lp);
		star3 = new ImageView(context);
		star3.setImageResource(R.drawable.grade_wu);
		this.addView(star3, lp);
		star4 = new ImageView(context);
		star4.setImageResource(R.drawable.grade_wu);
		this.addView(star4, lp);
		star5 = new ImageView(context);
		star5.setImageResource(R.drawable.grade_wu);
		this.addView(star5, lp);
	}

	private void setGrade() {
		if (grade < 0) {
			return;
		}
		// Every star is reset to empty first, so lowering the grade clears stars that an earlier
		// value had filled.
		star1.setImageResource(R.drawable.grade_wu);
		star2.setImageResource(R.drawable.grade_wu);
		star3.setImageResource(R.drawable.grade_wu);
		star4.setImageResource(R.drawable.grade_wu);
		star5.setImageResource(R.drawable.grade_wu);

		// The checks run in ascending order, and a later full-star check overwrites the half star
		// on the same image. For example, 3.7 gives stars one to three full, star four half and
		// star five empty.
		if (grade > 0)
			star1.setImageResource(R.drawable.grade_ban);
		if (grade >= 1.0)
			star1.setImageResource(R.drawable.grade_quan);
		if (grade >= 1.5)
			star2.setImageResource(R.drawable.grade_ban);
		if (grade >= 2.0)
			star2.setImageResource(R.drawable.grade_quan);
		if (grade >= 2.5)
			star3.setImageResource(R.drawable.grade_ban);
		if (grade >= 3.0)
			star3.setImageResource(R.drawable.grade_quan);
		if (grade >= 3.5)
			star4.setImageResource(R.drawable.grade_ban);
		if (grade >= 4.0)
			star4.setImageResource(R.drawable.grade_quan);
		if (grade >= 4.5)
			star5.setImageResource(R.drawable.grade_ban);
		if (grade >= 5.0)
			star5.setImageResource(R.drawable.grade_quan);
	}

	/**
	 * For example, setGrade(0) or setGrade(-1) stores 5 and fills all five stars.
	 */
	public void setGrade(float grade) {
		this.grade = grade;
		if (this.grade <= 0) {
			this.grade = 5;
		}
		setGrade();
	}

	public float getGrade() {
		return grade;
	}
}
