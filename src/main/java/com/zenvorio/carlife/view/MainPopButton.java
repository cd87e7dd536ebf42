/*
 * A bottom-popup button whose icon swaps between a normal and a selected drawable, both read from
 * XML attributes. The attribute constructor inflates the item, gives the title the first popup
 * colour, then reads the icon, selected icon and title. setSelectedState records the flag and
 * swaps the icon, and isItemSelected reports the flag back.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;

public class MainPopButton extends LinearLayout {

	Context context;
	/**
	 * Holds only what setSelectedState last stored; it is separate from View's own selected state,
	 * which this class never changes.
	 */
	boolean selected = false;
	ImageView iconView;
	TextView titleView;
	View rootView;

	int iconResId, selectedIconResId;

	int[] itemColors = { R.color.main_bottom_pop_item_1, R.color.main_bottom_pop_item_2 };

	public MainPopButton(Context context) {
		super(context);
	}

	public MainPopButton(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;

		// Skipped in the layout editor, which leaves iconView and titleView null and the
		// attributes unread.
		if (!isInEditMode()) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootView = inflater.inflate(R.layout.view_main_bottom_pop_item, this);
			iconView = (ImageView) rootView.findViewById(R.id.img_main_bottom_pop_item);
			titleView = (TextView) rootView.findViewById(R.id.text_main_bottom_pop_item);
			titleView.setTextColor(this.context.getResources().getColor(R.color.main_bottom_pop_item_1));
			applyAttributes(attributeSet);
		}
	}

	private void applyAttributes(AttributeSet attributeSet) {
		TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.MainPopButton);

		// indices into R.styleable.MainPopButton
		iconResId = a.getResourceId(0, R.drawable.ic_launcher);
		selectedIconResId = a.getResourceId(1, R.drawable.ic_launcher);

		String title = a.getString(2);

		iconView.setImageResource(iconResId);
		titleView.setText(title);
	}

	/**
	 * Only the icon changes; the title colour set in the constructor stays as it is.
	 */
	public void setSelectedState(boolean selected) {
		this.selected = selected;
		if (selected) {
			iconView.setImageResource(selectedIconResId);
		} else {
			iconView.setImageResource(iconResId);
		}
	}

	public boolean isItemSelected() {
		return selected;
	}

}
