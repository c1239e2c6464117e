/*
 * On confirmation, clears all local data through DatabaseHelper.clearAll and shows a short toast
 * saying the account will resync. Only onPositive is overridden, so other buttons run no code
 * here.
 */
package com.belleria.cinnamon.bundle;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.database.DatabaseHelper;

class WipeDataConfirmCallback extends MaterialDialog.ButtonCallback {
    final WipeDataClickListener parent;

    WipeDataConfirmCallback(WipeDataClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        DatabaseHelper.clearAll();
        Toast.makeText(parent.settings.getActivity(),
                "Your account will be resynced with cloud", Toast.LENGTH_SHORT).show();
    }
}
