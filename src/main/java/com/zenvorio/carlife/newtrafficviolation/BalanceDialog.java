/*
 * Only wires the base dialog's select callback. The chosen price is posted to one of two static
 * handlers, chosen by the from string, as a message whose what is that screen's PRICE. The handler
 * is read when the user picks, not when the dialog is built.
 */
package com.zenvorio.carlife.newtrafficviolation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenvorio.carlife.carbussiness.BussiIllegalConfirmActivity;

/**
 * The balance dialog of the violation order screens: the amount of balance the user picks (0 on
 * "don't use") goes as message PRICE (obj = Integer) to the handler of the screen that opened it,
 * named by from ("IllegalNewConfirmOrderActivity" or "BussiIllegal").
 */
public class BalanceDialog extends com.zenvorio.carlife.dialog.BalanceDialog {

	public BalanceDialog(Context context, int balance, final String from) {
		super(context, balance);
		setOnSelectBalanceListener(new onSelectBalanceListener() {
			@Override
			public void onSelectBalanceFinish(int price) {
				Handler handler = null;
				int what = 0;
				// Any other from value, or a screen whose static handler is null, sends nothing.
				if ("IllegalNewConfirmOrderActivity".equals(from)) {
					handler = IllegalNewConfirmOrderActivity.mHandler;
					what = IllegalNewConfirmOrderActivity.PRICE;
				} else if ("BussiIllegal".equals(from)) {
					handler = BussiIllegalConfirmActivity.mHandler;
					what = BussiIllegalConfirmActivity.PRICE;
				}
				if (handler != null) {
					// Message.obtain reuses a pooled message instead of allocating a new one.
					Message msg = Message.obtain();
					msg.what = what;
					// The receiving handler must cast obj to Integer; it is 0 when the user chose
					// not to use balance.
					msg.obj = Integer.valueOf(price);
					handler.sendMessage(msg);
				}
			}
		});
	}
}
