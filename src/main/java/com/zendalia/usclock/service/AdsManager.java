/*
 * Shows an interstitial ad on one call in every customCount+1, using a stored counter that goes up
 * by one on each call and returns to zero on the call that shows.
 */
package com.zendalia.usclock.service;

import android.content.Context;

public class AdsManager {
    public static boolean isShouldShowInterstitialAd(Context context, int customCount){
        int counter = UserPreference.getCounter(context);
        if (counter == customCount){
            UserPreference.saveCounter(context,0);
            return true;
        }
        UserPreference.saveCounter(context,counter + 1);
        return false;
    }
}
