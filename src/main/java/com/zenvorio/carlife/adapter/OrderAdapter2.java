/*
 * Lists the rental orders given through setOrders. Each row is built as a new vertical
 * LinearLayout of text lines plus a row of buttons. The buttons do no work themselves: each click
 * sends a message to the static RentOrderActivity.handler, and nothing happens unless the activity
 * has set it. The row blocks focus for its children and the buttons are not focusable, so taps on
 * the row outside the buttons can still reach the list's item click listener.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.gson.RentOrder;
import com.zenvorio.carlife.rentcar.RentOrderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the rental orders: car, store, times, amount and status, with buttons that go to
 * RentOrderActivity.handler: cancel (message 1, obj the order id) for orders not yet picked up,
 * finish (message 2, obj the order id) for orders in use, and the pick-up store (message 3, obj the
 * row number from 1).
 */
public class OrderAdapter2 extends BaseAdapter {

	private Context context;
	/**
	 * The list starts empty so getCount works before the first setOrders; setOrders then keeps the
	 * given list by reference.
	 */
	private List<RentOrder> orders = new ArrayList<RentOrder>();

	public OrderAdapter2(Context context) {
		this.context = context;
	}

	public void setOrders(List<RentOrder> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a fresh row is built each time, because the button set
		// differs from order to order and a reused row could show the wrong buttons.
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		row.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		final RentOrder order = orders.get(position);
		addText(row, order.c_rent_model_type + "    " + order.c_order_status);
		addText(row, order.c_rent_pickup_store);
		addText(row, order.c_rent_pickup_time + " - " + order.c_rent_return_time);
		addText(row, "￥" + order.c_payment_amount);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// A null status is treated as empty, which matches neither group and leaves only the
		// pick-up store button.
		String status = order.c_order_status == null ? "" : order.c_order_status;
		if (status.equals("待支付") || status.equals("已下单") || status.equals("待取车")) {
			addButton(buttons, "取消订单", 1, order.c_order_id);
		}
		if (status.equals("租赁中") || status.equals("使用中")) {
			addButton(buttons, "完成订单", 2, order.c_order_id);
		}
		// The store button sends the row number from 1, not the order id, so row 0 sends "1".
		addButton(buttons, "取车门店", 3, String.valueOf(position + 1));
		row.addView(buttons);
		return row;
	}

	private void addText(LinearLayout row, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		row.addView(view);
	}

	private void addButton(LinearLayout buttons, String text, final int what, final String value) {
		Button button = new Button(context);
		button.setText(text);
		button.setFocusable(false);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Handler handler = RentOrderActivity.handler;
				// If the activity has not set its handler, the tap is dropped without any
				// feedback.
				if (handler != null) {
					handler.obtainMessage(what, value).sendToTarget();
				}
			}
		});
		buttons.addView(button);
	}
}
