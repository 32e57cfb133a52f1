/*
 * Static helpers for an alert with two buttons, one shared progress dialog, and a snackbar with a
 * black background.
 */
package com.drametra.playersagainsthumanity.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.drametra.playersagainsthumanity.R;

public class DialogUtils {

    /**
     * Holds the most recent progress dialog, so dismissProgressDialog can close it from anywhere.
     */
    private static ProgressDialog mProgressDialog;

    public static void showDialog(Context context, String title, String content,
                                  String positiveText, DialogInterface.OnClickListener listener,
                                  String negativeText, DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(positiveText, listener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    public static void showProgressDialog(Context context, String content) {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(content);
        // Touches outside the dialog do not close it.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field makes a repeated dismiss call do nothing.
            mProgressDialog = null;
        }
    }

    public static void showSnackBar(View view, String content) {
        Snackbar snackbar = Snackbar.make(view, content, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        // The colour is resolved through the anchor view's context, and the snackbar stays up for
        // the long duration.
        snackbarView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.colorBlack));
        snackbar.show();
    }

}
