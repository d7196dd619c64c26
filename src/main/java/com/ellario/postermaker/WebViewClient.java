/*
 * Loads every requested link inside the same WebView instead of handing it elsewhere.
 */
package com.ellario.postermaker;

import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
