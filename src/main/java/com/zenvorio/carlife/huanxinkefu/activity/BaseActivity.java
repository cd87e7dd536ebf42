package com.zenvorio.carlife.huanxinkefu.activity;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
