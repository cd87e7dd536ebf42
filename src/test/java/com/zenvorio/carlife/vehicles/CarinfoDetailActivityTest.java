/*
 * Opens CarinfoDetailActivity for model 3101 of seeded car 20002, calls Backend.settle, and checks
 * the brand and series headers and the grouped model data in the ExpandableListView. The rows of
 * the first group are read from the adapter and joined into one string for the check.
 */
package com.zenvorio.carlife.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarinfoDetailActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	/** The car's detail page shows its brand and series and the model's data in groups. */
	@Test
	public void showsTheCarsModel() throws Exception {
		Intent intent = new Intent().putExtra("ModelID", "3101").putExtra("carID", "20002");
		CarinfoDetailActivity detail = Robolectric.buildActivity(CarinfoDetailActivity.class, intent).setup().get();
		Backend.settle(2500);
		assertEquals("丰田", ((TextView) detail.findViewById(R.id.tv_cardetail_subtitle_cname)).getText().toString());
		assertEquals("卡罗拉", ((TextView) detail.findViewById(R.id.tv_cardetail_subtitle_ename)).getText().toString());
		ExpandableListView groups = (ExpandableListView) detail.findViewById(R.id.epl_carinfo);
		// every group of the model, with the brand group's rows filled in
		assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < groups.getExpandableListAdapter().getChildrenCount(0); i++) {
			// Asks the adapter for each child row with no convertView, so all rows are read
			// whether or not they are on screen or expanded.
			View row = groups.getExpandableListAdapter().getChildView(0, i, false, null, groups);
			rows.append(((TextView) row.findViewById(R.id.tv_carinfo_subitem_name)).getText()).append('=')
					.append(((TextView) row.findViewById(R.id.tv_carinfo_subitem_content)).getText()).append(';');
		}
		// The check uses contains, so the order of the rows and any other rows do not matter. The
		// joined text is the failure message, so a failing run shows every name=content pair it
		// found.
		assertTrue(rows.toString(), rows.toString().contains("国别=日本;") && rows.toString().contains("指导价格=12.98万;")
				&& rows.toString().contains("厂家=一汽丰田;") && rows.toString().contains("停产年份=2020;"));
	}
}
