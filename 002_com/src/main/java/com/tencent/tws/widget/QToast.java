package com.tencent.tws.widget;

import android.content.Context;
import android.widget.Toast;

/** The ROM's toast, here the platform Toast. */
public class QToast {
	public static Toast makeText(Context context, String text, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
