// Stand-in for the Google Mobile Ads SDK's native app-install ad: its icon is the image given.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAppInstallAd extends NativeAd
{
    /**
     * The real class is abstract; apps cannot build one.
     */
    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction, Drawable icon, boolean video)
    {
        super(headline, body, callToAction, icon, video);
    }

    public Image getIcon()
    {
        return image;
    }

    public interface OnAppInstallAdLoadedListener
    {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
