/*
 * A left-menu entry that inflates an icon-and-label layout, fills it from XML attributes and
 * recolours the label when highlighted. The two-argument constructor inflates the layout, looks up
 * the icon and label, then applies the attributes. setHighlighted later switches the label between
 * the attribute colour and a default gray.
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

public class LeftMenuItemView extends LinearLayout{
	View contentView;
	Context context;
	
	ImageView iconView;
	TextView labelView;
	
	/**
	 * Filled by applyAttributes; selectedColor is the label colour that setHighlighted applies
	 * when the entry is highlighted.
	 */
	int iconResId,selectedIconResId,selectedColor;

	public LeftMenuItemView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;

		LayoutInflater inflater= (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated layout to this view, so the findViewById
		// calls below find its children.
		contentView = inflater.inflate(R.layout.view_left_fragment_item, this);
		
		iconView = (ImageView) findViewById(R.id.img_view_left_fragment_item_view);
		labelView = (TextView) findViewById(R.id.text_view_left_fragment_item_view);

		// Must run after the lookups above, because applyAttributes writes into iconView and
		// labelView.
		applyAttributes(attributeSet);
	}
	
	public LeftMenuItemView(Context context) {
		super(context);
	}

	public LeftMenuItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
	}

	private void applyAttributes(AttributeSet attributeSet) { 
		TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.LeftMenuItemView);

		// indices into R.styleable.LeftMenuItemView
		iconResId = a.getResourceId(0, R.drawable.ic_launcher);
		selectedIconResId = a.getResourceId(1, R.drawable.ic_launcher);
		selectedColor = a.getColor(3, R.color.white);

		// May be null when the label attribute is not set in XML.
		String labelText = a.getString(2);

		iconView.setImageResource(iconResId);
		labelView.setText(labelText);

		contentView.setClickable(true);
	}
	
	/**
	 * Only the label colour changes; the icon stays as applyAttributes set it.
	 */
	public void setHighlighted(boolean highlighted) {
		if(highlighted) {
			labelView.setTextColor(selectedColor);
		} else {
			labelView.setTextColor(context.getResources().getColor(R.color.left_default_gray));
		}
	}

}
