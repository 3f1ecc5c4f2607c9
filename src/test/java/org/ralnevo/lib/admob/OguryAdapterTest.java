/*
 * Robolectric tests of the Ogury adapter as the start activity starts it. The stub Presage
 * singleton records the app key and the consent, so each test reads them back from it.
 */
package org.ralnevo.lib.admob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;

import io.presage.Presage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// The Ogury jobs, from the start activity, against the Presage stand-in.
@RunWith(RobolectricTestRunner.class)
public class OguryAdapterTest
{
    /**
     * Presage is one static instance shared across tests, so its key is reset before each; consent
     * is not reset, so the consent test sets both values itself.
     */
    @Before
    public void presageNotStarted()
    {
        Presage.getInstance().appKey = null;
    }

    private ralnevo_Admob_Activity start()
    {
        return Robolectric.buildActivity(ralnevo_Admob_Activity.class).setup().get();
    }

    @Test
    public void startStartsPresageWithTheManifestKey()
    {
        start();
        // The expected key is the ogury_app_key meta-data in the test manifest.
        assertEquals("12345", Presage.getInstance().appKey);
    }

    @Test
    public void missingKeyIsLoggedAndPresageNotStarted()
    {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Removing that meta-data from the package info makes the key missing; the adapter must
        // then log an error under its own tag and not start Presage.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).applicationInfo.metaData.remove("ogury_app_key");
        start();
        assertNull(Presage.getInstance().appKey);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("ralnevo_Admob_Ogury").get(0).type);
    }

    @Test
    public void consentReachesPresage()
    {
        ralnevo_Admob_Activity activity = start();
        activity.adapter.setUserConsent(true);
        assertTrue(Presage.getInstance().hasUserConsent);
        activity.adapter.setUserConsent(false);
        assertFalse(Presage.getInstance().hasUserConsent);
    }
}
