// Stand-in for the TeaAgent ad-tracking SDK: it logs what it is told (tag "TeaAgent").
package com.ss.android.common.applog;

public class TeaConfig {
    String appName;
    String channel;
    int aid;
}
