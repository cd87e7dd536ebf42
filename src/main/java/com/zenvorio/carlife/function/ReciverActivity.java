/*
 * Collects a delivery recipient's name, phone and address for an item passed in by intent, checks
 * them, and sends them as a signed GET request through a Volley queue. onCreate creates the user
 * store, image loader and request queue, then initView binds the widgets before initData reads the
 * intent extras and attaches the submit listener. On submit the checks run one after another and
 * stop at the first failure. Only when all pass does getData build the signature and query string
 * and queue the request, whose reply message is shown as a toast.
 */
package com.zenvorio.carlife.function;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ReciverActivity extends BaseActivity
{
    private LinearLayout view_back_coupon;
    private Context mContext;
    private ImageView image_bg;
    private TextView title, datat;
    private FrameLayout commit;
    private ImageLoader imageLoader;
    private EditText reciver, phone, adress;
    private UserData mUserData;
    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reciver);
        // The application context is used for the toasts, the user store, the request queue and
        // the string resources.
        mContext = getApplicationContext();
        mUserData = new UserData(mContext);
        imageLoader = new ImageLoader();
        mQueue = Volley.newRequestQueue(mContext);
        // initView has to run first, because initData sets text on the bound views and attaches
        // the submit listener; in the other order those fields would still be null.
        initView();
        initData();
    }

    private void initData()
    {
        Intent intent = getIntent();
        // Declared final so the click listener can capture it; it is sent as the uid parameter.
        final String uid = intent.getStringExtra("id");
        String da = intent.getStringExtra("datas");
        String ti = intent.getStringExtra("title");
        String im = intent.getStringExtra("image");
        imageLoader.loadImage(im, image_bg);
        title.setText(ti);
        datat.setText(da);
        commit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String name = reciver.getText().toString();
                String call = phone.getText().toString();
                String ad = adress.getText().toString();
                // The first failing check shows its toast and nothing is sent. The phone format is
                // tested only after the phone is known to be non-empty.
                if (TextUtils.isEmpty(name))
                {
                    Toast.makeText(mContext, "收货人不能为空", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(call))
                {
                    Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                }
                else if (!isMobileNO(call))
                {
                    Toast.makeText(mContext, "手机号码格式不对", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(ad))
                {
                    Toast.makeText(mContext, "收货地址不能为空", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The user id is read from the stored person-center info at click time, not
                    // when the activity was created.
                    getData(mUserData.GetPersonCenterInfo().UserID, name, ad, call, uid);
                }
            }
        });
    }

    private void getData(String userID, String name, String ad, String call, String uid)
    {
        String mKey = mContext.getString(R.string.request_key);
        // Each parameter name is joined to its raw value with no separators, in the fixed order
        // userid, contact, address, phone, uid. For example, user "7", name "A", address "B",
        // phone "13800000000" and uid "9" give "userid7contactAaddressBphone13800000000uid9".
        // Changing the order or the names changes the signature.
        String data = "userid" + userID + "contact" + name + "address" + ad + "phone" + call + "uid" + uid;
        String time = Utils.GetCurTime();
        // The same time value is signed here and sent as the time parameter, so the two travel
        // together.
        String token = Utils.getNewTokenKey(mKey, data, time);
        String url = mContext.getString(R.string.fu_dai_reciver);
        // Name and address are URL-encoded in the query, while the signature above uses their raw
        // values.
        url += "userid="
                + userID
                + "&contact="
                + URLEncoder.encode(name)
                + "&address="
                + URLEncoder.encode(ad)
                + "&phone="
                + call
                + "&uid="
                + uid
                + "&sign="
                + token
                + "&time="
                + time;
        JsonObjectRequest mRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                try
                {
                    // The msg field is toasted in both branches. A missing field throws, is caught
                    // below, and shows nothing.
                    JSONObject obj = new JSONObject(response.toString());
                    if (obj.getBoolean("success"))
                    {
                        Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error)
            {

            }
        });
        // With caching off, a repeated submit is not answered from a cached response.
        mRequest.setShouldCache(false);
        mQueue.add(mRequest);
    }

    /**
     * Parses a JSON text and toasts its msg just like the network listener does; a parse failure
     * is only printed.
     */
    public void processDataRecord(String result)
    {
        try
        {
            JSONObject obj = new JSONObject(result);
            if (obj.getBoolean("success"))
            {
                Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty input returns false; otherwise the whole string must match. For example,
     * "13812345678" passes, while "12812345678" and the ten-digit "1381234567" fail.
     */
    public static boolean isMobileNO(String mobiles)
    {
        String telRegex = "[1][358]\\d{9}";//"[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }

    private void initView()
    {
        commit = (FrameLayout) findViewById(R.id.commit);
        image_bg = (ImageView) findViewById(R.id.image_bg);
        title = (TextView) findViewById(R.id.title);
        datat = (TextView) findViewById(R.id.data);
        reciver = (EditText) findViewById(R.id.reciver);
        phone = (EditText) findViewById(R.id.phone);
        adress = (EditText) findViewById(R.id.adress);
        view_back_coupon = (LinearLayout) findViewById(R.id.view_back_coupon);
        // The back bar behaves like the system back key.
        view_back_coupon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }
}
