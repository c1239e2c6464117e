/*
 * Reacts when a login lookup finds no account for the entered username. It shows a short toast,
 * cancels whatever is still queued on the shared handler, and returns the login fragment to its
 * idle state.
 */
package com.belleria.cinnamon.bundle;

import android.os.Handler;
import android.widget.Toast;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.DoneListener;

class AccountNotFoundHandler implements DoneListener {

    final LoginClickListener clickListener;
    final Handler handler;

    AccountNotFoundHandler(LoginClickListener clickListener, Handler handler) {

        this.clickListener = clickListener;
        this.handler = handler;
    }

    @Override
    public void onDone() {

        Toast.makeText(clickListener.fragment.getActivity(),
                R.string.no_account_with_this_username_found,
                Toast.LENGTH_SHORT)
                .show();
        // Passing null removes every pending callback and message on this handler, so nothing
        // queued before the failure runs afterwards.
        handler.removeCallbacksAndMessages(null);
        clickListener.fragment.debugMode = false;
        clickListener.fragment.hideProgress();
    }
}
