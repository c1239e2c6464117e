/*
 * Opens a filled-in support email when the positive button of the failed sign-up dialog is
 * pressed.
 */
package com.belleria.cinnamon.bundle;

import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;

class SupportEmailDialogCallback extends MaterialDialog.ButtonCallback {
    final SignUpCallback callback;

    SupportEmailDialogCallback(SignUpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositive(MaterialDialog hd) {
        super.onPositive(hd);
        // ACTION_SENDTO with a mailto URI means only email apps can handle the intent.
        Intent emailIntent = new Intent(
                Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", "support@shop.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Cinnamon Grocery List - Account Creation Failed");
        // The body carries the normalized username and the purchase token held as debugInfo.
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Please just click send, I will get back to you shortly.\n\n-Sam\n\n" +
                "Username: " + callback.fragment.getUsername() + "\n" +
                "Debug Info: " + callback.debugInfo);
        // The chooser lets the user pick among the installed email apps.
        callback.fragment.startActivity(Intent.createChooser(emailIntent, "Send Email..."));
    }
}
