/*
 * Keeps one static Toast and cancels it before making the next, so quick calls show only the
 * latest text; a null context is ignored.
 */
package com.quavidex.baselibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts; a new message replaces the one still showing.
 */
public class ToastHelper {
    private static Toast toast;

    public static void showToast(Context context, String message) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
