/*
 * Shows the About screen. onCreate binds its rows to click listeners, shows the app name with the
 * version, and sends two requests in order: one for the grid items and one for a version-update
 * check. Results go to AboutDataCallback and UpdateCheckCallback, each constructed with this
 * activity. bindViews must run before setListeners, which uses the fields it fills.
 */
package com.zenvorio.carlife.personcenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.AboutGridAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.model.AboutItem;
import com.zenvorio.carlife.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AboutActivity extends Activity {

    ClipboardManager clipboard;
    String versionText;
    List<AboutItem> itemList = new ArrayList<AboutItem>();
    AboutGridAdapter gridAdapter;
    BtboApp app;
    GridView serviceGrid;
    String serviceTitle;
    private View topBarView;
    private View violationItem;
    private View btboItem;
    private View agreementItem;
    Context context;
    private View wxItem;
    private View hotlineItem;
    private View wbItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_activity);
        context = this;

        // The application object must be a BtboApp; otherwise this cast throws.
        app = (BtboApp) this.getApplication();
        // getSystemService returns android.content.ClipboardManager, which extends the
        // android.text type used here, so the cast holds.
        clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        bindViews();
        setListeners();
        loadAboutItems();
        checkUpdate();
    }

    private void bindViews() {
        serviceGrid = (GridView) this.findViewById(R.id.gridView_about);
        violationItem = this.findViewById(R.id.wz);
        wbItem = this.findViewById(R.id.wb);
        wxItem = this.findViewById(R.id.wx);
        hotlineItem = findViewById(R.id.kfdh);
        btboItem = this.findViewById(R.id.about_btbo);
        agreementItem = this.findViewById(R.id.xysm);
        versionView = (TextView) this.findViewById(R.id.version);
    }

    /**
     * Declared after bindViews but assigned inside it, before setListeners sets its text.
     */
    private TextView versionView;

    /**
     * The top bar is looked up here rather than in bindViews. Each row gets its own listener
     * object that holds this activity.
     */
    private void setListeners() {
        topBarView = findViewById(R.id.view_top_bar_about);
        topBarView.setOnClickListener(new TopBarBackListener(this));
        violationItem.setOnClickListener(new ViolationClickListener(this));
        agreementItem.setOnClickListener(new AgreementClickListener(this));
        btboItem.setOnClickListener(new AboutBtboClickListener(this));

        wbItem.setOnClickListener(new WeiboClickListener(this));
        wxItem.setOnClickListener(new WeixinClickListener(this));
        hotlineItem.setOnClickListener(new HotlineClickListener(this));

        versionView.setText("车生活" + CommonUtils.getVersionName(this));
    }

    public void loadAboutItems() {
        Map<String, String> params = new HashMap<String, String>();
        ApiClient.requester.fetchAboutItems(params, new AboutDataCallback(this));
    }

    /**
     * Sends the current version name with type "2" so the server can decide whether an update
     * exists.
     */
    final void checkUpdate() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", CommonUtils.getVersionName(this));
        params.put("type", "2");
        ApiClient.requester.fetchVersionUpdate(params, new UpdateCheckCallback(this));
    }


}
