/*
 * Listens for connectivity-change broadcasts and, depending on the Wi-Fi and mobile network
 * states, submits work through d.a(). The a(Context) method registers the receiver. After that,
 * each broadcast runs onReceive. The first non-null context seen is kept in a_4 and is later read
 * by the c_3 runnable. When Wi-Fi is connected, both c_3 and d_2 are submitted. When only mobile
 * is connected, just c_3 is submitted.
 */
package com.tencent.beacon.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.beacon.e.a;
import com.tencent.beacon.event.p;

public final class f extends BroadcastReceiver {
    protected Context a_4;
    /**
     * c_3 reads a_4 when it runs instead of capturing a context, so it uses whatever onReceive
     * stored; the null check covers a run before any broadcast arrived.
     */
    private Runnable c_3 = new Runnable() {
        public final void run() {
            if (f.this.a_4 != null) {
                h.c(f.this.a_4);
            }
        }
    };
    /**
     * Every Throwable from p.c(false) is caught and printed, so a failure there never escapes
     * run().
     */
    private Runnable d_2 = new Runnable() {
        public final void run() {
            a.b(" db events to up on wifi");
            try {
                p.c(false);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    };

    public final void onReceive(Context context, Intent intent) {
        NetworkInfo.State wifiState;
        NetworkInfo.State mobileState = null;
        try {
            if (context == null) {
                a.c(" onReceive context is null!");
                return;
            }
            // Only the first context is kept; later broadcasts never replace a_4.
            if (this.a_4 == null) {
                this.a_4 = context;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager == null) {
                a.c(" onReceive ConnectivityManager is null!");
                return;
            }
            // Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE; either lookup may
            // return null, which leaves that state null below.
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
            if (wifiInfo != null) {
                wifiState = wifiInfo.getState();
            } else {
                wifiState = null;
            }
            if (mobileInfo != null) {
                mobileState = mobileInfo.getState();
            }
            if (wifiState != null || mobileState != null) {
                com.tencent.beacon.a.b.c config = com.tencent.beacon.a.b.c.a(context);
                if (!config.a() && p.d().j() != 0 && config.h() != 2) {
                    d.a().a(config.c());
                }
            }
            // Worked cases: Wi-Fi DISCONNECTED with mobile CONNECTED submits only c_3; Wi-Fi
            // CONNECTED submits c_3 then d_2 whatever mobile is; no Wi-Fi info with mobile
            // CONNECTED submits nothing, since the first branch needs both states non-null.
            if (wifiState != null && mobileState != null && NetworkInfo.State.CONNECTED != wifiState
                    && NetworkInfo.State.CONNECTED == mobileState) {
                d.a().a(this.c_3);
            } else if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
                d.a().a(this.c_3);
                d.a().a(this.d_2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean b = false;

    public final void a(Context context) {
        if (context == null) {
            a.c(" Context is null!");
        } else if (!this.b) {
            // The flag is set before registering, so repeated calls register only once; a null
            // context leaves b false so a later call can still register.
            this.b = true;
            context.registerReceiver(this, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }
}
