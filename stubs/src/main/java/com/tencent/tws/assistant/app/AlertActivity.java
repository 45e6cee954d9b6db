package com.tencent.tws.assistant.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Stand-in for the vendor UI library's AlertActivity (not served by any registry): an Activity
 * that shows an alert built from mAlertParams and finishes when the alert goes away.
 */
public class AlertActivity extends Activity implements DialogInterface.OnDismissListener {

    /** What setupAlert shows. */
    public static class AlertParams {
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        /** Whether a touch outside the alert cancels it. */
        public boolean mCanceOutWindow;
    }

    protected AlertParams mAlertParams = new AlertParams();
    protected AlertDialog mAlert;

    protected void setupAlert() {
        AlertDialog.Builder b = new AlertDialog.Builder(this)
                .setMessage(mAlertParams.mMessage);
        if (mAlertParams.mPositiveButtonText != null) {
            b.setPositiveButton(mAlertParams.mPositiveButtonText, mAlertParams.mPositiveButtonListener);
        }
        if (mAlertParams.mNegativeButtonText != null) {
            b.setNegativeButton(mAlertParams.mNegativeButtonText, mAlertParams.mNegativeButtonListener);
        }
        mAlert = b.create();
        mAlert.setCanceledOnTouchOutside(mAlertParams.mCanceOutWindow);
        mAlert.setOnDismissListener(this);
        mAlert.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAlert != null && mAlert.isShowing()) {
            mAlert.setOnDismissListener(null);
            mAlert.dismiss();
        }
        super.onDestroy();
    }
}
