/*
 * Stand-in for Facebook's Audience Network SDK (com.facebook.ads). The served SDK's classes carry
 * no stack map frames and fail verification once Robolectric instruments them, so this plain
 * stand-in lets the app's screens run: no ad ever loads, and a listener hears onError.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
