/*
 * Sends a click to the host activity's onBackPressed, so it acts like the system back key.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ItemEditFragment owner;

    BackClickListener(ItemEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().onBackPressed();
    }
}
