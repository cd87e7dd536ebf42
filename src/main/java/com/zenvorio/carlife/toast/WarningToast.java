/*
 * Shows a short toast pinned to the top of the screen, offset down by topx pixels, built from an
 * inflated custom layout whose text is word and whose container can take a caller-supplied
 * background color.
 */
package com.zenvorio.carlife.toast;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;

public class WarningToast {

    public static void show(Context con, String word, int topx, String color) {
        LayoutInflater inflater = (LayoutInflater) con
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_define_toast, null);
        TextView emptyview = (TextView) layout.findViewById(R.id.view);
        TextView textView = (TextView) layout.findViewById(R.id.toast_text);
        View containerBg = layout.findViewById(R.id.container);
        // Appending "" turns a null word into the text "null" rather than throwing.
        textView.setText(word + "");
        Toast toast = new Toast(con);
        toast.setGravity(Gravity.TOP, 0, topx);
        toast.setDuration(Toast.LENGTH_SHORT);
        // 占位视图撑满屏幕宽度，使提示条横向铺满
        FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(con.getResources().getDisplayMetrics().widthPixels, FrameLayout.LayoutParams.MATCH_PARENT);
         
        emptyview.setText("                         ");
        emptyview.setLayoutParams(linearLayoutParams);
        toast.setView(layout);
        // The color is applied only when it is non-empty and contains '#', for example "#FF5500";
        // any other string leaves the layout's own background.
        if(!TextUtils.isEmpty(color)&&color.contains("#"))
        containerBg.setBackgroundColor(Color.parseColor(color));
        toast.show();
    }
 
}
