/*
 * A WebView subclass whose two constructors only pass their arguments on to WebView and add
 * nothing.
 */
package com.beldaza.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CircleWebView extends WebView {

    public CircleWebView(Context context) {
        super(context);
    }

    public CircleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
