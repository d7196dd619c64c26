/*
 * Stand-in for Facebook's Audience Network SDK (com.facebook.ads). The served SDK's classes carry
 * no stack map frames and fail verification once Robolectric instruments them, so this plain
 * stand-in lets the app's screens run: no ad ever loads, and a listener hears onError.
 */
package com.facebook.ads;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
