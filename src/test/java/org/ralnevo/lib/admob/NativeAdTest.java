/*
 * Robolectric tests that run the start activity and its native ad container together. start()
 * fills the stub loader's queue and then builds the activity: onCreate takes the first ad, and
 * each later refreshAd takes the next one. Each test then passes pixel bounds through
 * onBoundsChanged and checks where the ad view sits in the content frame, which layout it got, the
 * texts and images bound into it, and its visibility.
 */
package org.ralnevo.lib.admob;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

// The native ad jobs, from the start activity, with ads served by the AdLoader stand-in.
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest
{
    /**
     * Two distinct drawables, so that assertSame can tell which ad's image a view shows.
     */
    private final ColorDrawable red = new ColorDrawable(0xFFFF0000);
    private final ColorDrawable blue = new ColorDrawable(0xFF0000FF);
    private ralnevo_Admob_Activity activity;
    private ralnevo_Native_Ad_Container container;

    /**
     * The queue is static and outlives each test, so it is cleared first. The ads must be queued
     * before the activity is built, because onCreate loads at once; later refreshes take the
     * remaining ads in order.
     */
    private void start(NativeAd... served)
    {
        AdLoader.ads.clear();
        Collections.addAll(AdLoader.ads, served);
        activity = Robolectric.buildActivity(ralnevo_Admob_Activity.class).setup().get();
        container = activity.nativeAd;
    }

    private NativeContentAd contentAd(String headline)
    {
        return new NativeContentAd(headline, "Body", "Open", red, false);
    }

    private static String text(View adView, int id)
    {
        return ((TextView) adView.findViewById(id)).getText().toString();
    }

    /**
     * The order of the checks matters: a view with msg counts as banner whatever else it holds,
     * and a view with neither msg nor mediaView counts as small.
     */
    private static String layoutOf(View adView)
    {
        return adView.findViewById(R.id.msg) != null ? "banner" : adView.findViewById(R.id.mediaView) != null ? "rect" : "small";
    }

    /**
     * Checks that the view sits directly in the content frame, with left and top as its margins
     * and width and height as its layout size, all in the px values given.
     */
    private void assertShownAt(View adView, int left, int top, int width, int height)
    {
        assertSame(activity.findViewById(android.R.id.content), adView.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
        assertArrayEquals(new int[] {left, top, width, height},
                new int[] {params.leftMargin, params.topMargin, params.width, params.height});
    }

    @Test
    public void startLoadsTheServedAd()
    {
        NativeContentAd ad = contentAd("Title");
        start(ad);
        assertTrue(container.adLoaded);
        assertSame(ad, container.contentAd);
        assertEquals(2, container.adType);
        assertTrue(container.loadTimeMillis > 0);
    }

    @Test
    public void noFillIsLoggedAndNothingShows()
    {
        // With no ads queued, the stub reports no fill (code 3) during onCreate, so bounds add
        // nothing and the listener's line is the first under cocos2d-x.
        start();
        container.onBoundsChanged(0, 0, 320, 50);
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        ShadowLog.LogItem error = ShadowLog.getLogsForTag("cocos2d-x").get(0);
        assertEquals(Log.ERROR, error.type);
        assertTrue(error.msg, error.msg.contains("native") && error.msg.contains("error code 3"));
    }

    @Test
    public void contentAdShowsAtBoundsAndMoves()
    {
        start(contentAd("Title"));
        // At the default mdpi density, 640 by 100 px is 640 by 100 dp; the ratio 6.4 reaches the
        // banner threshold of 4.
        container.onBoundsChanged(10, 20, 640, 100);
        View adView = container.contentAdView;
        assertShownAt(adView, 10, 20, 640, 100);
        assertEquals("banner", layoutOf(adView));
        assertEquals("Title", text(adView, R.id.title));
        assertEquals("Body", text(adView, R.id.msg));
        assertEquals("Open", text(adView, R.id.appinstall_call_to_action));
        assertSame(red, ((ImageView) adView.findViewById(R.id.icon)).getDrawable());

        // Later bounds only move and resize the same view; its layout stays as the first bounds
        // chose it.
        container.onBoundsChanged(30, 40, 320, 50);
        assertShownAt(adView, 30, 40, 320, 50);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void appInstallAdShowsInTheRectAtHighDensity()
    {
        start(new NativeAppInstallAd("App", "Body", "Install", blue, false));
        // At xxhdpi, 3 px make 1 dp, so 900 by 750 px is 300 by 250 dp. That shape is not
        // banner-shaped and is wider than the 130 dp that still gives small, so it gets the rect;
        // margins and size stay in px.
        container.onBoundsChanged(0, 0, 900, 750);
        View adView = container.appInstallAdView;
        assertShownAt(adView, 0, 0, 900, 750);
        assertEquals("rect", layoutOf(adView));
        assertEquals("App", text(adView, R.id.title));
        assertEquals("Install", text(adView, R.id.appinstall_call_to_action));
        assertSame(blue, ((ImageView) adView.findViewById(R.id.mediaView)).getDrawable());
    }

    @Test
    public void firstBoundsPickTheLayoutBySizeInDp()
    {
        // px width, px height, density, layout
        Object[][] cases = {
            {200f, 50f, "mdpi", "banner"},      // w/h exactly 4
            {199f, 50f, "mdpi", "small"},
            {131f, 131f, "mdpi", "rect"},
            {130f, 200f, "mdpi", "small"},
            {390f, 600f, "xxhdpi", "small"},    // 130 x 200 dp
            {40f, 200f, "mdpi", "small"},       // w/h under 1/4
        };
        // Each case builds a fresh activity. 200 by 50 is exactly ratio 4 and becomes banner,
        // while 199 by 50 falls just under. 131 square is the smallest rect shown, while 130 wide
        // stays small. At xxhdpi, 390 by 600 px divides by 3 to the same 130 by 200 dp as the mdpi
        // case.
        for (Object[] c : cases)
        {
            // Set before start, so that the new activity's resources carry this density.
            RuntimeEnvironment.setQualifiers((String) c[2]);
            start(contentAd("T"));
            container.onBoundsChanged(0, 0, (float) c[0], (float) c[1]);
            assertEquals(c[0] + "x" + c[1] + " " + c[2], c[3], layoutOf(container.contentAdView));
        }
    }

    @Test
    public void refreshBindsANewAdOfTheSameTypeIntoTheSameView()
    {
        NativeContentAd first = new NativeContentAd("First", "B", "C", red, true);
        start(first, new NativeContentAd("Second", "B", "C", blue, false));
        // At mdpi, 300 by 250 gives the rect, so the second ad's image lands in mediaView.
        container.onBoundsChanged(0, 0, 300, 250);
        View adView = container.contentAdView;
        // Refreshing destroys the old ad and binds the next queued one into the same content view,
        // which stays visible.
        container.refreshAd();
        assertTrue(first.destroyed);
        assertSame(adView, container.contentAdView);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals("Second", text(adView, R.id.title));
        assertSame(blue, ((ImageView) adView.findViewById(R.id.mediaView)).getDrawable());
    }

    @Test
    public void refreshWithTheOtherTypeShowsItsViewAtTheSameBounds()
    {
        NativeContentAd first = contentAd("First");
        start(first, new NativeAppInstallAd("App", "B", "Install", blue, false));
        container.onBoundsChanged(5, 6, 320, 50);
        // An ad of the other type swaps the views. The content view leaves the frame, and the
        // app-install view takes the last bounds, 5, 6, 320, 50; since 320/50 is 6.4, it gets the
        // banner layout.
        container.refreshAd();
        assertTrue(first.destroyed);
        assertNull(container.contentAdView.getParent());
        View adView = container.appInstallAdView;
        assertShownAt(adView, 5, 6, 320, 50);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals("banner", layoutOf(adView));
        assertEquals("App", text(adView, R.id.title));
    }

    @Test
    public void visibilityAndAlpha()
    {
        start(contentAd("T"));
        container.onBoundsChanged(0, 0, 320, 50);
        View adView = container.contentAdView;
        // Hiding uses GONE, and alpha passes through unchanged.
        container.setAdVisible(false);
        assertEquals(View.GONE, adView.getVisibility());
        container.setAdVisible(true);
        assertEquals(View.VISIBLE, adView.getVisibility());
        container.setAdAlpha(0.5f);
        assertEquals(0.5f, adView.getAlpha(), 0f);
    }

    @Test
    public void removedViewComesBackWithTheNextBounds()
    {
        start(contentAd("T"));
        container.onBoundsChanged(0, 0, 320, 50);
        View adView = container.contentAdView;
        // After removal the container keeps the view, and the next bounds put that same view back
        // at the new position.
        container.removeAdView();
        assertNull(adView.getParent());
        container.onBoundsChanged(7, 8, 320, 50);
        assertShownAt(adView, 7, 8, 320, 50);
    }
}
