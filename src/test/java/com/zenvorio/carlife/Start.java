/*
 * Follows started intents from one screen to the next: on each step it swipes the guide if the
 * guide is showing, waits, then opens the next activity that was started, until the main screen
 * opens or 20 steps pass. The final screen's decor view is then drawn into a bitmap, and native
 * graphics mode makes that drawing produce real pixels.
 */
package com.zenvorio.carlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start in its host, Robolectric (the README's start command): starts the back-end
 * stand-in, launches the manifest's launcher and goes on as a user would, through the first-run guide,
 * to the main screen; then prints the texts on that screen and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		Backend.start();
		Application app = RuntimeEnvironment.getApplication();
		// Uses the manifest's launch intent instead of naming the launcher class.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = open(intent);
		// The 20-step cap ends the loop if the main screen never appears; whatever screen is open
		// then is still printed and saved.
		for (int step = 0; step < 20 && !(screen instanceof MainActivity); step++) {
			if (screen instanceof GuideNewActivity) {
				swipeThrough(screen);
			}
			Backend.settle(2000);
			// Takes only the next queued intent on each step; a step that starts nothing keeps the
			// current screen for the next pass.
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				screen = open(next);
			}
		}
		Backend.settle(3000);
		System.out.println("Screen: " + screen.getClass().getName());
		printTexts(screen.getWindow().getDecorView());
		View root = screen.getWindow().getDecorView();
		// The decor view must already be laid out with a non-zero size, or createBitmap throws.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The path is relative to the working directory, so the target directory must exist.
		FileOutputStream out = new FileOutputStream("target/start.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved target/start.png");
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		// Resolves the class name to an Activity subclass; a class that is not an activity fails
		// with ClassCastException.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("Opens " + type.getSimpleName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Pages through the guide and drags left on its last page, as a first-run user does. */
	private static void swipeThrough(Activity guide) throws InterruptedException {
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager_guide);
		// Visits every page in order with a short wait on each, then drags left on the last page
		// and lifts the finger.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i);
			Backend.settle(300);
		}
		long now = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	private static void printTexts(View view) {
		// The same walk as MainActivityTest.texts, printing each text instead of collecting it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
