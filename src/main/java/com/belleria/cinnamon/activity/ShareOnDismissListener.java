/*
 * Starts a text share once its dialog is dismissed, so the share chooser opens only after the
 * dialog is gone. A subject "Weekend" is sent as "Cinnamon Grocery List: Weekend".
 */
package com.belleria.cinnamon.activity;

import android.content.DialogInterface;

import com.belleria.cinnamon.util.AppUtils;

class ShareOnDismissListener implements DialogInterface.OnDismissListener {

    final ListPagerActivity activity;
    final String subject;
    final String body;

    ShareOnDismissListener(final ListPagerActivity activity, final String subject, final String body) {
        this.activity = activity;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        AppUtils.shareText(activity,
                "Cinnamon Grocery List: " + subject,
                body);
    }
}
