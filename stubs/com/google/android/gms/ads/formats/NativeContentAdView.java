// Stand-in for the Google Mobile Ads SDK's view of a native content ad, with its image view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeContentAdView extends NativeAdView
{
    private View imageView;

    public NativeContentAdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public View getImageView()
    {
        return imageView;
    }

    public void setImageView(View view)
    {
        imageView = view;
    }
}
