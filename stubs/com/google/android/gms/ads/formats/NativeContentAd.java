// Stand-in for the Google Mobile Ads SDK's native content ad: its image is the one given.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

public class NativeContentAd extends NativeAd
{
    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction, Drawable image, boolean video)
    {
        super(headline, body, callToAction, image, video);
    }

    public List<Image> getImages()
    {
        // Always exactly one image here; a real ad may have several.
        return Collections.singletonList(image);
    }

    public interface OnContentAdLoadedListener
    {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
