/*
 * Stand-in for Facebook's Audience Network SDK (com.facebook.ads). The served SDK's classes carry
 * no stack map frames and fail verification once Robolectric instruments them, so this plain
 * stand-in lets the app's screens run: no ad ever loads, and a listener hears onError.
 */
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
