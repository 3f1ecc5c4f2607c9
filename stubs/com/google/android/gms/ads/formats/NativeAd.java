// Stand-in for the Google Mobile Ads SDK's native ad: an ad made by its caller from its assets.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

public abstract class NativeAd
{
    private final CharSequence headline;
    private final CharSequence body;
    private final CharSequence callToAction;
    final Image image;
    private final VideoController videoController;
    public boolean destroyed;

    NativeAd(CharSequence headline, CharSequence body, CharSequence callToAction, Drawable image, boolean video)
    {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.image = new Image(image);
        this.videoController = new VideoController(video);
    }

    public CharSequence getHeadline()
    {
        return headline;
    }

    public CharSequence getBody()
    {
        return body;
    }

    public CharSequence getCallToAction()
    {
        return callToAction;
    }

    public VideoController getVideoController()
    {
        return videoController;
    }

    public void destroy()
    {
        // Only sets the flag the tests read; the real destroy frees the ad.
        destroyed = true;
    }

    public static class Image
    {
        private final Drawable drawable;

        Image(Drawable drawable)
        {
            this.drawable = drawable;
        }

        public Drawable getDrawable()
        {
            return drawable;
        }
    }
}
