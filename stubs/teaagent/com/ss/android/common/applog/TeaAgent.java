// Stand-in for the TeaAgent ad-tracking SDK: it logs what it is told (tag "TeaAgent").
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {

    public static void init(TeaConfig config) {
        Log.i("TeaAgent", "init appName=" + config.appName + " channel=" + config.channel + " aid=" + config.aid);
    }

    public static void setDebug(boolean debug) {
        Log.i("TeaAgent", "setDebug " + debug);
    }

    public static void onResume(Context context) {
        Log.i("TeaAgent", "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.i("TeaAgent", "onPause " + context);
    }
}
