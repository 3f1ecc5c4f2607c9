/*
 * The game's view makes these calls on an ad container; the tests show that a view removed by
 * removeAdView comes back at the next onBoundsChanged.
 */
package org.ralnevo.lib.core;

// What the game's native view calls on the ad that it places: bounds in px, visibility, alpha, removal.
public interface IRalnevoNativeViewListener
{
    void onBoundsChanged(float left, float top, float width, float height);

    void setAdVisible(boolean visible);

    void setAdAlpha(float alpha);

    void removeAdView();

    float getHorizontalOffset();

    float getVerticalOffset();
}
