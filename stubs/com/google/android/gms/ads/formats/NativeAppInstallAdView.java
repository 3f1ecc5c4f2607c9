// Stand-in for the Google Mobile Ads SDK's view of a native app-install ad, with its icon view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView
{
    private View iconView;

    public NativeAppInstallAdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public View getIconView()
    {
        return iconView;
    }

    public void setIconView(View view)
    {
        iconView = view;
    }
}
