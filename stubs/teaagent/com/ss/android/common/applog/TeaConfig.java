// Stand-in for the TeaAgent ad-tracking SDK, which can't be had here: a game brings the real one.
// It only logs what it is told (tag "TeaAgent") and stays out of the SDK's jar.
package com.ss.android.common.applog;

public class TeaConfig {
    String appName;
    String channel;
    int aid;
}
