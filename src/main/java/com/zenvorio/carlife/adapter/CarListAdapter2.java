/*
 * Builds each car row in code rather than from a layout: a new or recycled horizontal row holds
 * the plate-and-model text and a delete label, and getView rebinds both on every call. The one
 * editMode flag, shared by all rows, decides only whether the delete label shows.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.model.CarInfo;

import java.util.ArrayList;

/**
 * The car list: one row per car (plate and model); in edit mode each row says it can be deleted.
 */
public class CarListAdapter2 extends BaseAdapter {

	Context context;
	ArrayList<CarInfo> cars;
	boolean editMode = false;

	public CarListAdapter2(Context context, ArrayList<CarInfo> cars) {
		this.context = context;
		this.cars = cars;
	}

	/**
	 * Only stores the flag; rows already on screen change only when getView runs for them again.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public Object getItem(int position) {
		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			// 12 dp in pixels, e.g. 24 px at density 2.0.
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setPadding(padding, padding, padding, padding);
			TextView nameText = new TextView(context);
			// Width 0 with weight 1 lets the name take all the width the delete label leaves.
			row.addView(nameText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			TextView deleteText = new TextView(context);
			deleteText.setText("删除");
			row.addView(deleteText);
		}
		// Children are read by index, so index 0 must stay the name and 1 the delete label, in the
		// order added above; a null model shows the plate alone, otherwise plate, two spaces,
		// model.
		CarInfo car = cars.get(position);
		((TextView) row.getChildAt(0)).setText(car.carModel == null ? car.plate : car.plate + "  " + car.carModel);
		row.getChildAt(1).setVisibility(editMode ? View.VISIBLE : View.GONE);
		return row;
	}
}
