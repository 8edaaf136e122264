/*
 * Stand-in for the analytics SDK's config (the analytics service cannot be had here).
 */
package com.ss.android.common.applog;

public class TeaConfig {
    String appName;
    String channel;
    int aid;

    @Override
    public String toString() {
        return "appName=" + appName + ", channel=" + channel + ", aid=" + aid;
    }
}
