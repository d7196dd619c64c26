/*
 * Stand-in for Facebook's Audience Network SDK (com.facebook.ads). The served SDK's classes carry
 * no stack map frames and fail verification once Robolectric instruments them, so this plain
 * stand-in lets the app's screens run: no ad ever loads, and a listener hears onError.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A banner that stays empty.
 */
public class AdView extends RelativeLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    public void loadAd() {
    }

    @Override
    public void destroy() {
        removeAllViews();
    }
}
