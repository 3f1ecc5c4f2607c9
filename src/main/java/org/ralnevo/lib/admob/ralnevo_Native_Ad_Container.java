/*
 * Loads AdMob native ads, in either the app-install or the content format, through one reusable
 * AdLoader and shows them as an inflated layout laid over the activity content. The loader
 * callbacks store the newest ad and set adType to its format. onBoundsChanged receives the host's
 * bounds in pixels and, on the first call, picks a layout size from the aspect ratio in dp. It
 * then inflates and fills the matching view once an ad exists, positions it through one shared
 * FrameLayout.LayoutParams and adds it to the activity. refreshAd hides and destroys the current
 * ad and sets loadPending, so the next callback refills the view in place or, if the format
 * changed, swaps the old view for a new one.
 */
package org.ralnevo.lib.admob;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import org.ralnevo.lib.core.IRalnevoNativeViewListener;
import org.ralnevo.lib.core.ralnevo;

// Handles generating the AdLoader and native AdView(s), as well
// as saving ntive ad data and giving it to the AdView(s)
class ralnevo_Native_Ad_Container implements IRalnevoNativeViewListener
{
    // values of adType
    private static final int NATIVE_AD_APP_INSTALL = 1;
    private static final int NATIVE_AD_CONTENT = 2;

    // values of adSize
    private static final int BANNER_WIDE = 1;
    private static final int BANNER = 2;
    private static final int BANNER_SMALL = 3;

    private String adUnitId;
    private String placementId;
    /**
     * Built once in the constructor and reused for every refresh; adLoaded turns true in either
     * load callback and false in refreshAd, and showAdView does nothing while it is false.
     */
    AdLoader adLoader;
    boolean adLoaded;

    NativeContentAdView contentAdView;
    NativeAppInstallAdView appInstallAdView;

    /**
     * Both fields can hold an ad at once; adType alone decides which one the view, show, hide and
     * destroy paths act on.
     */
    protected NativeContentAd contentAd;
    protected NativeAppInstallAd appInstallAd;

    /**
     * Stays 0 until the first onBoundsChanged runs computeAdSize, so the layout choice depends on
     * bounds having arrived before a view is inflated.
     */
    private int adSize;
    int adType;
    int pendingAdType;

    /**
     * Set by either populate method; while false, each onBoundsChanged retries inflateAdView,
     * which does nothing until an ad of the current format exists.
     */
    private boolean viewReady;
    /**
     * True once the current view has been added to the activity content and false again after
     * removeAdView detaches it, so onBoundsChanged adds the view only once.
     */
    private boolean addedToActivity;
    /**
     * Set only by refreshAd; it tells the next load callback to refill the view and to swap views
     * if the format changed, and is cleared once that is done.
     */
    private boolean loadPending;
    /**
     * Measured in dp from the first bounds and then kept, so later bounds changes resize the view
     * but never switch its layout.
     */
    private int widthDp;
    private int heightDp;
    /**
     * Pixel size from the latest bounds, copied into layoutParams on every update.
     */
    private int viewWidth;
    private int viewHeight;
    private FrameLayout.LayoutParams layoutParams;

    /**
     * Wall-clock time of the latest successful load in either format.
     */
    long loadTimeMillis;

    public ralnevo_Native_Ad_Container(String adUnitId, String plId){

        this.placementId = plId;
        this.adUnitId = adUnitId;
        adLoader = buildAdLoader();
        viewReady = false;
        addedToActivity = false;
        loadPending = false;
    }


    private AdLoader buildAdLoader()
    {
        // Registering both formats lets one request come back as either kind of ad.
        AdLoader.Builder builder = new AdLoader.Builder(ralnevo.getActivity(), adUnitId);

        return builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener()
        {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad)
            {
                appInstallAd = ad;
                adLoaded = true;
                loadTimeMillis = System.currentTimeMillis();
                // prevType keeps the format shown before this load so the callback can tell
                // whether the view has to be swapped.
                int prevType = adType;
                // The old view is removed while adType still names it.
                if(loadPending && prevType == NATIVE_AD_CONTENT)
                    removeAdView();
                adType = NATIVE_AD_APP_INSTALL;
                // Without a pending refresh the ad is only stored and the view is built later from
                // onBoundsChanged; with one, the existing view is refilled, and only a format
                // change needs showAdView to add the newly inflated view, since the same-format
                // view is still attached.
                if(loadPending)
                {
                    populateAppInstallAdView();
                    if(prevType == NATIVE_AD_CONTENT)
                    {
                        showAdView();
                    }
                    loadPending = false;
                }
            }
        }).forContentAd(new NativeContentAd.OnContentAdLoadedListener()
        {
            @Override
            public void onContentAdLoaded(NativeContentAd ad)
            {
                contentAd = ad;
                adLoaded = true;
                loadTimeMillis = System.currentTimeMillis();
                // Same flow as the app-install callback; for example, an app-install view on
                // screen followed by a refresh that returns a content ad removes the app-install
                // view, fills a content view and adds it.
                int prevType = adType;
                // The old view is removed while adType still names it.
                if(loadPending && prevType == NATIVE_AD_APP_INSTALL)
                    removeAdView();
                adType = NATIVE_AD_CONTENT;
                if(loadPending)
                {
                    populateContentAdView();
                    if(prevType == NATIVE_AD_APP_INSTALL)
                    {
                        showAdView();
                    }
                    loadPending = false;
                }

            }
        }).withAdListener(new ralnevo_Admob_Native_AdListener(placementId, this)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
    }

    /**
     * Inflates the content layout for adSize only the first time and reuses it afterwards, so
     * later calls just rebind headline, call to action and the size-specific assets.
     */
    private void populateContentAdView()
    {
        if(contentAd == null)
        {
            Log.e("cocos2d-x", "[ralnevo_Admob] the ad had not been created or failed to create");
            return;
        }
        LayoutInflater inflater = (LayoutInflater)ralnevo
                .getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(contentAdView == null)
        {
            if(adSize == BANNER_WIDE)
            {
                contentAdView = (NativeContentAdView)inflater.inflate(R.layout.native_content_banner, null);
            }
            else if(adSize == BANNER_SMALL)
            {
                contentAdView = (NativeContentAdView)inflater.inflate(R.layout.native_content_small_rect, null);
            }
            else if(adSize == BANNER)
                contentAdView = (NativeContentAdView)inflater.inflate(R.layout.native_content_rect, null);
        }
        else
            Log.w("admob", "nativeContentAdView already inflated, not inflating again");

        // Set other ad assets.
        contentAdView.setHeadlineView(contentAdView.findViewById(R.id.title));
        contentAdView.setCallToActionView(contentAdView.findViewById(R.id.appinstall_call_to_action));


        ((TextView) contentAdView.getHeadlineView()).setText(contentAd.getHeadline());
        ((TextView) contentAdView.getCallToActionView()).setText(contentAd.getCallToAction());

        // The rect layout (BANNER) shows a MediaView instead of the first image, while only the
        // wide banner also shows body text.
        if(adSize != BANNER)
        {
            contentAdView.setImageView(contentAdView.findViewById(R.id.icon));
            ((ImageView) contentAdView.getImageView()).setImageDrawable(contentAd.getImages().get(0).getDrawable());
        }
        if(adSize == BANNER_WIDE)
        {
            contentAdView.setBodyView(contentAdView.findViewById(R.id.msg));
            ((TextView) contentAdView.getBodyView()).setText(contentAd.getBody());
        }
        if(adSize == BANNER)
        {
            MediaView mediaView = contentAdView.findViewById(R.id.mediaView);
            contentAdView.setMediaView(mediaView);
        }
        // setNativeAd runs after every asset view is assigned so the ad is bound to them; VISIBLE
        // undoes the GONE set by refreshAd.
        contentAdView.setNativeAd(contentAd);
        contentAdView.setVisibility(View.VISIBLE);
        viewReady = true;
    }

    /**
     * Same as populateContentAdView, but smaller layouts show the app icon instead of the first
     * content image.
     */
    private void populateAppInstallAdView()
    {
        if(appInstallAd == null)
        {
            Log.e("cocos2d-x", "[ralnevo_Admob] the ad view had not been created or failed to create");
            return;
        }
        LayoutInflater inflater = (LayoutInflater)ralnevo
                .getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(appInstallAdView == null)
        {
            if(adSize == BANNER_WIDE)
            {
                appInstallAdView = (NativeAppInstallAdView)inflater.inflate(R.layout.native_app_install_banner, null);
            }
            else if(adSize == BANNER_SMALL)
            {
                appInstallAdView = (NativeAppInstallAdView)inflater.inflate(R.layout.native_app_install_small_rect, null);
            }
            else if(adSize == BANNER)
                appInstallAdView = (NativeAppInstallAdView)inflater.inflate(R.layout.native_app_install_rect, null);
        }
        else
            Log.w("admob", "nativeAppInstallAdView already inflated, not inflating again");

        // Set other ad assets.
        appInstallAdView.setHeadlineView(appInstallAdView.findViewById(R.id.title));
        appInstallAdView.setCallToActionView(appInstallAdView.findViewById(R.id.appinstall_call_to_action));


        ((TextView) appInstallAdView.getHeadlineView()).setText(appInstallAd.getHeadline());
        ((TextView) appInstallAdView.getCallToActionView()).setText(appInstallAd.getCallToAction());


        if(adSize != BANNER)
        {
            appInstallAdView.setIconView(appInstallAdView.findViewById(R.id.icon));
            ((ImageView) appInstallAdView.getIconView()).setImageDrawable(appInstallAd.getIcon().getDrawable());
        }
        if(adSize == BANNER_WIDE)
        {
            appInstallAdView.setBodyView(appInstallAdView.findViewById(R.id.msg));
            ((TextView) appInstallAdView.getBodyView()).setText(appInstallAd.getBody());
        }
        if(adSize == BANNER)
        {
            MediaView mediaView = appInstallAdView.findViewById(R.id.mediaView);
            appInstallAdView.setMediaView(mediaView);
        }
        appInstallAdView.setNativeAd(appInstallAd);
        appInstallAdView.setVisibility(View.VISIBLE);
        viewReady = true;
    }

    /**
     * Adds the view of the current format using the shared layoutParams; it is called once from
     * onBoundsChanged and again from a load callback when the format changes.
     */
    public void showAdView()
    {
        if(!adLoaded)
            return;
        if(adType == NATIVE_AD_APP_INSTALL)
        {
            if(appInstallAdView != null)
            {
                ralnevo.getActivity().addContentView(appInstallAdView, layoutParams);
                addedToActivity = true;
            }
        }
        else if(adType == NATIVE_AD_CONTENT)
        {
            if(contentAdView != null)
            {
                ralnevo.getActivity().addContentView(contentAdView, layoutParams);
                addedToActivity = true;
            }
        }
    }


    /**
     * Only the ad of the current format is destroyed; an ad with video first has its MediaView
     * detached and is rebound before destroy is called.
     */
    protected void destroyAd()
    {
        if(adType == NATIVE_AD_APP_INSTALL)
        {
            if(appInstallAd != null)
            {
                if (appInstallAd.getVideoController().hasVideoContent())
                {
                    appInstallAdView.setMediaView(null);
                    appInstallAdView.setNativeAd(appInstallAd);
                }
            }
            appInstallAd .destroy();
        }
        else if(adType == NATIVE_AD_CONTENT)
        {
            if(contentAd != null)
            {
                if (contentAd.getVideoController().hasVideoContent())
                {
                    contentAdView.setMediaView(null);
                    contentAdView.setNativeAd(contentAd);
                }
            }
            contentAd.destroy();
        }
    }

    /**
     * Acts only when a view for the current format exists; it hides the view, marks the load as
     * pending, destroys the current ad and requests a new one, leaving the load callbacks to
     * finish the swap.
     */
    public void refreshAd()
    {
        final View view = getAdView();
        if(view != null)
        {
            adLoaded = false;
            loadPending = true;
            view.setVisibility(View.GONE);
            destroyAd();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Returns null when the view for the current format has not been inflated yet, which makes the
     * show, hide, alpha and remove paths do nothing.
     */
    private View getAdView()
    {
        if(adType == NATIVE_AD_CONTENT && contentAdView != null)
            return contentAdView;
        else if(adType == NATIVE_AD_APP_INSTALL && appInstallAdView != null)
            return appInstallAdView;
        else
            Log.w("admob", "no valid view returned");
        return null;
    }

    /**
     * Example: bounds of 1080 by 150 px at 480 dpi give density 3, so 360 by 50 dp, a ratio of 7.2
     * and BANNER_WIDE.
     */
    @Override
    public void onBoundsChanged(float left, float top, float width, float height)
    {
        viewWidth = (int) width;
        viewHeight = (int) height;
        boolean computeAdSize = false;
        if (heightDp == 0)
        {
             heightDp = (int) pxToDp(height);
            computeAdSize = true;
        }
        if (widthDp == 0)
        {
            widthDp = (int) pxToDp(width);
            computeAdSize = true;
        }
        if(computeAdSize)
            computeAdSize();
        if(!viewReady)
        {
            inflateAdView();
        }
        // Position and size are reapplied on every call, even when the view already exists and is
        // attached.
        updateLayoutParams(left, top);
        View adView = getAdView();
        if(adView != null)
        {
            adView.setLayoutParams(layoutParams);
        }
        if(!addedToActivity)
            showAdView();
    }

    /**
     * Pins the view at the given pixel offset from the top-left of the content frame with the
     * latest pixel size; the same object is used when adding and when updating the view.
     */
    private void updateLayoutParams(float left, float top)
    {
        if (layoutParams == null)
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int)left;
        layoutParams.topMargin = (int)top;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
    }

    private void inflateAdView()
    {
        // inflate banners only after callback has returned
        if(adType == NATIVE_AD_APP_INSTALL && appInstallAd != null)
        {
            populateAppInstallAdView();
        }
        else if(adType == NATIVE_AD_CONTENT && contentAd != null)
        {
            populateContentAdView();
        }
    }

    /**
     * Examples: 300 by 250 dp gives ratio 1.2 with both sides above 130, so BANNER; 120 by 100 dp
     * gives BANNER_SMALL; a ratio of exactly 4 falls to the last branch and gives BANNER_WIDE.
     */
    private void computeAdSize()
    {
        float w = widthDp;
        float h = heightDp;
        float ratio = w / h;
        if(ratio > 4)
        {
            adSize = BANNER_WIDE;
        }
        else if(ratio < 0.25 && adSize != 0)
        {
            // very tall views keep the current size; without one yet, the rule below picks it
        }
        else if(ratio < 4)
        {
            if(widthDp > 130 && heightDp > 130)
            {
                adSize = BANNER;
            }
            else
                adSize = BANNER_SMALL;
        }else
        {
            adSize = BANNER_WIDE;
        }
    }

    /**
     * Toggles only the view of the current format; GONE also frees its layout space.
     */
    @Override
    public void setAdVisible(boolean visible)
    {
        if(getAdView() != null)
        {
            if(visible)
            {
                getAdView().setVisibility(View.VISIBLE);
            }
            else
                getAdView().setVisibility(View.GONE);
        }
    }

    @Override
    public void setAdAlpha(float alpha)
    {
        View adView = getAdView();
        if(adView != null)
        {
            adView.setAlpha(alpha);
        }
    }

    /**
     * The view is captured now but removed later on the UI thread, so a load callback can call
     * this before it changes adType and the removal still targets the old view.
     */
    @Override
    public void removeAdView()
    {
        final View view = getAdView();
        if(view != null)
        {
            ralnevo.getActivity().runOnUiThread(new Runnable(){
                @Override
                public void run()
                {
                    if (view.getParent() != null)
                    {
                        ((ViewGroup) view.getParent()).removeView(view);
                        // Cleared only if the view really had a parent, so a view that was never
                        // added leaves the flag as it was.
                        addedToActivity = false;
                    }
                }});
        }
    }

    /**
     * Density is densityDpi divided by the 160 dpi baseline; at 480 dpi, 300 px becomes 100 dp.
     */
    private float pxToDp(float px)
    {
        DisplayMetrics metrics = ralnevo.getActivity().getApplicationContext().getResources().getDisplayMetrics();
        float density = (float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        return px / density;
    }

    /**
     * Both offsets are zero, so the bounds passed to onBoundsChanged are used without shifting.
     */
    @Override
    public float getHorizontalOffset() {
        return 0;
    }

    @Override
    public float getVerticalOffset() {
        return 0;
    }
}
