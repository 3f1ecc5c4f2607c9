/*
 * Turns a failed native load into one error-level log line tagged cocos2d-x, naming the placement
 * and the SDK error code, such as 3 for no fill.
 */
package org.ralnevo.lib.admob;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

// Listens to the native ad loader of one placement.
class ralnevo_Admob_Native_AdListener extends AdListener
{
    private String placementId;

    public ralnevo_Admob_Native_AdListener(String placementId, ralnevo_Native_Ad_Container container)
    {
        this.placementId = placementId;
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        Log.e("cocos2d-x", "[ralnevo_Admob] native ad " + placementId + " failed to load, error code " + errorCode);
    }
}
