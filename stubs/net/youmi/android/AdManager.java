/*
 * Stand-in for the ad SDK's AdManager, which no package registry serves. No ad server can be
 * reached, so nothing is fetched: every online setting that is asked for fails.
 */
package net.youmi.android;

import android.content.Context;

import net.youmi.android.dev.OnlineConfigCallBack;

public class AdManager {
    private static AdManager instance;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(String appId, String appSecret, boolean debug) {
    }

    public void asyncGetOnlineConfig(String key, OnlineConfigCallBack callBack) {
        callBack.onGetOnlineConfigFailed(key);
    }
}
