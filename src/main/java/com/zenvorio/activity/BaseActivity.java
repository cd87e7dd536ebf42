package com.zenvorio.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens. A FragmentActivity, so that the screens that hold support
 * fragments (MainActivity, the oil, rental and car screens) can use getSupportFragmentManager;
 * the screens set their own status bar, statistics and activity groups. The designated-driver
 * screens extend it as well.
 */
public class BaseActivity extends FragmentActivity {
}
