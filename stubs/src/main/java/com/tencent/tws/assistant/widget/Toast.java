package com.tencent.tws.assistant.widget;

import android.content.Context;

/**
 * Stand-in for the vendor UI library's Toast (not served by any registry); hands on to
 * android.widget.Toast.
 */
public class Toast {
    public static final int LENGTH_SHORT = android.widget.Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = android.widget.Toast.LENGTH_LONG;

    public static android.widget.Toast makeText(Context context, CharSequence text, int duration) {
        return android.widget.Toast.makeText(context, text, duration);
    }
}
