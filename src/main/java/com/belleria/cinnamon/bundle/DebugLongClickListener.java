/*
 * A long press on the logo vibrates the device and sets the fragment's debugMode flag.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.belleria.cinnamon.util.VibrateHelper;

class DebugLongClickListener implements View.OnLongClickListener {
    final LoginFragment fragment;

    DebugLongClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        VibrateHelper.vibrate(fragment.getActivity());
        fragment.debugMode = true;
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true;
    }
}
