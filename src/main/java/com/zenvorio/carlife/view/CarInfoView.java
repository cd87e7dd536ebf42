/*
 * Builds its page in code. The three-argument constructor stores the car and the type, then adds a
 * centred text line for plate, model and city. For type 1 it adds a notice line with a fixed id.
 * The attribute constructor used for inflation adds nothing and leaves carInfo null.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.model.CarInfo;

/**
 * The page of one of the user's cars in the car pager: plate, model and city. Type 1 adds the
 * notice strip (id view_car_info_notice_2) that the pager makes clickable.
 */
public class CarInfoView extends LinearLayout {
    private CarInfo carInfo;
    private int type;

    public CarInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarInfoView(Context context, CarInfo carInfo, int type) {
        super(context);
        this.carInfo = carInfo;
        this.type = type;
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The plate is shown larger (20 sp) than the model and city (14 sp).
        addText(context, carInfo.plate, 20);
        addText(context, carInfo.carModel, 14);
        addText(context, carInfo.city, 14);
        if (type == 1) {
            TextView notice = new TextView(context);
            // The fixed id lets a parent find this line with findViewById.
            notice.setId(R.id.view_car_info_notice_2);
            notice.setGravity(Gravity.CENTER);
            notice.setText("违章提醒");
            addView(notice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void addText(Context context, String text, int sizeSp) {
        // Skips null, empty and the literal text "null", so a missing field leaves no blank line.
        if (text == null || text.length() == 0 || text.equals("null")) {
            return;
        }
        TextView view = new TextView(context);
        view.setText(text);
        // setTextSize with one argument takes sp units.
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }
}
