// Stand-in for the Google Mobile Ads SDK's MediaView: shows the image of the ad it is bound to.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The real MediaView is a FrameLayout, not an ImageView.
 */
public class MediaView extends ImageView
{
    public MediaView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
