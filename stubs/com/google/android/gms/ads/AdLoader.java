// Stand-in for the Google Mobile Ads SDK's AdLoader, an ad service not rebuilt here. It plays the ad
// network: each load hands the next ad its caller put in `ads` to the listener of its type, or, with
// none left, reports no fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayDeque;
import java.util.Queue;

public class AdLoader
{
    public static final Queue<NativeAd> ads = new ArrayDeque<>();

    private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private NativeContentAd.OnContentAdLoadedListener contentListener;
    private AdListener adListener;

    public void loadAd(AdRequest request)
    {
        // Calls back at once, inside loadAd; the real loader fetches over the network and calls
        // back later.
        NativeAd ad = ads.poll();
        if (ad instanceof NativeContentAd)
            contentListener.onContentAdLoaded((NativeContentAd) ad);
        else if (ad instanceof NativeAppInstallAd)
            appInstallListener.onAppInstallAdLoaded((NativeAppInstallAd) ad);
        else
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    public static class Builder
    {
        private final AdLoader loader = new AdLoader();

        /**
         * The context and ad unit id are ignored here, unlike in the real builder.
         */
        public Builder(Context context, String adUnitId)
        {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener)
        {
            loader.appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener)
        {
            loader.contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener)
        {
            loader.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options)
        {
            return this;
        }

        public AdLoader build()
        {
            return loader;
        }
    }
}
