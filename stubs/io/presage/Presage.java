// Stand-in for the Ogury SDK's Presage, an ad service not rebuilt here: it keeps the app key it was
// started with and the user's consent, so that the app's state can be read back.
package io.presage;

import android.content.Context;
import android.util.Log;

public class Presage
{
    private static final Presage instance = new Presage();

    public String appKey;
    public boolean hasUserConsent;

    public static Presage getInstance()
    {
        return instance;
    }

    public void start(String appKey, Context context)
    {
        // Only keeps the key; the real start initializes the SDK.
        this.appKey = appKey;
        Log.i("Presage", "started with app key " + appKey);
    }

    public void setHasUserConsent(boolean consent)
    {
        hasUserConsent = consent;
    }
}
