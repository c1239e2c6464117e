package com.belleria.cinnamon.bundle;

import android.os.Handler;
import android.widget.Toast;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.DoneListener;

class AccountNotFoundHandler implements DoneListener {

    final LoginClickListener signInFragment;
    final Handler handler;

    AccountNotFoundHandler(LoginClickListener signInFragment, Handler handler) {

        this.signInFragment = signInFragment;
        this.handler = handler;
    }

    @Override
    public void onDone() {

        Toast.makeText(signInFragment.fragment.getActivity(),
                R.string.no_account_with_this_username_found,
                Toast.LENGTH_SHORT)
                .show();
        // A null token clears every pending callback and message on this handler, not just one.
        handler.removeCallbacksAndMessages(null);
        // Debug mode is switched off before the progress indicator is hidden.
        signInFragment.fragment.debugMode = false;
        signInFragment.fragment.hideProgress();
    }
}
