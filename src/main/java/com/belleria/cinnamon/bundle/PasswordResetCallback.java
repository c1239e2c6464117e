/*
 * Reports the outcome of a password-reset request started from the login fragment. Success shows a
 * toast plus a dialog saying other devices must be logged out separately; failure shows a single
 * failure toast. Both paths end by hiding the fragment's progress indicator.
 */
package com.belleria.cinnamon.bundle;

import android.widget.Toast;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.VoidListener;
import com.belleria.cinnamon.util.DialogFactory;

class PasswordResetCallback implements VoidListener {

    final LoginFragment fragment;

    PasswordResetCallback(LoginFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onDone() {

        Toast.makeText(fragment.getActivity(), R.string.password_reset_email_sent,
                       Toast.LENGTH_SHORT).show();
        // show a dialog explaining that other devices must be logged out explicitly.
        DialogFactory.createThemedDialog(fragment.getActivity())
                     .content(R.string.TEXTBLOCK_logout_of_other_devices_after_password_reset)
                     .positiveText(R.string.got_it).show();
        fragment.hideProgress();
    }

    @Override
    public void onError(Throwable e) {

        // The throwable is not inspected, so every failure produces the same toast.
        Toast.makeText(fragment.getActivity(), R.string.password_reset_email_send_failed,
                       Toast.LENGTH_SHORT).show();
        fragment.hideProgress();
    }
}
