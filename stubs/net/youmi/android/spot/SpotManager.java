/*
 * Stand-in for the ad SDK's interstitial ("spot") ads, which no package registry serves. It
 * loads and shows no ad.
 */
package net.youmi.android.spot;

import android.content.Context;

public class SpotManager {
    private static SpotManager instance;

    public static synchronized SpotManager getInstance(Context context) {
        if (instance == null) {
            instance = new SpotManager();
        }
        return instance;
    }

    public void loadSpotAds() {
    }

    public void setSpotTimeout(long timeout) {
    }

    public void setAutoCloseSpot(boolean autoClose) {
    }

    public void setCloseTime(long closeTime) {
    }

    public void showSpotAds(Context context) {
    }

    public void unregisterSceenReceiver() {
    }
}
