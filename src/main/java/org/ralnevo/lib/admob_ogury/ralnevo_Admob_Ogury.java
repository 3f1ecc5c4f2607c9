/*
 * Adapter that connects the Presage SDK to the AdMob integration: initialize reads an integer app
 * key from the application's manifest meta-data and starts the Presage singleton with it, and
 * setUserConsent passes the user's consent to that same singleton. Every lifecycle callback is
 * empty.
 */
package org.ralnevo.lib.admob_ogury;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import io.presage.Presage;

import org.ralnevo.lib.admob.IAdmobAdapter;
import org.ralnevo.lib.core.ralnevo;

public class ralnevo_Admob_Ogury implements IAdmobAdapter {
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void initialize() {
        try {
            ApplicationInfo ai = ralnevo.getActivity().getPackageManager().getApplicationInfo(ralnevo.getActivity().getPackageName(), PackageManager.GET_META_DATA);
            // The key is read as an int with default 0, so 0 means the entry is absent; it is
            // turned into a string only when Presage is started.
            int oguryAppKey = ai.metaData.getInt("ogury_app_key", 0);
            if (oguryAppKey != 0) {

                Log.d("poop","ogury appId:" +oguryAppKey);
                Presage.getInstance().start(String.valueOf(oguryAppKey), ralnevo.getActivity());

            } else {
                Log.e("ralnevo_Admob_Ogury" , "cant find appid on android manifest file");
            }
        } catch (Exception e) {
            // Any exception while reading the package info or meta-data, including a null
            // meta-data bundle, ends up here and Presage is not started.
            Log.e("ralnevo_Admob_Ogury" , "cant read appid from android manifest file", e);
        }



    }

    @Override
    public void setUserConsent(boolean consent) {
        // Passes the flag straight to the Presage singleton, whether or not initialize has started
        // it.
        Presage.getInstance().setHasUserConsent(consent);
    }
}
