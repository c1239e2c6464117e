/*
 * Ends a login or reset attempt when the username lookup finds no account.
 */
package com.belleria.cinnamon.bundle;

import android.os.Handler;
import android.widget.Toast;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.DoneListener;

class UsernameNotFoundCallback implements DoneListener {
    final LoginClickListener clickListener;
    final Handler handler;

    UsernameNotFoundCallback(LoginClickListener clickListener, Handler handler) {
        this.clickListener = clickListener;
        this.handler = handler;
    }

    @Override
    public void onDone() {
        Toast.makeText(clickListener.fragment.getActivity(),
                R.string.no_account_with_this_username_found, Toast.LENGTH_SHORT).show();
        // Clears every pending callback on the handler, so the delayed timeout action does not run
        // after this message.
        handler.removeCallbacksAndMessages(null);
        // debugMode goes back to false and the button is re-enabled for another try.
        clickListener.fragment.debugMode = false;
        clickListener.fragment.hideProgress();
    }
}
