// Stand-in for the TeaAgent ad-tracking SDK: it logs what it is told (tag "TeaAgent").
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {

    public static void setRegister(String method, boolean isSuccess) {
        Log.i("TeaAgent", "setRegister method=" + method + " success=" + isSuccess);
    }

    public static void setCheckout(String type, String name, String id, int num, boolean isVirtualCurrency,
                                   String virtualCurrency, String currency, boolean isSuccess) {
        // This stub drops isVirtualCurrency and virtualCurrency from its log; the real EventUtils
        // records them with the checkout event.
        Log.i("TeaAgent", "setCheckout type=" + type + " name=" + name + " id=" + id + " num=" + num
                + " currency=" + currency + " success=" + isSuccess);
    }

    public static void setPurchase(String type, String name, String id, int num, String channel,
                                   String currency, boolean isSuccess, int amount) {
        Log.i("TeaAgent", "setPurchase type=" + type + " name=" + name + " id=" + id + " num=" + num
                + " channel=" + channel + " currency=" + currency + " success=" + isSuccess + " amount=" + amount);
    }
}
