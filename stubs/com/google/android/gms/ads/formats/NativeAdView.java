// Stand-in for the Google Mobile Ads SDK's native ad view: a FrameLayout that keeps the asset views set
// on it and shows the ad's image in its media view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout
{
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private MediaView mediaView;

    public NativeAdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public View getHeadlineView()
    {
        return headlineView;
    }

    public void setHeadlineView(View view)
    {
        headlineView = view;
    }

    public View getBodyView()
    {
        return bodyView;
    }

    public void setBodyView(View view)
    {
        bodyView = view;
    }

    public View getCallToActionView()
    {
        return callToActionView;
    }

    public void setCallToActionView(View view)
    {
        callToActionView = view;
    }

    public void setMediaView(MediaView view)
    {
        mediaView = view;
    }

    public void setNativeAd(NativeAd ad)
    {
        // Only copies the image into the media view; the real call also tracks the ad's clicks and
        // impressions.
        if (mediaView != null)
            mediaView.setImageDrawable(ad.image.getDrawable());
    }
}
