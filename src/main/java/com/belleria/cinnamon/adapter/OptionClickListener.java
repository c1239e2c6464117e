/*
 * Click listener for one options-popup row. It passes the position fixed at bind time to the
 * adapter's OptionSelectListener, and does nothing while no listener is set.
 */
package com.belleria.cinnamon.adapter;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
    final OptionsPopupAdapter adapter;
    final int position;

    OptionClickListener(OptionsPopupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onOptionSelected(position);
        }
    }
}
