/*
 * Shows a toast from either a string or a string resource id, turning off all-caps on its message
 * text view when the toast exposes a view.
 */
package com.pelveria.msggo.utils;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Creates toasts that preserve case.
 */
public class ToastUtils {

    public static void toast(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        // getView() can be null, as it is for text toasts on newer Android releases. In that case
        // the system draws the toast and its case cannot be changed here.
        if (toast.getView() != null) {
            ((TextView) toast.getView().findViewById(android.R.id.message)).setAllCaps(false);
        }
        toast.show();
    }

    /**
     * Same as the String overload, but message is a string resource id.
     */
    public static void toast(Context context, int message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        if (toast.getView() != null) {
            ((TextView) toast.getView().findViewById(android.R.id.message)).setAllCaps(false);
        }
        toast.show();
    }
}
