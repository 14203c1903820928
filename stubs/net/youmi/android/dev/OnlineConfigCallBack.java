/*
 * Stand-in for the ad SDK's callback for online settings, which no package registry serves.
 */
package net.youmi.android.dev;

public interface OnlineConfigCallBack {
    void onGetOnlineConfigSuccessful(String key, String value);

    void onGetOnlineConfigFailed(String key);
}
