package com.belleria.cinnamon.activity;

import android.content.Intent;
import android.view.View;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.util.DialogFactory;

/*

Opens the CloudActivity when the user is signed in.
Otherwise premium users get the LoginActivity and everyone else a premium dialog.

 */

class CloudSyncClickListener implements View.OnClickListener {

    final ListPagerActivity activity;

    CloudSyncClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button) {

        // Signed-in users go straight to the cloud screen; the premium check applies only to
        // signed-out users.
        if (KinveyHelper.isUserLoggedIn2()) {
            activity.startActivity(new Intent(activity, CloudActivity.class));
            activity.drawerLayout.closeDrawers();
        } else {
            // Login is offered to premium users or to anyone with a non-empty promo code.
            if (activity.preferences.getBoolean("prefIsPremium", false) ||
                    !activity.preferences.getString("prefPromoCode", "").isEmpty()) {
                // The result comes back to the activity with request code 1002.
                activity.startActivityForResult(new Intent(activity, LoginActivity.class), 1002);

            } else {
                // The premium dialog's callback dismisses the activity's panel.
                DialogFactory.createThemedDialog(activity)
                        .content(R.string.TEXTBLOCK_syncing_is_a_premium_feature)
                        .positiveText(R.string.premium)
                        .neutralText(R.string.dismiss)
                        .callback(new PremiumDialogCallback(this))
                        .show();
            }
            // The drawer is closed on both signed-out paths.
            activity.drawerLayout.closeDrawers();
        }
    }
}
