/*
 * On confirm of the colour dialog, sets the icon picker's selected position as the category's
 * background index and stamps the modified time. It then saves the category to the local database
 * and Kinvey and refreshes the category adapter.
 */
package com.belleria.cinnamon.adapter;

import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.util.CalendarUtils;

class CategoryColourCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {

    final CategoryMenuListener parent;

    CategoryColourCallback(CategoryMenuListener categoryMenuListener) {
        this.parent = categoryMenuListener;
    }

    @Override
    public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
        super.onPositive(dialog);
        // The modified time is set before either save, so both stores receive the new timestamp.
        parent.menuClick.category.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
        // Reads the adapter's shared gridView, so it depends on CategoryMenuListener having set
        // that field, with an IconPickerAdapter, before showing this dialog.
        parent.menuClick.category.setBackgroundImage(((IconPickerAdapter) parent.menuClick.adapter.gridView.getAdapter()).getSelectedPosition());
        DatabaseHelper.updateCategory(parent.menuClick.category);
        KinveyHelper.saveCategory(parent.menuClick.category);
        parent.menuClick.adapter.notifyDataSetChanged();
    }
}
