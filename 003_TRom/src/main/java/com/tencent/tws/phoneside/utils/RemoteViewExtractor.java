/*
 * Pulls displayable text out of a notification's custom content view. It inflates the RemoteViews
 * into a throwaway FrameLayout and walks the resulting view tree, filling a MutableStringPair: the
 * first short text becomes the title and later texts are joined into the body. The two-element
 * result of title and body is cached in the notification extras, so repeated calls skip inflation
 * and the contentView can be dropped afterwards.
 */
package com.tencent.tws.phoneside.utils;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

public final class RemoteViewExtractor {

    public static CharSequence[] extractRemoteViewText(Context context, Notification notification){
        Bundle extras = notification.extras;

        // When an earlier call has already cached the pair under this key, it is returned without
        // inflating again.
        CharSequence[] remoteViewTitleAndText =
                extras.getCharSequenceArray("com.google.android.wearable.app.extra.extra_cache_extracted_text");
        if (remoteViewTitleAndText == null) {
            String notificationString = notification.toString();
            remoteViewTitleAndText = extractRemoteViewText(context, notificationString, notification.contentView);
            extras.putCharSequenceArray("com.google.android.wearable.app.extra.extra_cache_extracted_text",
                    remoteViewTitleAndText);
        }

        return remoteViewTitleAndText;
    }

    static CharSequence[] extractRemoteViewText(Context context, String notificationString, RemoteViews contentView) {
        MutableStringPair textPair = new MutableStringPair();
        FrameLayout parent = new FrameLayout(context);

        try {
            // A null contentView or a failing inflation throws a RuntimeException, which is caught
            // below. The result is then an empty title and body rather than an exception.
            View inflated = contentView.apply(context, parent);
            extractViewText(inflated, textPair); // extract text
        } catch (RuntimeException ex) {
            if (Log.isLoggable("RemoteViewExtractor", Log.DEBUG)) {
                Log.d("RemoteViewExtractor", "Could not inflate content view for notification " + notificationString, ex);
            } else {
                Log.w("RemoteViewExtractor", "Could not inflate content view for notification " + notificationString
                                + ": " + ex);
            }
        }
        return textPair.toArray();
    }

    public static void extractRemoteViewTextAndDiscardRemoteViews(Context context, Notification notification) {
        extractRemoteViewText(context, notification); // First extract the text
        // Following the above call, the extracted texts will have been cached
        // in the notification extras.
        notification.contentView = null;
    }

    private static void extractViewGroupText(ViewGroup vGroup, MutableStringPair textPair) {
        int childCount = vGroup.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            extractViewText(vGroup.getChildAt(i), textPair);
        }
    }

    private static void extractViewText(View view, MutableStringPair textPair) {
        // Children are visited first, depth-first in layout order, so the text order follows the
        // view hierarchy.
        if (view instanceof ViewGroup)
            extractViewGroupText((ViewGroup) view, textPair);

        if (!isTextView(view))
            return;

        TextView tView = (TextView) view;
        String text = tView.getText().toString();

        // For example, the texts "Alice" then "See you at six" give the title "Alice" and the body
        // "See you at six". If the first text has 20 or more characters, it goes to the body and a
        // space is added to the title. That makes the title non-empty, so no later text can become
        // the title, and it trims to "".
        if (android.text.TextUtils.isEmpty(textPair.title) && isTitleAppropriateLength(text)) {
            textPair.title.append(text);
            return;
        }

        textPair.title.append(" ");
        if (textPair.text.length() != 0)
            textPair.text.append("\n");
        textPair.text.append(text);
    }

    private static boolean isTextView(View view) {
        return view instanceof TextView
                && !(view instanceof Button)
                && !(view.getClass().getName().equals("android.widget.DateTimeView"));
    }

    static class MutableStringPair {
        StringBuilder text, title;

        public MutableStringPair() {
            text = new StringBuilder();
            title = new StringBuilder();
        }

        /**
         * Trimming removes the padding spaces added to the title; the body is wrapped as a
         * SpannableString.
         */
        public CharSequence[] toArray() {
            return new CharSequence[]{
                    title.toString().trim(),
                    (CharSequence) (new SpannableString(text.toString().trim()))
            };
        }

    }

    public static boolean isTitleAppropriateLength(CharSequence title) {
        return title.length() < 20;
    }

}
