// Stand-in for the Google Mobile Ads SDK's VideoController: tells whether its ad has a video.
package com.google.android.gms.ads;

public class VideoController
{
    private final boolean videoContent;

    public VideoController(boolean videoContent)
    {
        this.videoContent = videoContent;
    }

    public boolean hasVideoContent()
    {
        return videoContent;
    }
}
