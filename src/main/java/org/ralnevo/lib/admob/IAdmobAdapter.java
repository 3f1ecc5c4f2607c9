/*
 * Lifecycle and consent calls an ad network adapter takes; the start activity calls initialize
 * once, in onCreate.
 */
package org.ralnevo.lib.admob;

// A mediation adapter: started once, told the user's consent and the activity's lifecycle.
public interface IAdmobAdapter
{
    void onPause();

    void onResume();

    void onDestroy();

    void onBackPressed();

    void onStop();

    void initialize();

    void setUserConsent(boolean consent);
}
