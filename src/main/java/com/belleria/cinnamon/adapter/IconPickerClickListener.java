/*
 * Click handler for one icon cell. It records the cell's position and its background resource id
 * in the adapter, using my_circle_grey when the array entry has none, then refreshes so the check
 * moves to this cell.
 */
package com.belleria.cinnamon.adapter;

import android.view.View;

import com.belleria.cinnamon.R;

class IconPickerClickListener implements View.OnClickListener {
    final IconPickerAdapter owner;
    final int position;

    IconPickerClickListener(IconPickerAdapter iconPickerAdapter, int i) {
        this.owner = iconPickerAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.owner.selectedBackgroundRes = this.owner.iconBackgrounds.getResourceId(this.position, R.drawable.my_circle_grey);
        this.owner.selectedPosition = this.position;
        this.owner.notifyDataSetChanged();
    }
}
