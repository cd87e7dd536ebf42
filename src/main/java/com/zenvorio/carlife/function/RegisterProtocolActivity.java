/*
 * Shows a text document read from a raw resource. onCreate starts a background thread that reads
 * the resource line by line and posts the text in a Message bundle to a Handler. The Handler puts
 * the text into the content view on the main thread. The back image finishes the activity, and
 * ThemeInit chooses the top bar background from the stored theme choice.
 */
package com.zenvorio.carlife.function;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RegisterProtocolActivity extends BaseActivity implements View.OnClickListener
{

    private static final String TAG = "MainActivity";
    Context mContext;

    //Top bar
    View mTopBar;
    private ImageView backBtn1;

    private TextView contentTV;

    /**
     * Created without a looper argument, so it binds to the thread that builds the activity (the
     * main thread) and setText runs there.
     */
    Handler mHandle = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            String protocolContent = msg.getData().getString("protocol_content");
            contentTV.setText(protocolContent);
        }
    };
    /**
     * readLine strips line endings, so "\n" is appended after each line, including the last. On
     * any exception nothing is posted and the text view keeps what the layout gives it.
     */
    Thread readProtocolThread = new Thread(new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                InputStream is = getResources().openRawResource(R.raw.carlife);
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                StringBuilder strB = new StringBuilder();
                String buffer;
                while ((buffer = br.readLine()) != null)
                {
                    strB.append(buffer).append("\n");
                }

                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("protocol_content", strB.toString());
                msg.setData(b);
                mHandle.sendMessage(msg);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mContext = this;
        // Started before setContentView, but the posted message is handled only after onCreate
        // returns on the main thread, by which time contentTV is bound.
        readProtocolThread.start();
        setContentView(R.layout.activity_register_protocol_detail);
        initView();
        initListener();
        ThemeInit();
    }

    private void initView()
    {

        mTopBar = findViewById(R.id.view_top_bar_register_protocol_detail);
        contentTV = (TextView) findViewById(R.id.content_textView);
        backBtn1 = (ImageView) findViewById(R.id.img_back_register_protocol);
    }

    private void initListener()
    {
        backBtn1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Only the back image is handled; any other id is ignored.
            case R.id.img_back_register_protocol:
                finish();
                break;
            default:
                break;
        }

    }

    private void ThemeInit()
    {
        // Theme 0 sets the bar background; any other id leaves the layout's default.
        int ThemeId = new UserData(mContext).GetChooseTheme();
        switch (ThemeId)
        {
            case 0:
                mTopBar.setBackgroundResource(R.drawable.bg_top_bar_1);
                break;
            default:
                break;
        }
    }
}
