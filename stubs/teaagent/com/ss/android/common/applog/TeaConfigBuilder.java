// Stand-in for the TeaAgent ad-tracking SDK: it logs what it is told (tag "TeaAgent").
package com.ss.android.common.applog;

import android.content.Context;

public class TeaConfigBuilder {
    private final TeaConfig config = new TeaConfig();

    public static TeaConfigBuilder create(Context context) {
        return new TeaConfigBuilder();
    }

    public TeaConfigBuilder setAppName(String appName) {
        config.appName = appName;
        return this;
    }

    public TeaConfigBuilder setChannel(String channel) {
        config.channel = channel;
        return this;
    }

    public TeaConfigBuilder setAid(int aid) {
        config.aid = aid;
        return this;
    }

    public TeaConfig createTeaConfig() {
        return config;
    }
}
