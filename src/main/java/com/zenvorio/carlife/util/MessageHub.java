/*
 * A single static slot. The last screen to assign it replaces any earlier handler, so senders must
 * check it for null before sending.
 */
package com.zenvorio.carlife.util;

import android.os.Handler;

/**
 * The handler of the screen that listens for collect changes (set by that screen while it is
 * open, null otherwise); InformationWebViewActivity sends it a message when an item is collected
 * or uncollected.
 */
public class MessageHub {

	public static Handler handler;
}
