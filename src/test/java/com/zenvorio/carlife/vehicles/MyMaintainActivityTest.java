/*
 * Tests the maintenance record list of seeded car 20001 and its add and edit form,
 * CarInfoMantainModifyActivity. The list starts the form, and the test builds the form from that
 * started intent. The form's result is handed back to the list with receiveResult, and after that
 * the list is expected to reload. The first test adds a record that stays, so the second counts
 * the rows it finds rather than assuming a number. The third deletes its record in a finally
 * block.
 */
package com.zenvorio.carlife.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyMaintainActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	private static int rows(ListView list) {
		// The adapter count includes the ListView's header and footer views, so these are taken
		// off to count records only.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The car's maintenance records are listed; a record without its mileage is refused, a full one is added. */
	@Test
	public void listsAndAddsMaintenanceRecords() throws Exception {
		Intent intent = new Intent().putExtra("carID", "20001").putExtra("currentMile", "35000");
		MyMaintainActivity list = Robolectric.buildActivity(MyMaintainActivity.class, intent).setup().get();
		Backend.settle(2500);
		ListView lv = (ListView) list.findViewById(R.id.lv_mine_content);
		// Car 20001 is expected to start with two records.
		assertEquals(2, rows(lv));

		Backend.tap(list.findViewById(R.id.iv_add));
		Intent addIntent = shadowOf(list).getNextStartedActivity();
		CarInfoMantainModifyActivity add = Robolectric.buildActivity(CarInfoMantainModifyActivity.class, addIntent).setup().get();
		Backend.settle(2000);
		Backend.tap(add.findViewById(R.id.bt_maintain_modify_confirm));
		assertEquals("请输入上次保养里程", ShadowToast.getTextOfLatestToast());
		Backend.settle(1000);
		// The refused save leaves the form open.
		assertFalse(add.isFinishing());

		((EditText) add.findViewById(R.id.et_maintain_modify_lastmile)).setText("36000");
		Backend.tap(add.findViewById(R.id.bt_maintain_modify_confirm));
		Backend.settle(2500);
		assertTrue(add.isFinishing());
		// The list only sees the form's result this way, since Robolectric does not deliver it
		// between separately built activities.
		shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
		Backend.settle(2500);
		assertEquals(3, rows(lv));
	}

	/** A record's edit form saves the changed mileage to the list; its delete button removes it after the confirmation. */
	@Test
	public void modifiesAndDeletesARecord() throws Exception {
		String id = Backend.ask("CarInforAction/AddCarMaintainRecord", "carID", "20001", "lastMaintainDate", "2026-09-01",
				"lastMaintainMileage", "34000", "currentMile", "34000", "maintainType", "001", "cost", "300", "remark", "")
				.getJSONObject("data").getString("ID");
		Intent intent = new Intent().putExtra("carID", "20001").putExtra("currentMile", "35000");
		MyMaintainActivity list = Robolectric.buildActivity(MyMaintainActivity.class, intent).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.lv_mine_content);
		// Waits until the list has loaded at least one record, instead of a fixed settle.
		Backend.until(() -> lv.getAdapter() != null && rows(lv) > 0);
		final int n = rows(lv);
		// The adapter position of the last record, counting the header views before it; with one
		// header and four records this is 4. The record just added is taken to be listed last.
		final int mine = lv.getHeaderViewsCount() + n - 1;

		Backend.tap(shown(lv, mine).findViewById(R.id.tv_maintain_content_maintai1));
		Intent editIntent = shadowOf(list).getNextStartedActivity();
		// The list is expected to pass the tapped record's ID to the form.
		assertEquals(id, editIntent.getStringExtra("maintainID"));
		CarInfoMantainModifyActivity edit = Robolectric.buildActivity(CarInfoMantainModifyActivity.class, editIntent).setup().get();
		final ListView types = (ListView) edit.findViewById(R.id.lv_maintain_modify_content);
		Backend.until(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0);
		assertEquals("编辑保养记录", ((TextView) edit.findViewById(R.id.title_name)).getText().toString());
		EditText last = (EditText) edit.findViewById(R.id.et_maintain_modify_lastmile);
		assertEquals("34000", last.getText().toString());
		last.setText("34500");
		Backend.tap(edit.findViewById(R.id.bt_maintain_modify_confirm));
		Backend.until(edit::isFinishing);
		// A saved edit is expected to finish the form with result code 2, which is then handed
		// back to the list.
		assertEquals(2, shadowOf(edit).getResultCode());
		shadowOf(list).receiveResult(editIntent, 2, null);
		// Waits until the list reloads with the same number of rows and the new mileage in the
		// same row.
		Backend.until(() -> rows(lv) == n && "34500".equals(mileOf(lv, mine)));

		// The iv_maintain_content_edit view of the row starts the delete, and a confirmation
		// dialog opens.
		Backend.tap(shown(lv, mine).findViewById(R.id.iv_maintain_content_edit));
		Dialog confirm = ShadowDialog.getLatestDialog();
		Backend.tap(confirm.findViewById(R.id.text_car_life_dialog_button1));
		Backend.until(() -> rows(lv) == n - 1);
		assertEquals(n - 1, rows(lv));
		// The server's own total must also drop by one, not just the list.
		assertEquals(n - 1, Backend.ask("CarInfor/GetCarMaintainRecord", "carID", "20001").getJSONObject("data").getInt("TotalCount"));
	}

	/** A record of 机油 alone is saved again with 机油 alone, not with 机油滤清器 as well. */
	@Test
	public void editingARecordKeepsOnlyItsOwnItems() throws Exception {
		String id = Backend.ask("CarInforAction/AddCarMaintainRecord", "carID", "20001", "lastMaintainDate", "2026-09-01",
				"lastMaintainMileage", "34000", "currentMile", "34000", "maintainType", "001", "cost", "300", "remark", "")
				.getJSONObject("data").getString("ID");
		// The record is deleted in finally, so a failing run does not leave an extra record for
		// the other tests.
		try {
			// The extras are those the list passes to open a record for editing, with 机油 as its
			// project code.
			Intent intent = new Intent().putExtra("type", 2).putExtra("carID", "20001").putExtra("currentMile", "35000")
					.putExtra("maintainID", id).putExtra("MaintainProjectCode", "机油").putExtra("LastMaintainDate", "2026-09-01")
					.putExtra("LastMaintainMile", "34000").putExtra("Cost", "300").putExtra("remark", "");
			final CarInfoMantainModifyActivity edit = Robolectric.buildActivity(CarInfoMantainModifyActivity.class, intent).setup().get();
			final ListView types = (ListView) edit.findViewById(R.id.lv_maintain_modify_content);
			// The form's project list must be loaded before the save. Otherwise the saved project
			// code would not come from it.
			Backend.until(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0);
			Backend.tap(edit.findViewById(R.id.bt_maintain_modify_confirm));
			Backend.settle(2500);
			assertTrue(edit.isFinishing());
			JSONArray recs = Backend.ask("CarInfor/GetCarMaintainRecord", "carID", "20001").getJSONObject("data").getJSONArray("CarRecord");
			String saved = null;
			for (int i = 0; i < recs.length(); i++) {
				// Looks the record up by its ID among all of the car's records.
				if (id.equals(recs.getJSONObject(i).optString("ID"))) {
					saved = recs.getJSONObject(i).optString("MaintainProjectCode");
				}
			}
			assertEquals("机油", saved);
		} finally {
			Backend.ask("CarInforAction/DeleteCarMaintainRecord", "ID", id);
		}
	}

	/** The list's row at a position, scrolled into sight as a user would. */
	private static View shown(ListView lv, int position) throws Exception {
		// setSelection scrolls the row into the list's view, and settle lets the layout follow.
		lv.setSelection(position);
		Backend.settle(300);
		// getChildAt counts only the rows on screen, so the position is taken relative to the
		// first visible one.
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	private static String mileOf(ListView lv, int position) {
		// Reads through the adapter, so it works whatever the list is scrolled to.
		View row = lv.getAdapter().getView(position, null, lv);
		return ((TextView) row.findViewById(R.id.tv_maintain_content_maintain_mile)).getText().toString();
	}
}
