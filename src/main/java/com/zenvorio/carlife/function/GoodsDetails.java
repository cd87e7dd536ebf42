/*
 * Shows the details of one goods item. On creation it binds the layout views, reads the caller's
 * extras and posts a detail request; the reply goes to GoodsDetailsListener, which is given this
 * activity. The detail field holds the item JSON. While it is null, tapping the use area opens
 * ReciverActivity with only the goods id. Once it holds an object, the tap also forwards the
 * validity period, title and picture.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.utils.CommonUtils;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetails extends Activity implements OnClickListener {

	ImageView goodsImage;
	TextView title, desc, question;
	TextView regular, data, area;
	private TextView money;
	/**
	 * Null until it is assigned; onClick checks for null before reading any key from it.
	 */
	JSONObject detail;
	ImageLoader imageLoader;
	Context context;
	private FrameLayout useLayout;
	private ImageView backImage;
	TextView tabOne, tabTwo, tabThree, tabFour;
	/**
	 * Taken from the id extra and forwarded unchanged to ReciverActivity by onClick.
	 */
	private String goodsId;
	private com.android.volley.RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goods_details);

		// Must be set before readIntent runs, because loadDetails reads string resources and
		// stored user data through it.
		context = getApplicationContext();
		imageLoader = new ImageLoader();
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		bindViews();
		readIntent();
	}

	private void readIntent() {
		Intent originIntent = this.getIntent();
		// This c_id extra, not goodsId, becomes the id parameter of the detail request sent by
		// loadDetails.
		String userId = originIntent.getStringExtra("c_id");
		goodsId = originIntent.getStringExtra("id");
		String type = originIntent.getStringExtra("types");
		loadDetails(userId, type);
	}

	private void bindViews() {
		tabOne = (TextView) findViewById(R.id.tv1);
		tabTwo = (TextView) findViewById(R.id.tv2);
		tabThree = (TextView) findViewById(R.id.tv3);
		tabFour = (TextView) findViewById(R.id.tv4);
		useLayout = (FrameLayout) findViewById(R.id.use);
		goodsImage = (ImageView) findViewById(R.id.goods_image);
		title = (TextView) findViewById(R.id.title);
		data = (TextView) findViewById(R.id.data);
		money = (TextView) findViewById(R.id.money);
		regular = (TextView) findViewById(R.id.regular);
		area = (TextView) findViewById(R.id.area);
		question = (TextView) findViewById(R.id.question);
		desc = (TextView) findViewById(R.id.desc);
		backImage = (ImageView) findViewById(R.id.imageView1);
		backImage.setOnClickListener(this);
		useLayout.setOnClickListener(this);
	}

	private void loadDetails(String id, String type) {
		// Logs the same three values that are sent below, joined as id, userID and type labels,
		// together with a timestamp.
		CommonUtils.logRequest(context.getString(R.string.request_key),
						"id"+id+"userID"+new UserData(context).GetPersonCenterInfo().UserID+"type"+type, CommonUtils.timestamp());
		String url = context.getString(R.string.fu_dai_details);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("userID", new UserData(context).GetPersonCenterInfo().UserID);
		params.put("type", type);

		// The response is handled by GoodsDetailsListener, which receives this activity.
		ApiClient.requester.request(url , params, new GoodsDetailsListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView1:
			onBackPressed();
			break;
		case R.id.use:
			Intent intent = new Intent(context, ReciverActivity.class);
			// If a key is missing, getString throws, the rest of the extras are skipped, and the
			// activity still starts with whatever was already added.
			try {
				intent.putExtra("id", goodsId);
				if (detail != null) {
					intent.putExtra(
							"datas",
							"有效期" + detail.getString("b_start_time") + "至"
									+ detail.getString("b_end_time"));
					intent.putExtra("title", detail.getString("b_title"));
					intent.putExtra("image", detail.getString("b_detail_pic"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			startActivity(intent);
			break;

		default:
			break;
		}

	}
}
