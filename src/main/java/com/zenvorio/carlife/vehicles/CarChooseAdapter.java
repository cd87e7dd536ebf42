/*
 * Adapts a list of saved cars to a grid in which each cell shows a plate split into its first two
 * characters and the rest. The cell background shows whether the car can be picked: an IsBuy that
 * is empty or "true" gets the has-car icon. A new cell is inflated on every call.
 */
package com.zenvorio.carlife.vehicles;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.CarInfoNew;

import java.util.List;

public class CarChooseAdapter extends BaseAdapter {
	private List<CarInfoNew> carInfos;

	public CarChooseAdapter(List<CarInfoNew> mData) {
		this.carInfos = mData;
	}

	@Override
    public int getCount() {
        // A null list shows as an empty grid.
        return carInfos == null ? 0 : carInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every cell is inflated anew.
        View grid = LayoutInflater.from(parent.getContext()).inflate(R.layout.traffic_home_gridview_item, null);
        TextView preView = (TextView) grid.findViewById(R.id.traffic_itme_text_pre);
        TextView lastView = (TextView) grid.findViewById(R.id.traffic_itme_text_last);
        String plateNum = carInfos.get(position).CarPlateNum;
        View bac  = (View) grid.findViewById(R.id.view);
        // Plates need at least two characters or substring throws; "京A12345" splits into "京A" and
        // "12345".
        preView.setText(plateNum.substring(0, 2));
        lastView.setText(plateNum.substring(2));
		// Empty or "true" IsBuy means selectable, which matches the check CarChooseDialog applies
		// on click.
		if (TextUtils.isEmpty(carInfos.get(position).IsBuy) || "true".equals(carInfos.get(position).IsBuy)) {
			bac.setBackgroundResource(R.drawable.icon_traffic_has_car);
		} else {
			bac.setBackgroundResource(R.drawable.icon_traffic_no_has_car);
		}

        return grid;
    }

}
