/*
 * A grid cell that shows one of eleven fixed functions as an icon and a title, with the title
 * colour taken from the saved theme. The attribute constructor inflates the cell only outside the
 * layout editor. bindFunction chooses which function the cell shows, and applyThemeColor recolours
 * its title.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;

public class MainFunctionView extends LinearLayout {

	Context context;
	ImageView iconView;
	TextView titleView;
	View rootView;

	/**
	 * functionIcons and functionTitles are parallel arrays: index i in one matches index i in the
	 * other, so both must keep the same order and the same length of eleven.
	 */
	int[] functionIcons = { 
			R.drawable.main_function_selector_1,
			R.drawable.main_function_selector_2, 
			R.drawable.main_function_selector_3,
			R.drawable.main_function_selector_4,
			R.drawable.main_function_selector_5,
			R.drawable.main_function_selector_6,
			R.drawable.main_function_selector_7, 
			R.drawable.main_function_selector_8,
			R.drawable.main_function_selector_9,
			R.drawable.main_function_selector_10,
			R.drawable.main_function_selector_11,
			};

	String[] functionTitles = { 
			"周边搜索",
			"导航", 
			"车主优惠",
			"活动",
			"车险",
			"代驾",
			"二手车", 
			"租车",
			"商城",
			"违章代缴",
			"资讯",
			};
	
	/**
	 * Indexed by the saved theme choice, so only theme values 0 and 1 have a colour here.
	 */
	int[] functionTextColors = {
			R.color.main_bottom_pop_item_1,
			R.color.main_bottom_pop_item_2
	};

	public MainFunctionView(Context context) {
		super(context);
	}

	public MainFunctionView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;

		// In the layout editor nothing is inflated, and iconView and titleView stay null.
		if (!isInEditMode()) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootView = inflater.inflate(R.layout.view_main_function, this);
			iconView = (ImageView) findViewById(R.id.img_main_function_view_img);
			titleView = (TextView) findViewById(R.id.text_main_function_view_text);
		}
	}

	/**
	 * i must be 0 to 10. For example, bindFunction(9) shows the tenth icon and title, while 11 or
	 * more throws ArrayIndexOutOfBoundsException.
	 */
	public void bindFunction(int i) {
		iconView.setImageResource(functionIcons[i]);
		titleView.setText(functionTitles[i]);
	}
	
	public void applyThemeColor() {
		// Reads the theme again on each call, so call this again after the user changes theme.
		int themeIndex = new UserData(context).GetChooseTheme();
		titleView.setTextColor(context.getResources().getColor(functionTextColors[themeIndex]));
	}

}
