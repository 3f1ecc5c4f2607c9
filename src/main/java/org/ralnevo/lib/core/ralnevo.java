/*
 * A single static slot, set by the start activity in onCreate; it holds null until then, and a
 * later set replaces it.
 */
package org.ralnevo.lib.core;

import android.app.Activity;

// Holds the game's activity, which the plug-ins use for views, threads and the package manager.
public class ralnevo
{
    private static Activity activity;

    public static void setActivity(Activity act)
    {
        activity = act;
    }

    public static Activity getActivity()
    {
        return activity;
    }
}
