/*
 * Handles a choice from the category popup by dismissing the popup and then switching on the
 * position. Position 0 opens a rename dialog, 1 a colour picker, 2 shows a drag-to-reorder tip and
 * 3 asks how to delete. Each dialog gets a callback (RenameCategoryCallback,
 * CategoryColourCallback or DeleteCategoryCallback) that holds this listener and reaches the
 * category and adapter through menuClick. Any other position only closes the popup.
 */
package com.belleria.cinnamon.adapter;

import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.AppUtils;
import com.belleria.cinnamon.util.DialogFactory;
import com.belleria.cinnamon.util.SnackbarFactory;

class CategoryMenuListener implements OptionSelectListener {
    final CategoryMenuClickListener menuClick;
    final PopupWindow popup;

    CategoryMenuListener(CategoryMenuClickListener menuClick, PopupWindow itemMenu) {
        this.menuClick = menuClick;
        this.popup = itemMenu;
    }

    @Override
    public void onOptionSelected(int position) {
        // The popup is dismissed for every position, including unknown ones, before any dialog is
        // shown.
        popup.dismiss();

        switch (position) {
            case 0:
                //Rename

                com.afollestad.materialdialogs.MaterialDialog dialog = DialogFactory.
                        createThemedDialog(menuClick.adapter.context).title(R.string.change_name).
                        positiveText(R.string.confirm).negativeText(R.string.cancel).customView(R.layout.dialog_edit_text, false
                ).callback(new RenameCategoryCallback(CategoryMenuListener.this)).build();

                // RenameCategoryCallback looks up the same EditText id again when confirm is
                // pressed.
                final EditText userEntryInput = (EditText) dialog.getCustomView()
                        .findViewById(R.id.editTextDialog_EditText);
                final TextView userEntryError = (TextView) dialog.getCustomView()
                        .findViewById(R.id.editTextDialog_InvalidInputWarning_TextView);

                // The field is prefilled with the current name. If that name is empty, the warning
                // is shown and confirm stays disabled until CategoryNameWatcher enables it.
                userEntryInput.setText(menuClick.category.getCountryName());

                if (userEntryInput.getText().length() > 0) {
                    userEntryError.setText("");
                } else {
                    userEntryError.setText(R.string.name_cannot_be_blank);

                    dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(false);
                    dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setClickable(false);
                }

                // Puts the cursor after the prefilled text.
                userEntryInput.setSelection(userEntryInput.getText().length());
                // The watcher is added after setText, so the prefill does not trigger its checks.
                userEntryInput.addTextChangedListener(new CategoryNameWatcher(CategoryMenuListener.this, userEntryError, dialog
                ));

                // Asks for the soft keyboard to be shown together with the dialog.
                dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();

                break;

            case 1:
                //Change color

                com.afollestad.materialdialogs.MaterialDialog dlg = DialogFactory
                        .createThemedDialog(
                                menuClick.adapter.context).title(R.string.change_color).positiveText(
                                R.string.confirm).negativeText(
                                R.string.cancel).customView(
                                R.layout.dialog_grid_drawable_picker, false).callback(new CategoryColourCallback(CategoryMenuListener.this)).build();
                // Stored in the adapter's shared gridView field, which CategoryColourCallback
                // reads on confirm. Opening the colour dialog again replaces it.
                menuClick.adapter.gridView = ((GridView) dlg.getCustomView()
                        .findViewById(R.id.colourPicker_GridView));
                // Preselects the category's current background index in the picker.
                menuClick.adapter.gridView.setAdapter(new IconPickerAdapter(menuClick.adapter.context));
                ((IconPickerAdapter) menuClick.adapter.gridView.getAdapter())
                        .setSelectedPosition(menuClick.category.getBackgroundImage());

                dlg.show();

                break;

            case 2:
                //Reorder

                com.nispok.snackbar.SnackbarManager.show(SnackbarFactory.createDragReorderTip(menuClick.adapter.context));

                break;

            case 3:
                //Delete

                DialogFactory
                        .createThemedDialog(menuClick.adapter.context).content(menuClick.adapter.context.getString(R.string.TEXTBLOCK_delete_category, menuClick.category.getCountryName()))
                        .neutralText(R.string.cancel).positiveText(
                                R.string.just_delete).positiveColor(
                                AppUtils.getThemeColor(menuClick.adapter.context, R.attr.cinnamon_cancel_red_color))
                        .negativeText(R.string.move_items).negativeColor(menuClick.adapter.context.getResources().getColor(R.color.primary)).callback(new DeleteCategoryCallback(CategoryMenuListener.this))
                        .show();

                break;

            default:
                break;
        }
    }
}
