/*
 * Collects a text comment and a one-to-five star grade in a dialog and hands both to an
 * OnCommentFinishListener. The class itself is the click listener for every registered view. The
 * stars change grade and swap the rating image, cancel and the outer layout dismiss, and the OK
 * button reports the trimmed text with the grade. mTitle is read only in ShowDialog, so
 * setDialogData must be called before showing for the title to appear.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;

public class RentCarCommentDialog implements OnClickListener {

	AlertDialog mDia;
	Context mContext;
	TextView mTextView;

	EditText mEditText;
	private View mView;
	private OnCommentFinishListener listener;
	private EditText mContentEdit;
	private String mTitle = "评论";
	private ImageView mGradeView;
	private TextView mOkButton;
	/**
	 * Defaults to 5 and is reset to 5 on each ShowDialog.
	 */
	int grade = 5;

	public RentCarCommentDialog(Context context) {
		mContext = context;
	}

	@SuppressWarnings("deprecation")
	public void ShowDialog() {
		// The dialog object is reused across calls, but the view is re-inflated each time. The
		// text is therefore empty on every show, and grade is reset to 5 to match the new view.
		if (mDia == null) {
			mDia = new AlertDialog.Builder(mContext).create();
		}
		grade = 5;
		mDia.show();
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_rent_car_comment, null);
		mDia.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mDia.setContentView(mView);
		Window win = mDia.getWindow();
		win.setWindowAnimations(R.style.main_top_in_animstyle); // 设置窗口弹出动画
		win.setBackgroundDrawableResource(R.color.transparent); // 设置窗口背景透明
		win.setGravity(Gravity.CENTER);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and the content's height.
		win.setLayout(-1, -2);

		mGradeView = (ImageView) mView.findViewById(R.id.comment_range);
		TextView titleView = (TextView) mView.findViewById(R.id.dialog_name);
		mOkButton = (TextView) mView.findViewById(R.id.comment_ok);
		mOkButton.setOnClickListener(this);
		mView.findViewById(R.id.oils_home_dialog_layout).setOnClickListener(
				this);
		// The container gets a listener with no case in onClick, so taps inside it are consumed
		// and do not reach the outer layout, which would dismiss the dialog.
		mView.findViewById(R.id.oils_home_dialog_container).setOnClickListener(
				this);
		mView.findViewById(R.id.dialog_cancle).setOnClickListener(this);
		mView.findViewById(R.id.dialog_star1).setOnClickListener(this);
		mView.findViewById(R.id.dialog_star2).setOnClickListener(this);
		mView.findViewById(R.id.dialog_star3).setOnClickListener(this);
		mView.findViewById(R.id.dialog_star4).setOnClickListener(this);
		mView.findViewById(R.id.dialog_star5).setOnClickListener(this);
		mContentEdit = (EditText) mView.findViewById(R.id.comment_contentEdit);
		titleView.setText(mTitle);
		mContentEdit.setHintTextColor(Color.parseColor("#c2c4ca"));
	}
	
	public void setDialogData(String dialogName) {
		this.mTitle = dialogName;

	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_cancle:
		case R.id.oils_home_dialog_layout:
		case R.id.olis_home_dialog_button:
			mDia.dismiss();
			break;
		case R.id.dialog_star1:
			setCurrentGrade(1);
			break;
		case R.id.dialog_star2:
			setCurrentGrade(2);
			break;
		case R.id.dialog_star3:
			setCurrentGrade(3);
			break;
		case R.id.dialog_star4:
			setCurrentGrade(4);
			break;
		case R.id.dialog_star5:
			setCurrentGrade(5);
			break;
		case R.id.comment_ok:
			// With no listener set, OK does nothing and the dialog stays open.
			if (listener != null) {
				listener.onCommentFinish(mContentEdit.getText().toString()
						.trim(), grade);
				mDia.dismiss();
			}
			break;
		}

	}

	private void setCurrentGrade(int newGrade) {
		// An unchanged grade skips the image update. Example: at grade 5, tapping star 3 sets
		// grade 3 and shows the star3 image; tapping star 3 again does nothing.
		if (grade != newGrade) {
			grade = newGrade;
			switch (grade) {
			case 1:
				mGradeView.setImageResource(R.drawable.icon_rent_car_star1);
				break;
			case 2:
				mGradeView.setImageResource(R.drawable.icon_rent_car_star2);
				break;
			case 3:
				mGradeView.setImageResource(R.drawable.icon_rent_car_star3);
				break;
			case 4:
				mGradeView.setImageResource(R.drawable.icon_rent_car_star4);
				break;
			case 5:
				mGradeView.setImageResource(R.drawable.icon_rent_car_star5);
				break;
			}
		}
	}

	public void setOnCommentFinishListener(
			OnCommentFinishListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the trimmed comment, which may be empty, and a grade from 1 to 5.
	 */
	public interface OnCommentFinishListener {
		void onCommentFinish(String content, int grade);
	}

}
