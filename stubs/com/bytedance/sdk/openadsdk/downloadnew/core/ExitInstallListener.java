/*
 * Stand-in for the ad SDK's exit-install listener (the ad service cannot be had here).
 */
package com.bytedance.sdk.openadsdk.downloadnew.core;

public interface ExitInstallListener {
    void onExitInstall();
}
