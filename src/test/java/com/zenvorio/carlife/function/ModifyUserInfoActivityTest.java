/*
 * Exercises the profile screen for a logged-in user through the backend. Tapping rows opens the
 * nickname editor with the current name, and logging out finishes the screen, clears the stored
 * flag and broadcasts the logout. A camera result uploads a new portrait. Dialogs change the
 * e-mail and, after an SMS code, the phone. A nickname saved in the editor shows on return and on
 * freshly built profile screens. The tests that change details register and log in a new account
 * first, so the seed account keeps its data.
 */
package com.zenvorio.carlife.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvorio.carlife.Backend;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.RegisterNewActivityTest;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.personcenter.ModifyNickNameActivity;
import com.zenvorio.carlife.personcenter.PersonApplicationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyUserInfoActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.login("13800000001", "123456");
	}

	@Test
	public void opensTheNicknameEditAndLogsOut() throws Exception {
		ModifyUserInfoActivity a = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
		assertEquals("车主小张", text(a, R.id.text_modify_activity_user_name));
		Backend.tap(a.findViewById(R.id.view_modify_user_name));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ModifyNickNameActivity.class.getName(), next.getComponent().getClassName());
		// The editor gets the current nickname in the username extra.
		assertEquals("车主小张", next.getStringExtra("username"));

		// Logging out must do three things: finish the screen, clear the saved login flag and send
		// the logout broadcast.
		Backend.tap(a.findViewById(R.id.button_person_logout));
		assertTrue(a.isFinishing());
		assertFalse(new UserData(RuntimeEnvironment.getApplication()).GetIsAlreadyLogin());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.zenvorio.logout.success".equals(i.getAction())));
	}

	@Test
	public void uploadsAPortraitFromTheCamera() throws Exception {
		// The portrait URL is read from the backend first, so a successful upload is shown by the
		// value changing.
		String before = portrait();
		ModifyUserInfoActivity a = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
		Backend.tap(a.findViewById(R.id.view_modify_user_head));
		// The head row opens an alert dialog, and its camera option starts the image-capture
		// intent.
		Backend.tap(ShadowAlertDialog.getLatestDialog().findViewById(R.id.text_modify_head_camera));
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A small bitmap in the data extra matches how a capture result without an output file
		// carries its thumbnail.
		Bitmap photo = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
		// Delivering the result through the shadow calls the activity's result handling, which
		// starts the upload.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// The upload finishes asynchronously; the toast it shows marks the end of the request.
		Backend.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
		assertNotEquals(before, portrait());
	}

	/** A new e-mail address and a new phone, each confirmed in its dialog, show on the page. */
	@Test
	public void changesTheEmailAndThePhone() throws Exception {
		// Works on a newly registered account, so the seed account's e-mail and phone, which other
		// tests rely on, are left as they were.
		Backend.ask("register", "phone", "13600000021", "password", "abcdef");
		Backend.login("13600000021", "abcdef");
		ModifyUserInfoActivity a = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
		Backend.tap(a.findViewById(R.id.view_modify_user_email));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.email)).setText("new@mail.example");
		Backend.tap(dialog.findViewById(R.id.text_ok));
		Backend.until(() -> "new@mail.example".equals(text(a, R.id.text_modify_activity_user_email)));
		assertEquals("new@mail.example", text(a, R.id.text_modify_activity_user_email));

		Backend.tap(a.findViewById(R.id.view_modify_user_phone));
		Dialog phone = ShadowDialog.getLatestDialog();
		((EditText) phone.findViewById(R.id.phone)).setText("13600000022");
		// Requesting the code sends an SMS to the new number; the wait lets it be issued before
		// smsCode reads it.
		Backend.tap(phone.findViewById(R.id.text_get_no));
		Backend.settle(3000);
		((EditText) phone.findViewById(R.id.edit_pwd)).setText(RegisterNewActivityTest.smsCode("13600000022"));
		Backend.tap(phone.findViewById(R.id.text_ok));
		Backend.until(() -> "13600000022".equals(text(a, R.id.text_modify_activity_user_phone)));
		assertEquals("13600000022", text(a, R.id.text_modify_activity_user_phone));
	}

	/** A nickname changed from the profile shows in its row on return and on both profile screens opened again. */
	@Test
	public void showsAChangedNickname() throws Exception {
		Backend.ask("register", "phone", "13600000023", "password", "abcdef");
		Backend.login("13600000023", "abcdef");
		ModifyUserInfoActivity a = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
		Backend.tap(a.findViewById(R.id.view_modify_user_name));
		// Built from the intent the row tap started, so the editor gets the current nickname
		// extra.
		ModifyNickNameActivity edit = Robolectric.buildActivity(ModifyNickNameActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		((EditText) edit.findViewById(R.id.nick_name)).setText("老周");
		Backend.tap(edit.findViewById(R.id.more_btn));
		// The editor finishes only after its save request returns, so this wait also means the new
		// name is stored.
		Backend.until(edit::isFinishing);
		// The original profile screen shows the new name without being rebuilt.
		assertEquals("老周", text(a, R.id.text_modify_activity_user_name));
		// Freshly built profile screens must read the saved name too, not only the screen the edit
		// returned to.
		assertEquals("老周", text(Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get(),
				R.id.text_modify_activity_user_name));
		assertEquals("老周", text(Robolectric.buildActivity(PersonApplicationActivity.class).setup().get(),
				R.id.nick_name));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the seed user's portrait URL from the backend's personal centre data, independent of
	 * any screen.
	 */
	private static String portrait() throws Exception {
		return Backend.ask("personal_center_all_information", "userid", "10001").getJSONObject("data")
				.getString("UserPortrait");
	}
}
