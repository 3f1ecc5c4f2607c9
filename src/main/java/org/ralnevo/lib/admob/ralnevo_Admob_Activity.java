/*
 * Registers itself as the shared activity before it builds anything else, then starts the Ogury
 * adapter and makes one native ad container. The adapter and the container stay in package fields,
 * which the tests read.
 */
package org.ralnevo.lib.admob;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

import org.ralnevo.lib.admob_ogury.ralnevo_Admob_Ogury;
import org.ralnevo.lib.core.ralnevo;

// The start: the activity that the app launches. It starts the Ogury adapter and loads one native ad,
// whose container the game's native view reports bounds to.
public class ralnevo_Admob_Activity extends Activity
{
    ralnevo_Admob_Ogury adapter;
    ralnevo_Native_Ad_Container nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ralnevo.setActivity(this);
        adapter = new ralnevo_Admob_Ogury();
        adapter.initialize();
        nativeAd = new ralnevo_Native_Ad_Container("ca-app-pub-3940256099942544/2247696110", "native");
        // Only one request is made, at creation; a failed load is logged and leaves nothing to
        // show.
        nativeAd.adLoader.loadAd(new AdRequest.Builder().build());
    }
}
